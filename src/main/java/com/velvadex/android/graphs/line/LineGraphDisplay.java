package com.velvadex.android.graphs.line;

/**
 * One line graph of a workout: a value against time (seconds from the start), with the range of the
 * values for its Y axis.
 */
public class LineGraphDisplay {
    public static final int DATA_TYPE_SPEED = 1;
    public static final int DATA_TYPE_ELEVATION = 2;
    public static final int DATA_TYPE_HEART_RATE = 3;
    public static final int DATA_TYPE_CADENCE = 4;
    public static final int DATA_TYPE_STRIDE_LENGTH = 5;

    private final int dataType;
    private final float[] values;

    public LineGraphDisplay(int dataType, float[] offsets, float[] values) {
        this.dataType = dataType;
        this.values = values;
    }

    public int getDataType() {
        return dataType;
    }

    public float[] getValues() {
        return values;
    }

    public float getMinValue() {
        float min = Float.MAX_VALUE;
        for (float value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    public float getMaxValue() {
        float max = -Float.MAX_VALUE;
        for (float value : values) {
            max = Math.max(max, value);
        }
        return max;
    }
}
