package com.velvadex.android.workout.model;

import com.velvadex.android.graphs.splits.SplitsGraphData;

/**
 * Shared by the splits rows: whether the charts show.
 */
public class WorkoutDetailSplitsGraphModel {

    private boolean shouldDisplayCharts;

    public boolean shouldDisplayCharts() {
        return shouldDisplayCharts;
    }

    public void setShouldDisplayCharts(boolean shouldDisplayCharts) {
        this.shouldDisplayCharts = shouldDisplayCharts;
    }

    public void setIsRun(boolean isRun) {
    }

    public void setSplitInterval(double splitInterval) {
    }

    public void setSplitsGraphData(SplitsGraphData splitsGraphData) {
    }
}
