// Stand-in for Google Fit's DataPoint: a point of one data source (nothing reads its interval or values).
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        return this;
    }

    public DataPoint setFloatValues(float... values) {
        return this;
    }

    public DataPoint setIntValues(int... values) {
        return this;
    }
}
