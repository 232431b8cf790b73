/*
 * A Gson-mapped list of zones plus the owning user's id. add appends in call order, and getZones
 * returns the live list rather than a copy.
 */
package com.ua.zenvenix.heartrate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HeartRateZonesImpl implements HeartRateZones {

    /**
     * This is package-private so that HeartRateZonesManagerImpl can set it just before posting.
     */
    @SerializedName("user")
    String user;

    @SerializedName("zones")
    private final List<HeartRateZone> zones = new ArrayList<>();

    @Override
    public void add(HeartRateZone zone) {
        zones.add(zone);
    }

    @Override
    public List<HeartRateZone> getZones() {
        return zones;
    }
}
