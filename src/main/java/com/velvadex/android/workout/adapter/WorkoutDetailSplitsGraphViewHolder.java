/*
 * Inflates the splits chart row and hands the chart to the shared splits controller to receive
 * gestures. Binding only shows or hides the row.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.graphs.splits.SplitsGraphNumberChart;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

/**
 * The splits chart. The splits controller draws it and switches it between graphs.
 */
public class WorkoutDetailSplitsGraphViewHolder extends WorkoutDetailViewHolder {

    public WorkoutDetailSplitsGraphViewHolder(ViewGroup parent, WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_splits_graph, parent, false), moduleHelper);
        // The cast needs the layout's root view to be a SplitsGraphNumberChart. The flag passed
        // here is false, whereas the sticky header holder passes true for its own chart.
        moduleHelper.getSplitsGraphController().setOnChartGestureListener((SplitsGraphNumberChart) itemView, false);
    }

    @Override
    protected void onBind(Object model) {
        // The chart shows only for a splits model that wants charts. The sticky header and
        // settings holders use this same rule.
        if (model instanceof WorkoutDetailSplitsGraphModel && ((WorkoutDetailSplitsGraphModel) model).shouldDisplayCharts()) {
            showView(itemView);
        } else {
            hideView(itemView);
        }
    }
}
