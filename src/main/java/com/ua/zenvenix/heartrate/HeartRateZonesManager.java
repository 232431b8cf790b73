package com.ua.zenvenix.heartrate;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.user.UserRef;

public interface HeartRateZonesManager {

    /**
     * Five zones at 60, 70, 80 and 90 percent of the maximum heart rate.
     */
    HeartRateZones calculateHeartRateZonesWithMaxHeartRate(int maxHeartRate);

    /**
     * The zones the user saved last, or null when the user saved none.
     */
    Request fetchHeartRateZones(UserRef user, FetchCallback<HeartRateZones> callback);

    Request createHeartRateZones(UserRef user, HeartRateZones zones, CreateCallback<HeartRateZones> callback);
}
