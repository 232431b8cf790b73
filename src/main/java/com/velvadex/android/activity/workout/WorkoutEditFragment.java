/*
 * Fills a form from a WorkoutInfo argument, or leaves it blank for a new workout, and saves it
 * through WorkoutManager. save turns the entered minutes and distance into seconds and meters,
 * builds or updates the WorkoutInfo and starts a SaveTask. The saveTask field stays set while a
 * save runs and is cleared in onFinally, so only one save runs at a time. On success an edited
 * server workout returns RESULT_OK with its info, while a new one opens its detail screen.
 */
package com.velvadex.android.activity.workout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.workout.WorkoutImpl;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Edits a workout (its WorkoutInfo and activity type), or logs a new manual workout.
 */
public class WorkoutEditFragment extends BaseFragment {
    private static final String ARG_WORKOUT_INFO = "workoutInfo";
    private static final String ARG_ACTIVITY_TYPE_REF = "activityTypeRef";

    @Inject
    WorkoutManager workoutManager;
    @Inject
    WorkoutConverter workoutConverter;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    UserManager userManager;

    private EditText name;
    private EditText distance;
    private EditText duration;
    private SaveTask saveTask;

    /**
     * Gives an empty bundle. With no workout info in it, save builds a new WorkoutInfo.
     */
    public static Bundle createArgs(boolean manualWorkout) {
        return new Bundle();
    }

    public static Bundle createArgs(WorkoutInfo workoutInfo, ActivityType activityType, boolean manualWorkout) {
        Bundle args = createArgs(manualWorkout);
        args.putSerializable(ARG_WORKOUT_INFO, workoutInfo);
        // Only the type's ref is stored, or null without a type; save then falls back to the root
        // run type id.
        args.putParcelable(ARG_ACTIVITY_TYPE_REF, activityType != null ? activityType.getRef() : null);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "workout_edit";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout_edit, container, false);
        name = (EditText) view.findViewById(R.id.workout_name);
        distance = (EditText) view.findViewById(R.id.workout_distance);
        duration = (EditText) view.findViewById(R.id.workout_duration);
        // The hint names the unit the distance is read in, the same unit metersPerUnit converts
        // from.
        distance.setHint(distanceFormat.getLabelWithUnits(false));
        WorkoutInfo info = (WorkoutInfo) getArguments().getSerializable(ARG_WORKOUT_INFO);
        if (info != null) {
            name.setText(info.getName());
            if (info.getDistanceMeters() != null) {
                // Meters to the user's unit with two decimals and a dot: 5000 m at 1000 meters per
                // unit shows 5.00. number accepts the dot back.
                distance.setText(String.format(Locale.US, "%.2f", info.getDistanceMeters() / distanceFormat.metersPerUnit()));
            }
            if (info.getTimeTaken() != null) {
                // The time is kept in seconds and shown as minutes with one decimal: 1830 s shows
                // 30.5.
                duration.setText(String.format(Locale.US, "%.1f", info.getTimeTaken() / 60.0));
            }
        }
        view.findViewById(R.id.workout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    /**
     * Accepts a comma as decimal separator, so 5,5 parses as 5.5. Unparseable or empty text gives
     * 0.
     */
    private static double number(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void save() {
        // Minutes to whole seconds: 30.5 gives 1830, while 0.004 rounds to 0 and is rejected
        // below.
        int seconds = (int) Math.round(number(duration) * 60);
        // Checked before the busy test, so a bad duration is flagged even while a save runs.
        if (seconds <= 0) {
            duration.setError(getString(R.string.workout_edit_duration_invalid));
            return;
        }
        // Ignores taps while a SaveTask is running; onFinally clears the field.
        if (saveTask != null) {
            return;
        }
        WorkoutInfo info = (WorkoutInfo) getArguments().getSerializable(ARG_WORKOUT_INFO);
        // Without an info argument a new manual workout is built. It ends now and starts the
        // entered duration earlier, so 1830 s starts 30.5 minutes ago.
        if (info == null) {
            info = new WorkoutInfo();
            info.setLocalId(PendingWorkoutManager.createManualLocalId());
            ActivityTypeRef typeRef = getArguments().getParcelable(ARG_ACTIVITY_TYPE_REF);
            info.setActivityTypeId(typeRef != null ? typeRef.getId() : ActivityTypeManagerHelper.ROOT_RUN_ID);
            // seconds * 1000L is long arithmetic, so long durations do not overflow int.
            info.setStartDateTime(new Date(System.currentTimeMillis() - seconds * 1000L));
            info.setEndDateTime(new Date());
            info.setPrivacy(WorkoutPrivacy.fromPrivacy(userManager.getCurrentUser().getWorkoutPrivacy()));
        }
        // A blank name keeps info's current name.
        info.setName(name.getText().toString().trim().isEmpty() ? info.getName() : name.getText().toString().trim());
        info.setTimeTaken(seconds);
        // A blank or unparseable distance stores 0 meters, replacing any earlier distance.
        info.setDistanceMeters(number(distance) * distanceFormat.metersPerUnit());
        saveTask = new SaveTask();
        saveTask.execute(info);
    }

    /** Patches a saved workout on the server, or creates a new one. */
    private class SaveTask extends ExecutorTask<WorkoutInfo, Void, Workout> {
        /**
         * Kept so onPostExecute can check isServerSaved and return this info.
         */
        private WorkoutInfo info;

        @Override
        protected Workout onExecute(WorkoutInfo... infos) {
            info = infos[0];
            try {
                // For a saved workout the server copy is fetched first and handed to the converter
                // together with the info.
                if (info.isServerSaved()) {
                    Workout server = workoutManager.fetchWorkout(
                            new WorkoutRef(info.getWorkoutId(), WorkoutRef.PATH + info.getWorkoutId() + "/"), false);
                    return workoutManager.updateWorkout(workoutConverter.toUaSdkWorkout(server, info, null, null));
                }
                WorkoutImpl workout = (WorkoutImpl) workoutConverter.toUaSdkWorkout(info, null, null);
                workout.setUserRef(userManager.getCurrentUserRef());
                return workoutManager.createWorkout(workout);
            } catch (Exception e) {
                MmfLogger.reportError("Could not save the workout.", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Workout saved) {
            // Nothing is shown once the fragment has no activity.
            if (getActivity() == null) {
                return;
            }
            if (saved == null) {
                Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
            } else if (info.isServerSaved()) {
                setResult(Activity.RESULT_OK, new Intent().putExtra(ARG_WORKOUT_INFO, info));
                finish();
            } else {
                // A new workout opens its detail screen from the returned ref instead of
                // finishing.
                getHostActivity().show(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(saved.getRef()), true);
            }
        }

        @Override
        protected void onFinally() {
            // Clears the busy marker so save accepts another tap.
            saveTask = null;
        }
    }
}
