/*
 * Collects the rules for weekly goals stored as UserGoal entities, whose target sits in the first
 * metric of the first criteria's first threshold group; most reads reach it through
 * getFirstMetric. Week arithmetic rests on the device calendar's first day of the week, which
 * drives both the days-left count and the start date of suggested goals. Descriptions and stats
 * format stored meters and seconds through the injected distance and duration formatters. The
 * favourite goal id lives in a private shared-preferences file.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalCriteria;
import com.ua.zenvenix.internal.usergoal.UserGoalMetric;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.util.Convert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Weekly goal rules: which goals are shown, their titles, figures and suggestions, the favourite.
 */
public class GoalHelper {
    public static final String monthDayFormat = "MMM d";

    /**
     * The preferences file name and key for the favourite goal; renaming either loses any
     * favourite saved under the old names.
     */
    private static final String PREFS_NAME = "goals";
    private static final String KEY_FAVORITE_GOAL_ID = "favorite_goal_id";
    /**
     * One week in milliseconds (604,800,000), used only by getWeekCount.
     */
    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    private final Context context;
    private final DistanceFormat distanceFormat;
    private final DurationFormat durationFormat;

    @Inject
    public GoalHelper(@ForApplication Context context, DistanceFormat distanceFormat, DurationFormat durationFormat) {
        this.context = context;
        this.distanceFormat = distanceFormat;
        this.durationFormat = durationFormat;
    }

    /**
     * Days left in the current week, today included.
     */
    public int getDaysLeftInWeek() {
        Calendar now = Calendar.getInstance();
        // Calendar days run from 1 (SUNDAY) to 7 (SATURDAY), and this picks the day before the
        // first day, wrapping around. Example: a first day of MONDAY (2) gives (2 + 5) % 7 + 1 =
        // 1, SUNDAY; a first day of SUNDAY (1) gives 7, SATURDAY.
        int lastDayOfWeek = (now.getFirstDayOfWeek() + 5) % 7 + 1;
        // Counts from today through the last day inclusive, giving 1 to 7. Example: in a week
        // ending SUNDAY (1), a WEDNESDAY (4) gives (1 - 4 + 7) % 7 + 1 = 5; the last day itself
        // gives 1.
        return (lastDayOfWeek - now.get(Calendar.DAY_OF_WEEK) + 7) % 7 + 1;
    }

    public String getFavoriteGoalId() {
        // An empty string means no favourite has been saved.
        return getPrefs().getString(KEY_FAVORITE_GOAL_ID, "");
    }

    public void saveFavoriteGoalId(String goalId) {
        // apply writes to disk in the background, but the in-memory value is visible to
        // getFavoriteGoalId at once.
        getPrefs().edit().putString(KEY_FAVORITE_GOAL_ID, goalId).apply();
    }

    /**
     * Three goals to start with from next week: distance, workouts and time.
     */
    public List<GoalModel> getGoalSuggestion() {
        // All three suggestions share one start: midnight on the day after the current week ends.
        Date startDate = getNextWeekStart();
        List<GoalModel> suggestions = new ArrayList<>();
        // "Run 10 miles this week", in either unit
        suggestions.add(createModel(GoalModel.GoalType.DISTANCE, Convert.mileToMeter(10), startDate));
        // Workout targets are plain counts.
        suggestions.add(createModel(GoalModel.GoalType.WORKOUTS, 3, startDate));
        // Five hours in seconds: 5 × 60 × 60 = 18000.
        suggestions.add(createModel(GoalModel.GoalType.DURATION, 5 * 60 * 60, startDate));
        return suggestions;
    }

    public String buildDescriptionString(GoalModel model, boolean capitalize) {
        // Reads model.activityType, which the UserGoal overload sets from getGoalActivityType.
        String verb = context.getString(model.activityType.verbResId);
        String amount;
        switch (model.goalType) {
            case DISTANCE:
                amount = distanceFormat.formatShort(model.value, true);
                break;
            case DURATION:
                // The seconds are cut to an int for the formatter, so fractions of a second are
                // dropped.
                amount = durationFormat.formatShort((int) model.value);
                break;
            default:
                // The count is truncated to an int, both to choose the plural form and as the
                // number shown.
                amount = context.getResources().getQuantityString(R.plurals.workout_goal_times,
                        (int) model.value, (int) model.value);
                break;
        }
        String description = context.getString(R.string.goal_description, verb, amount);
        // Upper-cases only the first character, in the default locale, and leaves the rest as the
        // resource wrote it.
        return capitalize ? description.substring(0, 1).toUpperCase(Locale.getDefault()) + description.substring(1)
                : description;
    }

    public String buildDescriptionString(UserGoal goal) {
        GoalModel model = new GoalModel();
        DataField dataField = getDataField(goal);
        // Maps the stored data field back to a goal type by identity; any other field, or none,
        // becomes WORKOUTS.
        model.goalType = dataField == BaseDataTypes.FIELD_DISTANCE_SUM ? GoalModel.GoalType.DISTANCE
                : dataField == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM ? GoalModel.GoalType.DURATION
                : GoalModel.GoalType.WORKOUTS;
        model.activityType = getGoalActivityType(goal);
        // Expects the goal to have a first metric, which isSupported checks.
        model.value = getFirstMetric(goal).getValue();
        return buildDescriptionString(model, true);
    }

    /** Only workouts, distance or time goals are shown. */
    public boolean isSupported(UserGoal goal) {
        UserGoalMetric metric = getFirstMetric(goal);
        if (metric == null) {
            return false;
        }
        DataField dataField = metric.getDataField();
        return dataField == BaseDataTypes.FIELD_SESSIONS_SUM || dataField == BaseDataTypes.FIELD_DISTANCE_SUM
                || dataField == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM;
    }

    public DataField getDataField(UserGoal goal) {
        UserGoalMetric metric = getFirstMetric(goal);
        return metric != null ? metric.getDataField() : null;
    }

    /**
     * Goals made in the app count every kind of workout.
     */
    public GoalActivityType getGoalActivityType(UserGoal goal) {
        return GoalActivityType.ANY;
    }

    public boolean isStarted(UserGoal goal) {
        // A goal with no start date counts as started, and so does one that starts exactly now.
        return goal.getStartDate() == null || !goal.getStartDate().after(new Date());
    }

    public int getPercentComplete(UserGoal goal, UserGoalProgress progress) {
        // The server's percentage wins when present, rounded and capped at 100; otherwise it is
        // computed from the first metric.
        if (progress.getPercentComplete() != null) {
            return (int) Math.min(100, Math.round(progress.getPercentComplete()));
        }
        UserGoalMetric metric = getFirstMetric(goal);
        Double done = progress.getValue(metric.getDataField().getId());
        // A missing progress value, or a missing or zero target, gives 0 instead of a division.
        if (done == null || metric.getValue() == null || metric.getValue() == 0) {
            return 0;
        }
        // Example: 7500 meters done of a 10000-meter target gives 75; 12000 done gives 120, capped
        // to 100.
        return (int) Math.min(100, Math.round(done * 100 / metric.getValue()));
    }

    /**
     * Number of weeks the goal has run (or ran), at least one.
     */
    public long getWeekCount(UserGoal goal) {
        if (goal.getStartDate() == null) {
            return 1;
        }
        // Measures to the end date if it has already passed, else to now, so a finished goal stops
        // gaining weeks.
        Date end = goal.getEndDate() != null && goal.getEndDate().before(new Date()) ? goal.getEndDate() : new Date();
        // Ceiling division, so a partial week counts as a whole one. Example: 8 days gives (8 days
        // + 1 week - 1 ms) / 1 week = 2. Zero, or a start in the future, gives 0 or less, which is
        // raised to 1 below.
        long weeks = (end.getTime() - goal.getStartDate().getTime() + WEEK_MS - 1) / WEEK_MS;
        return Math.max(1, weeks);
    }

    /**
     * The goal's own figure first, then workouts, distance and time of the period.
     */
    public GoalStat[] getGoalStats(UserGoal goal, UserGoalProgress progress, Context context) {
        // Labels come from the context parameter, not the injected application context; progress
        // values that are missing read as 0 through value.
        GoalStat workouts = new GoalStat(String.valueOf((int) value(progress, BaseDataTypes.FIELD_SESSIONS_SUM)),
                context.getString(R.string.workouts), R.drawable.icon_goals);
        GoalStat distance = new GoalStat(distanceFormat.formatShort(value(progress, BaseDataTypes.FIELD_DISTANCE_SUM), true),
                context.getString(R.string.distance), R.drawable.icon_goals);
        GoalStat duration = new GoalStat(durationFormat.formatShort((int) value(progress, BaseDataTypes.FIELD_SESSIONS_DURATION_SUM)),
                context.getString(R.string.goal_stat_duration), R.drawable.icon_goals);

        DataField dataField = getDataField(goal);
        // The headline is the same object as one of the other three stats, so the array holds it
        // twice.
        GoalStat headline = dataField == BaseDataTypes.FIELD_DISTANCE_SUM ? distance
                : dataField == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM ? duration : workouts;
        return new GoalStat[]{headline, workouts, distance, duration};
    }

    private double value(UserGoalProgress progress, DataField dataField) {
        Double value = progress.getValue(dataField.getId());
        // Unboxes the value, treating a missing one as 0.
        return value != null ? value : 0;
    }

    private UserGoalMetric getFirstMetric(UserGoal goal) {
        List<UserGoalCriteria> criteria = goal.getGoalCriteria();
        // Null or empty criteria, an empty list of threshold groups, or an empty first group each
        // give null.
        if (criteria == null || criteria.isEmpty() || criteria.get(0).getThresholdMetrics().isEmpty()
                || criteria.get(0).getThresholdMetrics().get(0).isEmpty()) {
            return null;
        }
        return criteria.get(0).getThresholdMetrics().get(0).get(0);
    }

    private GoalModel createModel(GoalModel.GoalType type, double value, Date startDate) {
        GoalModel model = new GoalModel();
        model.goalType = type;
        model.value = value;
        model.startDate = startDate;
        return model;
    }

    private Date getNextWeekStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Adding the days left, today included, lands on the first day of next week. Example: on a
        // Wednesday in a Monday-to-Sunday week, 5 days left moves the date to next Monday at
        // midnight.
        calendar.add(Calendar.DAY_OF_YEAR, getDaysLeftInWeek());
        return calendar.getTime();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
