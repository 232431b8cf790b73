package com.ua.zenvenix.recorder.datasource.derived.location;

/**
 * The recorder's location smoothing filter, one per process. init says whether its native
 * implementation was loaded; without it the filter runs in Java.
 */
public final class KalmanFilter {

    private static final KalmanFilter INSTANCE = new KalmanFilter();

    private volatile boolean nativeImplementation;

    public static KalmanFilter getInstance() {
        return INSTANCE;
    }

    public void init(boolean nativeLoaded) {
        this.nativeImplementation = nativeLoaded;
    }
}
