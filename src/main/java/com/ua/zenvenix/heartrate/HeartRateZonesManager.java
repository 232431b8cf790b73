package com.ua.zenvenix.heartrate;

public interface HeartRateZonesManager {

    /**
     * Five zones at 60, 70, 80 and 90 percent of the maximum heart rate.
     */
    HeartRateZones calculateHeartRateZonesWithMaxHeartRate(int maxHeartRate);
}
