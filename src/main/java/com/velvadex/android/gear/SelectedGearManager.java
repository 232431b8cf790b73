package com.velvadex.android.gear;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds the user's gear that goes with a connected device.
 */
@Singleton
public class SelectedGearManager {

    @Inject
    GearManager gearManager;

    @Inject
    UserManager userManager;

    @Inject
    public SelectedGearManager() {
    }

    /**
     * Looks through all pages of the user's gear for the one with the serial number. Blocks; returns
     * null when none matches or the gear can't be read.
     */
    public UserGear getUserGearForSerialNumber(String serialNumber) {
        if (serialNumber == null) {
            return null;
        }
        try {
            EntityListRef<UserGear> ref = UserGearListRef.getBuilder().setUser(userManager.getCurrentUserRef()).build();
            while (ref != null) {
                EntityList<UserGear> page = gearManager.fetchUserGear(ref, CachePolicy.NETWORK_ELSE_CACHE);
                for (UserGear userGear : page.getAll()) {
                    if (serialNumber.equalsIgnoreCase(userGear.getSerialNumber())) {
                        return userGear;
                    }
                }
                ref = page.getNextPage();
            }
        } catch (UaException e) {
            MmfLogger.warn("SelectedGearManager failed to fetch the user's gear.", e);
        }
        return null;
    }
}
