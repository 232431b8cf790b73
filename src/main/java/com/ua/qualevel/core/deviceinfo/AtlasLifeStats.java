package com.ua.qualevel.core.deviceinfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The shoe's lifetime counters. Read from a little-endian record: lifetime steps (4 bytes),
 * lifetime distance in meters (4), workout distance in meters (4), then the rest.
 */
public class AtlasLifeStats {

    private final long lifetimeSteps;
    private final long lifetimeDistance;
    private final long workoutDistance;

    public AtlasLifeStats(long lifetimeSteps, long lifetimeDistance, long workoutDistance) {
        this.lifetimeSteps = lifetimeSteps;
        this.lifetimeDistance = lifetimeDistance;
        this.workoutDistance = workoutDistance;
    }

    /**
     * Null when the record is shorter than its three counters.
     */
    public static AtlasLifeStats fromBytes(byte[] data) {
        if (data == null || data.length < 12) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        long steps = buffer.getInt() & 0xFFFFFFFFL;
        long distance = buffer.getInt() & 0xFFFFFFFFL;
        long workout = buffer.getInt() & 0xFFFFFFFFL;
        return new AtlasLifeStats(steps, distance, workout);
    }

    public long getLifetimeSteps() {
        return lifetimeSteps;
    }

    public long getLifetimeDistance() {
        return lifetimeDistance;
    }

    public long getWorkoutDistance() {
        return workoutDistance;
    }
}
