/*
 * Settings for the splits charts: a display flag, plus the run flag, split interval and splits
 * data, which have only setters here. All start false, zero or null until set.
 */
package com.velvadex.android.workout.model;

import com.velvadex.android.graphs.splits.SplitsGraphData;

/**
 * Shared by the splits rows: whether the charts show, and the splits once computed.
 */
public class WorkoutDetailSplitsGraphModel {

    private boolean shouldDisplayCharts;
    private boolean isRun;
    private double splitInterval;
    /**
     * Null until the splits have been worked out and set.
     */
    private SplitsGraphData splitsGraphData;

    public boolean shouldDisplayCharts() {
        return shouldDisplayCharts;
    }

    public void setShouldDisplayCharts(boolean shouldDisplayCharts) {
        this.shouldDisplayCharts = shouldDisplayCharts;
    }

    public void setIsRun(boolean isRun) {
        this.isRun = isRun;
    }

    public void setSplitInterval(double splitInterval) {
        this.splitInterval = splitInterval;
    }

    public void setSplitsGraphData(SplitsGraphData splitsGraphData) {
        this.splitsGraphData = splitsGraphData;
    }
}
