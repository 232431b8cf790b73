package com.ua.zenvenix.heartrate;

import java.util.List;

/**
 * A user's heart-rate zones, lowest first.
 */
public interface HeartRateZones {

    void add(HeartRateZone zone);

    List<HeartRateZone> getZones();
}
