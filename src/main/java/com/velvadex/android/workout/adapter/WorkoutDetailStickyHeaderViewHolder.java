/*
 * Builds the pinned header of the splits graph and registers its chart and both arrow images with
 * the shared splits controller, which drives them from then on. Binding only shows or hides the
 * row, using the same rule as the splits chart holder.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.graphs.splits.SplitsGraphNumberChart;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

/**
 * The splits graph's column titles, pinned while scrolling, with arrows to switch graphs.
 */
public class WorkoutDetailStickyHeaderViewHolder extends WorkoutDetailViewHolder {

    public WorkoutDetailStickyHeaderViewHolder(ViewGroup parent, WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_splits_sticky_header, parent, false), moduleHelper);
        SplitsGraphNumberChart chart = (SplitsGraphNumberChart) itemView.findViewById(R.id.splits_graph_header_dist);
        // Passes true here, whereas the body chart holder passes false.
        moduleHelper.getSplitsGraphController().setOnChartGestureListener(chart, true);
        // The arrows get no click listeners here; they are handed to the controller instead.
        moduleHelper.getSplitsGraphController().setLeftArrow((ImageView) itemView.findViewById(R.id.splits_graph_header_arrow_left));
        moduleHelper.getSplitsGraphController().setRightArrow((ImageView) itemView.findViewById(R.id.splits_graph_header_arrow_right));
    }

    @Override
    protected void onBind(Object model) {
        if (model instanceof WorkoutDetailSplitsGraphModel && ((WorkoutDetailSplitsGraphModel) model).shouldDisplayCharts()) {
            showView(itemView);
        } else {
            hideView(itemView);
        }
    }
}
