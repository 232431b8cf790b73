package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;

public interface UserGearManager {

    EntityList<UserGear> fetchUserGearList(EntityListRef<UserGear> ref) throws UaException;
}
