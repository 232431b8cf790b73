/*
 * Builds the split-length picker: the choices are fixed multiples of one kilometer or one mile,
 * labeled through the helper's distance format. The spinner's position maps straight to an index
 * in the interval array. A user's pick is pushed to the shared splits controller only when it
 * differs from the current interval. Each bind re-selects the spinner from the controller, so the
 * shown choice follows the controller.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.velvadex.android.R;
import com.velvadex.android.graphs.splits.SplitsGraphController;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits title and split-length choice (user's distance units); a new choice recomputes the splits.
 */
public class WorkoutDetailSplitsSettingsViewHolder extends WorkoutDetailViewHolder {

    /**
     * Lengths are in the user's distance unit, listed in spinner order. A spinner position is an
     * index into this array, so labels and values stay in step only while both come from it.
     */
    private static final double[] SPLIT_INTERVALS = {0.5, 1.0, 2.0, 5.0};
    private static final double METERS_PER_KILOMETER = 1000.0;
    private static final double METERS_PER_MILE = 1609.344;

    private Spinner intervalSpinner;

    public WorkoutDetailSplitsSettingsViewHolder(ViewGroup parent, WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_splits_settings, parent, false), moduleHelper);
        intervalSpinner = (Spinner) itemView.findViewById(R.id.splits_interval_spinner);

        // The unit is chosen once at construction, so the labels keep their units until a new
        // holder is built.
        double unitMeters = moduleHelper.getDistanceFormat().useImperialForDistance() ? METERS_PER_MILE : METERS_PER_KILOMETER;
        List<String> labels = new ArrayList<>();
        for (double interval : SPLIT_INTERVALS) {
            // Each label is formatted from meters. In imperial units, 0.5 gives 0.5 × 1609.344 =
            // 804.672 m, and in metric, 2.0 gives 2000 m.
            labels.add(moduleHelper.getDistanceFormat().formatShort(interval * unitMeters, true));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(parent.getContext(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        intervalSpinner.setAdapter(adapter);
        // Selection is set without animation. An interval that is not in the array selects
        // position 1.
        intervalSpinner.setSelection(indexOf(moduleHelper.getSplitsGraphController().getSplitInterval()), false);
        intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                SplitsGraphController controller = getModuleHelper().getSplitsGraphController();
                // Only a real change reaches the controller. A selection callback that repeats the
                // current interval, such as one fired after a bind re-selects the same position,
                // leaves the splits untouched.
                if (controller.getSplitInterval() != SPLIT_INTERVALS[position]) {
                    controller.setSplitInterval(SPLIT_INTERVALS[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    @Override
    protected void onBind(Object model) {
        if (!(model instanceof WorkoutDetailSplitsGraphModel) || !((WorkoutDetailSplitsGraphModel) model).shouldDisplayCharts()) {
            hideView(itemView);
            return;
        }

        showView(itemView);
        // The controller's interval can change while this holder is reused, so the selection is
        // refreshed on every visible bind.
        intervalSpinner.setSelection(indexOf(getModuleHelper().getSplitsGraphController().getSplitInterval()), false);
    }

    /** Index of the interval among the choices, else that of 1 unit. */
    private static int indexOf(double splitInterval) {
        // An exact match is required: 0.5 gives 0, and 5.0 gives 3. A value not in the list, such
        // as 3.0 or 0.75, falls back to 1.
        for (int i = 0; i < SPLIT_INTERVALS.length; i++) {
            if (SPLIT_INTERVALS[i] == splitInterval) {
                return i;
            }
        }
        return 1;
    }
}
