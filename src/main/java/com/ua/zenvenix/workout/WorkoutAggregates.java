package com.ua.zenvenix.workout;

import android.os.Parcelable;

import com.ua.zenvenix.heartrate.HeartRateZones;

/**
 * The totals and averages of a workout (SI units: meters, seconds, m/s, joules).
 */
public interface WorkoutAggregates extends Parcelable {

    Double getDistanceTotal();

    Double getActiveTimeTotal();

    Double getElapsedTimeTotal();

    Double getMetabolicEnergyTotal();

    Double getSpeedAvg();

    Integer getHeartRateAvg();

    Integer getHeartRateMax();

    Integer getStepsTotal();

    /**
     * Strides per minute.
     */
    Double getCadenceAvg();

    Double getStrideLengthAvg();

    Double getWillPower();

    /**
     * Where the average heart rate lies among the zones: the zone's number (1 for the first) plus
     * how far into that zone it is. Null without a heart rate or zones.
     */
    Double getIntensityAvg(HeartRateZones zones);
}
