package com.velvadex.android.sensor;

/**
 * The kinds of data a sensor can supply to a recording.
 */
public enum HwSensorType {
    HEART_RATE
}
