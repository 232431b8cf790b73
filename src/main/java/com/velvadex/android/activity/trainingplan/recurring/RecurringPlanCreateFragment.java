/*
 * Collects a title, distance, week count and weekdays, then builds the plan as JSON and posts it
 * through the recurring manager. createArgs stores the start date as three ints, which
 * onCreateViewSafe turns back into a LocalDate. onCreateViewSafe also caches the form views in
 * fields that the click listener reads. MyCreateClickListener checks and assembles the request,
 * disables the button and starts MyCreateTask. Its onPostExecute either clears the month data and
 * finishes, or re-enables the button and reports the error.
 */
package com.velvadex.android.activity.trainingplan.recurring;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.inject.Inject;

/**
 * Creates a recurring plan from the given date: one workout (title, distance in the user's unit)
 * per chosen weekday, for the given weeks; saving closes with RESULT_OK.
 */
public class RecurringPlanCreateFragment extends BaseFragment {

    /**
     * Splits the date into year, month and day. onCreateViewSafe passes them to the LocalDate
     * constructor in the same order, so the month keeps whatever base LocalDate uses.
     */
    public static Bundle createArgs(LocalDate startDate) {
        Bundle args = new Bundle();
        args.putInt(ARG_START_YEAR, startDate.getYear());
        args.putInt(ARG_START_MONTH, startDate.getMonth());
        args.putInt(ARG_START_DAY, startDate.getDayOfMonth());
        return args;
    }

    private static final String ARG_START_YEAR = "startYear";
    private static final String ARG_START_MONTH = "startMonth";
    private static final String ARG_START_DAY = "startDay";
    /** The weekday rows, Monday first, as Calendar names them. */
    private static final int[] WEEKDAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    @Inject
    TrainingPlanRecurringManager trainingPlanRecurringManager;
    @Inject
    TrainingPlanManager trainingPlanManager;
    @Inject
    UserManager userManager;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    UaExceptionHandler exceptionHandler;

    /**
     * Rebuilt from the arguments in onCreateViewSafe; the click listener sends it as start_date.
     */
    private LocalDate startDate;
    private EditText title;
    private EditText distance;
    private EditText weeks;
    /**
     * The weekday check boxes. Child i must be the box for WEEKDAYS[i], since both its label and
     * its day_of_week depend on that order.
     */
    private ViewGroup days;
    private TextView error;
    private View create;

    @Override
    public String getAnalyticsKey() {
        return "recurring_plan_create";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.training_plan_recurring);
        // Reads the three ints that createArgs stored and rebuilds the date from them.
        startDate = new LocalDate(getArguments().getInt(ARG_START_YEAR), getArguments().getInt(ARG_START_MONTH),
                getArguments().getInt(ARG_START_DAY));
        View view = inflater.inflate(R.layout.fragment_recurring_plan_create, container, false);
        ((TextView) view.findViewById(R.id.recurring_plan_start)).setText(getString(R.string.starts_date, startDate.toString()));
        title = (EditText) view.findViewById(R.id.recurring_plan_title);
        distance = (EditText) view.findViewById(R.id.recurring_plan_distance);
        // The hint names the unit the distance is read in, mile or km, the same choice the click
        // listener uses to convert to meters.
        distance.setHint(getString(R.string.training_plan_distance_hint,
                getString(distanceFormat.useImperialForDistance() ? R.string.mile : R.string.km)));
        weeks = (EditText) view.findViewById(R.id.recurring_plan_weeks);
        days = (ViewGroup) view.findViewById(R.id.recurring_plan_days);
        // getWeekdays is indexed by the Calendar day constants, SUNDAY 1 through SATURDAY 7, so
        // names[WEEKDAYS[0]] is Monday's name.
        String[] names = new DateFormatSymbols().getWeekdays();
        // Labels the first seven children, so the layout must hold at least seven CheckBox
        // children in Monday-first order.
        for (int i = 0; i < WEEKDAYS.length; i++) {
            ((CheckBox) days.getChildAt(i)).setText(names[WEEKDAYS[i]]);
        }
        error = (TextView) view.findViewById(R.id.recurring_plan_error);
        create = view.findViewById(R.id.recurring_plan_create);
        create.setOnClickListener(new MyCreateClickListener());
        return view;
    }

    /**
     * Parses the trimmed text as a double and turns unparseable text into 0. Text such as NaN also
     * parses; it fails the meters > 0 test and casts to 0 weeks.
     */
    private static double number(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private class MyCreateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String workout = title.getText().toString().trim();
            // A blank title falls back to the recurring-plan string, which also becomes the plan's
            // name.
            if (workout.isEmpty()) {
                workout = getString(R.string.training_plan_recurring);
            }
            // Converts to meters: 5 in imperial gives 5 × 1609.344 = 8046.72, and 5 in metric
            // gives 5000. A negative entry stays negative and is dropped below.
            double meters = number(distance) * (distanceFormat.useImperialForDistance() ? 1609.344 : 1000);
            JsonArray sessions = new JsonArray();
            // Walks the boxes in Monday-first order, adding one session object per checked day.
            for (int i = 0; i < WEEKDAYS.length; i++) {
                if (((CheckBox) days.getChildAt(i)).isChecked()) {
                    JsonObject session = new JsonObject();
                    // ISO weekday: 1 is Monday, 7 Sunday
                    session.addProperty("day_of_week", i + 1);
                    session.addProperty("title", workout);
                    // With no positive distance the key is left out, and every session carries
                    // only its day and title.
                    if (meters > 0) {
                        session.addProperty("distance", meters);
                    }
                    sessions.add(session);
                }
            }
            // With no day checked nothing is sent and the error line is shown; the button stays
            // enabled.
            if (sessions.size() == 0) {
                error.setText(R.string.training_plan_no_days);
                error.setVisibility(View.VISIBLE);
                return;
            }
            // Hides an error left over from an earlier attempt.
            error.setVisibility(View.GONE);
            JsonObject plan = new JsonObject();
            plan.addProperty("user", userManager.getCurrentUserRef().getId());
            plan.addProperty("name", workout);
            plan.addProperty("start_date", startDate.toString());
            // The week count is truncated and kept at least 1: 3.7 gives 3, and 0 or blank gives
            // 1.
            plan.addProperty("weeks", Math.max(1, (int) number(weeks)));
            plan.add("sessions", sessions);
            // Stays disabled while the task runs, so a second tap cannot post the plan again;
            // onPostExecute re-enables it only on failure.
            create.setEnabled(false);
            new MyCreateTask().execute(plan);
        }
    }

    /**
     * Returns the exception instead of throwing it, so onPostExecute can tell success (null) from
     * failure.
     */
    private class MyCreateTask extends ExecutorTask<JsonObject, Void, UaException> {
        @Override
        protected UaException onExecute(JsonObject... params) {
            try {
                trainingPlanRecurringManager.createTrainingPlan(params[0]);
                return null;
            } catch (UaException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(UaException e) {
            // If the fragment was removed in the meantime, neither the success nor the error is
            // handled.
            if (!isAdded()) {
                return;
            }
            if (e == null) {
                // Clears TrainingPlanManager's month data before reporting RESULT_OK and closing.
                trainingPlanManager.clearMonthData();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                create.setEnabled(true);
                exceptionHandler.handleException("Failed to create the recurring plan.", e);
            }
        }
    }
}
