package com.velvadex.android.common;

import java.util.LinkedList;

/**
 * Average of the last N values added.
 */
public class MovingAverage<T extends Number> {
    private final int size;
    private final LinkedList<T> values = new LinkedList<>();
    private double sum;

    public MovingAverage(int size) {
        this.size = size;
    }

    public void addValue(T value) {
        values.addLast(value);
        sum += value.doubleValue();
        if (values.size() > size) {
            sum -= values.removeFirst().doubleValue();
        }
    }

    /**
     * @return the average of the values held, or 0 when there are none
     */
    public float getAverage() {
        return values.isEmpty() ? 0f : (float) (sum / values.size());
    }
}
