package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;
import com.velvadex.android.graphs.splits.SplitsGraphData;

/**
 * Posted when the splits have been worked out, with the split interval they were worked out for.
 */
public class SplitsGraphDataReadyEvent extends AbstractEvent {

    private double splitInterval;
    private SplitsGraphData splitsGraphData;

    public SplitsGraphDataReadyEvent(double splitInterval, SplitsGraphData splitsGraphData) {
        this.splitInterval = splitInterval;
        this.splitsGraphData = splitsGraphData;
    }

    @Override
    public String getEventName() {
        return "SplitsGraphDataReadyEvent";
    }

    public double getSplitInterval() {
        return splitInterval;
    }

    public SplitsGraphData getSplitsGraphData() {
        return splitsGraphData;
    }
}
