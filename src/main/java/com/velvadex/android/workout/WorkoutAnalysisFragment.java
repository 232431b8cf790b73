/*
 * Shows a workout's minimum, average and maximum for each series that LineGraphHelper reports, one
 * row per series. onStartSafe picks the source from the arguments. A server WorkoutRef is fetched
 * directly. A device reference key first goes through the legacy manager, whose WorkoutInfo either
 * carries a server id that leads back to the server fetch or is converted locally together with
 * its stored time series. Every path ends in showWorkout, which passes null for any failure so
 * that the empty text appears. Only the server fetch is held in request, so onStopSafe cancels
 * only that one.
 */
package com.velvadex.android.workout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.graphs.line.LineGraphDisplay;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * A workout's min, average and max per recorded series (speed, elevation, heart rate, cadence,
 * stride length); the workout comes by server ref or device reference key.
 */
public class WorkoutAnalysisFragment extends BaseFragment {

    /**
     * createArgs writes exactly one of these two keys; onStartSafe checks the workout ref first.
     */
    private static final String ARG_WORKOUT_REF = "workout_ref";
    private static final String ARG_REFERENCE_KEY = "reference_key";

    @Inject WorkoutManager workoutManager;
    /**
     * The app's own workout store, used for workouts looked up by their device reference key.
     */
    @Inject com.velvadex.android.dal.workouts.WorkoutManager legacyWorkoutManager;
    @Inject WorkoutConverter workoutConverter;
    @Inject LineGraphHelper lineGraphHelper;
    @Inject CadenceFormat cadenceFormat;

    private LinearLayout graphsLayout;
    private TextView emptyText;
    /**
     * The server fetch in flight, cleared when its callback runs or when the fragment stops.
     */
    private Request request;

    public static Bundle createArgs(WorkoutRef workoutRef) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_WORKOUT_REF, workoutRef);
        return args;
    }

    public static Bundle createArgs(String referenceKey) {
        Bundle args = new Bundle();
        args.putString(ARG_REFERENCE_KEY, referenceKey);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "workout_analysis";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.workout_analysis_title);
        View view = inflater.inflate(R.layout.workout_analysis, container, false);
        graphsLayout = (LinearLayout) view.findViewById(R.id.analysis_graphs);
        emptyText = (TextView) view.findViewById(R.id.analysis_empty);
        return view;
    }

    @Override
    public void onStartSafe() {
        WorkoutRef workoutRef = getArguments().getParcelable(ARG_WORKOUT_REF);
        if (workoutRef != null) {
            fetchWorkout(workoutRef);
        } else if (getArguments().getString(ARG_REFERENCE_KEY) != null) {
            // The key is read twice from the same Bundle: once to test it and once to pass it on.
            legacyWorkoutManager.getWorkoutInfoByLocalId(getArguments().getString(ARG_REFERENCE_KEY), new MyWorkoutInfoCallback());
        }
    }

    @Override
    public void onStopSafe() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void fetchWorkout(WorkoutRef workoutRef) {
        request = workoutManager.fetchWorkout(workoutRef, true, new FetchCallback<Workout>() {
            @Override
            public void onFetched(Workout workout, UaException error) {
                // Cleared before showing the result, so that onStopSafe does not cancel a request
                // that is already done.
                request = null;
                if (error != null || workout == null) {
                    MmfLogger.error("WorkoutAnalysisFragment failed to load the workout", error);
                    showWorkout(null);
                } else {
                    showWorkout(workout);
                }
            }
        });
    }

    private void showWorkout(Workout workout) {
        // Null when the view has not been created, so a late callback changes nothing.
        if (graphsLayout == null) {
            return;
        }
        // Clears the earlier rows, since onStartSafe can run again and would otherwise add a
        // second set.
        graphsLayout.removeAllViews();
        List<LineGraphDisplay> displays = null;
        if (workout != null) {
            // Graph configs are built from the workout's time series. A null workout or an empty
            // config list both lead to the empty text.
            displays = lineGraphHelper.init(workout, null).getConfigs(workout.getTimeSeriesData());
        }
        if (displays == null || displays.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        emptyText.setVisibility(View.GONE);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (LineGraphDisplay display : displays) {
            // Inflated with graphsLayout as the parent for layout params but not attached, then
            // added below.
            View row = inflater.inflate(R.layout.workout_analysis_item, graphsLayout, false);
            ((TextView) row.findViewById(R.id.analysis_item_title)).setText(getTitle(display.getDataType()));
            float sum = 0;
            for (float value : display.getValues()) {
                sum += value;
            }
            // The average is the plain mean of the values, for example 2, 4 and 9 give 15 / 3 = 5.
            // The minimum and maximum come from the display itself.
            float average = sum / display.getValues().length;
            ((TextView) row.findViewById(R.id.analysis_item_values)).setText(getString(R.string.workout_analysis_range,
                    format(display.getDataType(), display.getMinValue()), format(display.getDataType(), average),
                    format(display.getDataType(), display.getMaxValue())));
            graphsLayout.addView(row);
        }
    }

    private int getTitle(int dataType) {
        switch (dataType) {
            case LineGraphDisplay.DATA_TYPE_SPEED:
                return R.string.speed;
            case LineGraphDisplay.DATA_TYPE_ELEVATION:
                return R.string.workout_analysis_elevation;
            case LineGraphDisplay.DATA_TYPE_HEART_RATE:
                return R.string.heartrate;
            case LineGraphDisplay.DATA_TYPE_CADENCE:
                return R.string.coaching_cadence;
            // Any data type not listed above, stride length included, gets the stride-length
            // title.
            default:
                return R.string.coaching_stride_length;
        }
    }

    private String format(int dataType, float value) {
        // Cadence is rounded to a whole number first, so 172.6 is passed on as 173. Every other
        // series gets one decimal with locale grouping, so 1234.56 becomes "1,234.6" in an English
        // locale.
        return dataType == LineGraphDisplay.DATA_TYPE_CADENCE ? cadenceFormat.formatRun(Math.round(value), true)
                : String.format(Locale.getDefault(), "%,.1f", value);
    }

    /**
     * Fetched from the server if it is there, else built from the device's stored info and time
     * series.
     */
    private class MyWorkoutInfoCallback implements com.velvadex.android.dal.workouts.WorkoutManager.WorkoutInfoCallback {
        @Override
        public void onDataReceived(final WorkoutInfo data) {
            // A null info shows the empty text.
            if (data == null) {
                showWorkout(null);
            } else if (data.getWorkoutId() != null) {
                // An id returned by the server means the server copy is fetched and shown instead
                // of the local data.
                fetchWorkout(WorkoutRef.getBuilder().setId(data.getWorkoutId()).build());
            } else {
                // A workout that was never uploaded is built from the stored info and its recorded
                // time series.
                legacyWorkoutManager.getRecordTimeSeries(data.getLocalId(),
                        new com.velvadex.android.dal.workouts.WorkoutManager.RecordTimeSeriesListCallback() {
                            @Override
                            public void onDataReceived(TimeSeriesResponse response) {
                                showWorkout(workoutConverter.toUaSdkWorkout(data, null, response.getTimeSeries()));
                            }

                            @Override
                            public void onDataError(int responseCode) {
                                // If the time series cannot be read, the workout is still built,
                                // only without time series.
                                showWorkout(workoutConverter.toUaSdkWorkout(data, null, null));
                            }
                        });
            }
        }

        @Override
        public void onDataError(int responseCode) {
            // A failed lookup shows the empty text, the same as a missing workout.
            showWorkout(null);
        }
    }
}
