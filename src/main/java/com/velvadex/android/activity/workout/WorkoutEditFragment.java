package com.velvadex.android.activity.workout;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.ua.zenvenix.activitytype.ActivityType;

/**
 * Edits a workout (its WorkoutInfo and activity type), or logs a new manual workout.
 */
public class WorkoutEditFragment extends BaseFragment {
    private static final String ARG_MANUAL_WORKOUT = "manualWorkout";
    private static final String ARG_WORKOUT_INFO = "workoutInfo";
    private static final String ARG_ACTIVITY_TYPE_REF = "activityTypeRef";

    public static Bundle createArgs(boolean manualWorkout) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_MANUAL_WORKOUT, manualWorkout);
        return args;
    }

    public static Bundle createArgs(WorkoutInfo workoutInfo, ActivityType activityType, boolean manualWorkout) {
        Bundle args = createArgs(manualWorkout);
        args.putSerializable(ARG_WORKOUT_INFO, workoutInfo);
        args.putParcelable(ARG_ACTIVITY_TYPE_REF, activityType != null ? activityType.getRef() : null);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "workout_edit";
    }
}
