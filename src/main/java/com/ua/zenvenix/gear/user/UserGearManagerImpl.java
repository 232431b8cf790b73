package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.UaApiClient;

/**
 * User gear lists through /v7.2/user_gear/.
 */
public class UserGearManagerImpl implements UserGearManager {

    private final UaApiClient client;

    public UserGearManagerImpl(UaApiClient client) {
        this.client = client;
    }
}
