package com.ua.zenvenix.gear;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.brand.GearBrand;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.user.User;

public interface GearManager {

    EntityList<UserGear> fetchUserGear(EntityListRef<UserGear> ref, CachePolicy cachePolicy) throws UaException;

    Request fetchUserGear(EntityListRef<UserGear> ref, FetchCallback<EntityList<UserGear>> callback);

    EntityList<GearBrand> fetchGearBrandList(EntityListRef<GearBrand> ref) throws UaException;

    EntityList<Gear> fetchGearList(EntityListRef<Gear> ref) throws UaException;

    /**
     * Adds the gear, bought today, to the user's gear with this lifespan in meters; returns it as saved.
     */
    UserGear createUserGear(Gear gear, EntityRef<User> userRef, double targetDistance) throws UaException;

    /**
     * A user gear with nothing set, to fill with the fields of a change.
     */
    UserGear createEmptyUserGearObject();

    /**
     * Sends the fields set on the patch to the saved user gear and returns it as saved.
     */
    UserGear updateUserGear(EntityRef<UserGear> ref, UserGear patch) throws UaException;
}
