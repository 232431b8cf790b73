/*
 * Carries out the gear operations on the API client: it fetches lists of user gear, brands and
 * products, and it creates or changes user gear. User-gear lists go through the shared cache map
 * together with the caller's cache policy. Brand and product lists are fetched straight from their
 * URLs without it. Both writes empty the map before they send, so no list answer from before a
 * change stays in it.
 */
package com.ua.zenvenix.gear;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.brand.GearBrand;
import com.ua.zenvenix.gear.brand.GearBrandImpl;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearImpl;
import com.ua.zenvenix.user.User;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * User gear through /v7.2/user_gear/ and brands through /v7.2/gear_brand/. The last answer of
 * each user-gear list is kept for the cache policies; a change clears them.
 */
public class GearManagerImpl implements GearManager {

    private final UaApiClient client;
    /**
     * client.getList is handed this map and is what fills it. Only createUserGear and
     * updateUserGear clear it.
     */
    private final Map<String, EntityList<UserGear>> cache = new ConcurrentHashMap<>();

    public GearManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public EntityList<UserGear> fetchUserGear(EntityListRef<UserGear> ref, CachePolicy cachePolicy) throws UaException {
        return client.getList(cache, ref, cachePolicy, UserGearImpl.class);
    }

    @Override
    public Request fetchUserGear(final EntityListRef<UserGear> ref, FetchCallback<EntityList<UserGear>> callback) {
        return client.fetch(new UaApiClient.Call<EntityList<UserGear>>() {
            @Override
            public EntityList<UserGear> run() throws UaException {
                // The callback form ignores any caller preference and always uses
                // NETWORK_ELSE_CACHE. It delegates to the synchronous overload inside the call
                // that client.fetch runs.
                return fetchUserGear(ref, CachePolicy.NETWORK_ELSE_CACHE);
            }
        }, callback);
    }

    @Override
    public EntityList<GearBrand> fetchGearBrandList(EntityListRef<GearBrand> ref) throws UaException {
        // Not cached: every call goes to the URL built from the ref.
        return client.<GearBrand>getList(client.url(ref), GearBrandImpl.class);
    }

    @Override
    public EntityList<Gear> fetchGearList(EntityListRef<Gear> ref) throws UaException {
        return client.<Gear>getList(client.url(ref), GearImpl.class);
    }

    @Override
    public UserGear createUserGear(Gear gear, EntityRef<User> userRef, double targetDistance) throws UaException {
        // The cast means gear must be a GearImpl, such as an entry from fetchGearList; any other
        // Gear implementation throws ClassCastException. The purchase date is today by the
        // device's calendar.
        UserGearImpl userGear = new UserGearImpl((GearImpl) gear, LocalDate.fromCalendar(Calendar.getInstance()), targetDistance);
        // The owner is carried in the posted body as its "user" link.
        userGear.setLink("user", userRef);
        // The map is cleared before the post, so it is emptied even when the post then throws.
        cache.clear();
        return client.post(client.url(UserGearImpl.PATH), userGear, UserGearImpl.class);
    }

    @Override
    public UserGear createEmptyUserGearObject() {
        return new UserGearImpl();
    }

    @Override
    public UserGear updateUserGear(EntityRef<UserGear> ref, UserGear patch) throws UaException {
        // The cache is cleared first here too, so a failed patch still empties it.
        cache.clear();
        return client.patch(client.url(ref), patch, UserGearImpl.class);
    }
}
