package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;

/**
 * User gear lists through /v7.2/user_gear/.
 */
public class UserGearManagerImpl implements UserGearManager {

    private final UaApiClient client;

    public UserGearManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public EntityList<UserGear> fetchUserGearList(EntityListRef<UserGear> ref) throws UaException {
        return client.<UserGear>getList(client.url(ref), UserGearImpl.class);
    }
}
