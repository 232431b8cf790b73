package com.ua.zenvenix.heartrate;

import java.util.ArrayList;
import java.util.List;

public class HeartRateZonesImpl implements HeartRateZones {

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
