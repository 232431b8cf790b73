package com.ua.zenvenix.gear.user;

/**
 * User gear lists through /v7.2/user_gear/.
 */
public class UserGearManagerImpl implements UserGearManager {
}
