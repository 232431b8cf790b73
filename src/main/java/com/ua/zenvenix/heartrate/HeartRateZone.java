package com.ua.zenvenix.heartrate;

/**
 * A heart-rate band in beats per minute, from start up to end.
 */
public class HeartRateZone {

    private final String name;
    private final int start;
    private final int end;

    public HeartRateZone(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
