package com.velvadex.android.graphs.splits;

/**
 * One splits graph that the workout can show: which value each split is measured by, and whether
 * the graph is for premium users only.
 */
public class SplitsGraphConfig {
    public static final int DATA_TYPE_PACE = 2;
    public static final int DATA_TYPE_STRIDE_LENGTH = 3;
    public static final int DATA_TYPE_CADENCE = 4;
    public static final int DATA_TYPE_HEART_RATE = 5;

    private int dataType;
    private boolean requiresPremium;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRequiresPremium(boolean requiresPremium) {
        this.requiresPremium = requiresPremium;
    }
}
