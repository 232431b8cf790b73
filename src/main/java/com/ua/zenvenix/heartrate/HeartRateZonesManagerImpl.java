package com.ua.zenvenix.heartrate;

public class HeartRateZonesManagerImpl implements HeartRateZonesManager {

    private static final double[] BOUNDS = {0.6, 0.7, 0.8, 0.9};

    @Override
    public HeartRateZones calculateHeartRateZonesWithMaxHeartRate(int maxHeartRate) {
        HeartRateZones zones = new HeartRateZonesImpl();
        int start = 0;
        for (int i = 0; i < BOUNDS.length; i++) {
            int end = (int) (maxHeartRate * BOUNDS[i]);
            zones.add(new HeartRateZone("zone " + (i + 1), start, end));
            start = end;
        }
        zones.add(new HeartRateZone("zone " + (BOUNDS.length + 1), start, maxHeartRate));
        return zones;
    }
}
