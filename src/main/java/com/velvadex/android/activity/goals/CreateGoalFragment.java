/*
 * Builds a weekly user goal from a GoalModel and posts it to the server. The model either comes in
 * the arguments or is made fresh as a workouts goal starting today. The model is the shared state:
 * the radio group writes its goal type and showUnit reads it. The create button converts the typed
 * number through unitSize into the model's stored unit (meters, seconds or a count) before
 * building the goal. The button stays disabled while the request runs and is enabled again only on
 * failure; success also records an analytics event.
 */
package com.velvadex.android.activity.goals;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.Period;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalCriteria;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoal.UserGoalMetric;
import com.ua.zenvenix.internal.usergoal.UserGoalState;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Creates a goal, prefilled from a suggested one if given. The weekly target is typed in workouts,
 * km or miles, or minutes; saving closes with RESULT_OK.
 */
public class CreateGoalFragment extends BaseFragment {

    @Inject UserGoalManager userGoalManager;
    @Inject UserManager userManager;
    @Inject DistanceFormat distanceFormat;
    @Inject UaExceptionHandler exceptionHandler;

    /**
     * value is kept in stored units, not typed units; onClick overwrites it, and the radio
     * listener overwrites goalType.
     */
    private GoalModel model;
    private RadioGroup typeGroup;
    private EditText valueField;
    private TextView unitText;

    public static Bundle createArgs(GoalModel goalModel) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GOAL_MODEL, goalModel);
        return args;
    }

    private static final String ARG_GOAL_MODEL = "goalModel";

    @Override
    public String getAnalyticsKey() {
        return "create_goal";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.goal_create);
        View view = inflater.inflate(R.layout.fragment_create_goal, container, false);
        typeGroup = (RadioGroup) view.findViewById(R.id.goal_type);
        valueField = (EditText) view.findViewById(R.id.goal_value);
        unitText = (TextView) view.findViewById(R.id.goal_unit);

        // The FAB hands no model: a workouts goal from today, the user picks the rest.
        model = getArguments() != null ? (GoalModel) getArguments().getSerializable(ARG_GOAL_MODEL) : null;
        if (model == null) {
            model = new GoalModel();
            model.goalType = GoalModel.GoalType.WORKOUTS;
            Calendar today = Calendar.getInstance();
            // Zeroing the time fields makes the start date midnight at the beginning of today.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            model.startDate = today.getTime();
        } else {
            // A passed-in model holds stored units, so its value is turned back into typed units
            // for the field. For example, a duration of 18000 seconds gives 300 minutes, and 5500
            // meters in metric gives 5.5 km.
            double shown = model.value / unitSize(model.goalType);
            // Whole numbers lose the decimal point ("300"), and others get one decimal ("5.5");
            // Locale.US fixes the dot so that Double.parseDouble in onClick can read the text
            // back.
            valueField.setText(shown == Math.rint(shown) ? String.valueOf((long) shown) : String.format(Locale.US, "%.1f", shown));
        }
        // Any type other than distance or duration maps to the workouts button.
        typeGroup.check(model.goalType == GoalModel.GoalType.DISTANCE ? R.id.goal_type_distance
                : model.goalType == GoalModel.GoalType.DURATION ? R.id.goal_type_duration : R.id.goal_type_workouts);
        // Runs before the listener is attached, so the initial check does not reach it, and the
        // label must be set by hand to match the initial type.
        showUnit();
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the type does not rescale the number in the field; on save that number
                // is read in the new type's unit.
                model.goalType = checkedId == R.id.goal_type_distance ? GoalModel.GoalType.DISTANCE
                        : checkedId == R.id.goal_type_duration ? GoalModel.GoalType.DURATION : GoalModel.GoalType.WORKOUTS;
                showUnit();
            }
        });
        ((TextView) view.findViewById(R.id.goal_start_date)).setText(getString(R.string.starts_date,
                DateUtils.formatDateTime(getContext(), model.startDate.getTime(), DateUtils.FORMAT_ABBREV_MONTH)));
        view.findViewById(R.id.create_goal).setOnClickListener(new MyCreateClickListener());
        return view;
    }

    /** Meters, seconds or workouts in one unit that the user types. */
    private double unitSize(GoalModel.GoalType type) {
        switch (type) {
            case DISTANCE:
                return distanceFormat.metersPerUnit();
            case DURATION:
                // Minutes are typed and seconds are stored, so 30 typed becomes 1800.
                return 60;
            default:
                return 1;
        }
    }

    private void showUnit() {
        // The unit word comes from the same imperial setting that metersPerUnit uses, so the label
        // and the conversion agree.
        unitText.setText(model.goalType == GoalModel.GoalType.DISTANCE
                ? getString(R.string.goal_unit_distance, getString(distanceFormat.useImperialForDistance() ? R.string.mile : R.string.km))
                : getString(model.goalType == GoalModel.GoalType.DURATION ? R.string.goal_unit_minutes : R.string.goal_unit_times));
    }

    private class MyCreateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            double typed;
            try {
                // Empty or non-numeric text falls back to 0 and is rejected below.
                typed = Double.parseDouble(valueField.getText().toString().trim());
            } catch (NumberFormatException e) {
                typed = 0;
            }
            // Zero, negative and unparseable input stop here, with an error shown on the field and
            // no request sent.
            if (typed <= 0) {
                valueField.setError(getString(R.string.goal_value_invalid));
                return;
            }
            // Example: 10 typed for a distance in imperial units stores 10 × 1609.344 = 16093.44
            // meters; for a duration it stores 600 seconds.
            model.value = typed * unitSize(model.goalType);

            UserGoal goal = new UserGoal();
            goal.setUserId(userManager.getCurrentUserRef().getId());
            // One criteria holding one threshold group with one metric: the layout that
            // GoalHelper.getFirstMetric reads back as criteria 0, group 0, metric 0.
            goal.setGoalCriteria(Collections.singletonList(new UserGoalCriteria(null,
                    Collections.singletonList(Collections.singletonList(new UserGoalMetric(model.goalType.dateField, model.value))))));
            // A period of seven days, written as an ISO 8601 duration.
            goal.setPeriod(new Period("P7D"));
            goal.setStartDate(model.startDate);
            goal.setUserGoalState(UserGoalState.ACTIVE);
            // Disabling the button keeps a second tap from creating a duplicate goal while the
            // request runs.
            v.setEnabled(false);
            userGoalManager.createUserGoal(goal, new MyCreateCallback(v));
        }
    }

    private class MyCreateCallback implements CreateCallback<UserGoal> {
        private final View button;

        MyCreateCallback(View button) {
            this.button = button;
        }

        @Override
        public void onCreated(UserGoal entity, UaException e) {
            // If the fragment has been detached, nothing is touched and the button stays disabled.
            if (!isAdded()) {
                return;
            }
            if (e == null) {
                // The event label is the id of the goal type's data field.
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create", model.goalType.dateField.getId());
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // Re-enabled only here, so the user can retry after a failed request.
                button.setEnabled(true);
                exceptionHandler.handleException("Failed to create goal.", e);
            }
        }
    }
}
