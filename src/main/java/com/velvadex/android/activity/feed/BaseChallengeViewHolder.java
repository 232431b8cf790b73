/*
 * Feed view holder base for challenge items. It turns a challenge's metric field id plus its
 * period or date range into an upper-cased localized title, and picks a drawable for an activity
 * type. The first buildChallengeDescription sorts the field into one of five metrics and the
 * period into daily, weekly or monthly, falling back to a day count from the dates. The second
 * builds a "most of" title that can name an activity type. Icon lookup tries the type's own id,
 * then its parent's, then its root's. Both description builders use the inherited context.
 */
package com.velvadex.android.activity.feed;

import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.internal.Period;

import java.util.Date;

public class BaseChallengeViewHolder extends FeedItemViewHolder
{
    /**
     * Localized date pattern strings for weekday, month-and-day and numeric month/day, computed
     * once per holder.
     */
    protected String dayFormatter = Utils.getLocalizedDateFormat("EEE");
    protected String dateFormat = Utils.getLocalizedDateFormat("MMMM d");
    protected String shortDateFormat = Utils.getLocalizedDateFormat("M/d");
    private ActivityTypeManagerHelper activityTypeManagerHelper;

    public BaseChallengeViewHolder(View itemView, ActivityTypeManagerHelper activityTypeManagerHelper)
    {
        super(itemView);
        this.activityTypeManagerHelper = activityTypeManagerHelper;
    }

    /**
     * Returns an empty string when challengeField matches none of the five known field ids.
     * challengeField must be non-null, because equals is called on it.
     */
    protected String buildChallengeDescription(String challengeField, Period period, Date startDate, Date endDate)
    {
        String description = "";
        int daysLong = 0;

        boolean challengeSteps = false;
        boolean challengeCaloriesBurned = false;
        boolean challengeWorkoutTime = false;
        boolean challengeDistance = false;
        boolean challengeWorkouts = false;
        boolean dailyChallenge = false;
        boolean weeklyChallenge = false;
        boolean monthlyChallenge = false;

        // The first matching field id wins, so at most one metric flag is set.
        if (challengeField.equals(BaseDataTypes.FIELD_STEPS_SUM.getId()))
        {
            challengeSteps = true;
        }
        else if (challengeField.equals(BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM.getId()))
        {
            challengeCaloriesBurned = true;
        }
        else if (challengeField.equals(BaseDataTypes.FIELD_SESSIONS_DURATION_SUM.getId()))
        {
            challengeWorkoutTime = true;
        }
        else if (challengeField.equals(BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM.getId()))
        {
            challengeDistance = true;
        }
        else if (challengeField.equals(BaseDataTypes.FIELD_SESSIONS_SUM.getId()))
        {
            challengeWorkouts = true;
        }

        if (period != null)
        {
            // The period's text form is matched by substring against ISO-8601 style tokens; for
            // example, a period printing as P7D sets only weeklyChallenge.
            String challengePeriod = period.toString();
            // A zero- or one-day period counts as a daily challenge.
            if (challengePeriod.contains("P0D") || challengePeriod.contains("P1D"))
                dailyChallenge = true;
            else
                dailyChallenge = false;

            if (challengePeriod.contains("P6D") || challengePeriod.contains("P7D") || challengePeriod.contains("P1W"))
                weeklyChallenge = true;
            else
                weeklyChallenge = false;

            // Any length from 26 to 31 days, or one month, counts as monthly, so every calendar
            // month length maps to the same title.
            if (challengePeriod.contains("P26D") ||
                    challengePeriod.contains("P27D") ||
                    challengePeriod.contains("P28D") ||
                    challengePeriod.contains("P29D") ||
                    challengePeriod.contains("P30D") ||
                    challengePeriod.contains("P31D") ||
                    challengePeriod.contains("P1M"))
                monthlyChallenge = true;
            else
                monthlyChallenge = false;
        }
        // Runs only when no preset length matched. If a period is given but a date is missing,
        // daysLong stays 0. Example: dates 1,209,600,000 ms apart give 1,209,600,000 / 86,400,000
        // = 14.0, so daysLong is 14; a gap of 10.46 days rounds to 10.
        if (!dailyChallenge && !weeklyChallenge && !monthlyChallenge
                && (period == null || (startDate != null && endDate != null)))
        {
            // milliseconds per day
            daysLong = Math.round((endDate.getTime()-startDate.getTime())/8.64E07F);
        }

        // Within each metric, daily is checked before weekly and weekly before monthly, and the
        // custom day-count title is the last fallback.
        if (challengeSteps)
        {
            if (dailyChallenge)
                description = context.getString(R.string.challengeNameStepsInADay);
            else if (weeklyChallenge)
                description = context.getString(R.string.challengeNameStepsInAWeek);
            else if (monthlyChallenge)
                description = context.getString(R.string.challengeNameStepsInAMonth);
            else
                description = context.getString(R.string.challengeNameStepsCustom, daysLong);
        }
        else if (challengeCaloriesBurned)
        {
            if (dailyChallenge)
                description = context.getString(R.string.challengeNameCaloriesBurnedInADay);
            else if (weeklyChallenge)
                description = context.getString(R.string.challengeNameCaloriesBurnedInAWeek);
            else if (monthlyChallenge)
                description = context.getString(R.string.challengeNameCaloriesBurnedInAMonth);
            else
                description = context.getString(R.string.challengeNameCaloriesBurnedCustom, daysLong);

        }
        else if (challengeWorkoutTime)
        {
            if (dailyChallenge)
                description = context.getString(R.string.challengeNameWorkoutTimeInADay);
            else if (weeklyChallenge)
                description = context.getString(R.string.challengeNameWorkoutTimeInAWeek);
            else if (monthlyChallenge)
                description = context.getString(R.string.challengeNameWorkoutTimeInAMonth);
            else
                description = context.getString(R.string.challengeNameWorkoutTimeCustom, daysLong);
        }
        else if (challengeDistance)
        {
            if (dailyChallenge)
                description = context.getString(R.string.challengeNameDistanceInADay);
            else if (weeklyChallenge)
                description = context.getString(R.string.challengeNameDistanceInAWeek);
            else if (monthlyChallenge)
                description = context.getString(R.string.challengeNameDistanceInAMonth);
            else
                description = context.getString(R.string.challengeNameDistanceCustom, daysLong);
        }
        else if (challengeWorkouts)
        {
            if (dailyChallenge)
                description = context.getString(R.string.challengeNameWorkoutsInADay);
            else if (weeklyChallenge)
                description = context.getString(R.string.challengeNameWorkoutsInAWeek);
            else if (monthlyChallenge)
                description = context.getString(R.string.challengeNameWorkoutsInAMonth);
            else
                description = context.getString(R.string.challengeNameWorkoutsCustom, daysLong);
        }
        // The no-argument toUpperCase uses the device's default locale.
        return description.toUpperCase();
    }

    /**
     * Variant for "most of a field" challenges; a given activity type's name is shown with the
     * field.
     */
    protected String buildChallengeDescription(String challengeField, ActivityType activityType)
    {
        // Stays empty for an unknown field; otherwise each branch upper-cases its own title, and
        // the activity name is put into the localized format.
        String description = "";

        if (challengeField.equals(BaseDataTypes.FIELD_STEPS_SUM.getId()))
        {
            if (activityType != null)
                description = context.getString(R.string.challengeMostStepsWithActivity, activityType.getName()).toUpperCase();
            else
                description = context.getString(R.string.most_challengeSteps).toUpperCase();
        }
        else if (challengeField.equals(BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM.getId()))
        {
            if (activityType != null)
                description = context.getString(R.string.challengeMostCaloriesWithActivity, activityType.getName()).toUpperCase();
            else
                description = context.getString(R.string.most_challengeCaloriesBurned).toUpperCase();

        }
        else if (challengeField.equals(BaseDataTypes.FIELD_SESSIONS_DURATION_SUM.getId()))
        {
            if (activityType != null)
                description = context.getString(R.string.challengeMostWorkoutTimeWithActivity, activityType.getName()).toUpperCase();
            else
                description = context.getString(R.string.most_challengeWorkoutTime).toUpperCase();

        }
        else if (challengeField.equals(BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM.getId()))
        {
            if (activityType != null)
                description = context.getString(R.string.challengeMostDistanceWithActivity, activityType.getName()).toUpperCase();
            else
                description = context.getString(R.string.most_challengeDistance).toUpperCase();

        }
        else if (challengeField.equals(BaseDataTypes.FIELD_SESSIONS_SUM.getId()))
        {
            if (activityType != null)
                description = context.getString(R.string.challengeMostWorkoutsWithActivity, activityType.getName()).toUpperCase();
            else
                description = context.getString(R.string.most_challengeWorkouts).toUpperCase();
        }
        return description;
    }

    protected int getActivityTypeIconId(ActivityType activityType)
    {
        // activityType must be non-null, since its refs are read directly.
        return getActivityTypeIconId(activityType.getRef(), activityType.getParentRef(), activityType.getRootRef());
    }

    /**
     * Falls back to the parent and then to the root only while the result is still the generic
     * workout icon. Example: a type id with no mapping, a parent id of 16 and any root give
     * run_icon, and the root is never looked up. typeRef must be non-null.
     */
    protected int getActivityTypeIconId(EntityRef typeRef, EntityRef parentRef, EntityRef rootRef)
    {
        int activityTypeIconId = checkActivityTypeId(typeRef.getId());
        if (activityTypeIconId == R.drawable.challenge_workout_icon && parentRef != null)
        {
            activityTypeIconId = checkActivityTypeId(parentRef.getId());
        }
        if (activityTypeIconId == R.drawable.challenge_workout_icon && rootRef != null)
        {
            activityTypeIconId = checkActivityTypeId(rootRef.getId());
        }
        return activityTypeIconId;
    }

    protected int checkActivityTypeId(String mmFeatureId)
    {
        // The generic icon is returned for a null id or any id not listed below.
        int iconResource = R.drawable.challenge_workout_icon; //this is the equivalent of the workout icon

        if (mmFeatureId != null)
        {
            // Ids are compared as exact strings, so only these literal values pick a specific
            // icon, and ids in the same group share one drawable.
            if (mmFeatureId.equals("17") || mmFeatureId.equals("1")
                    || mmFeatureId.equals("23") || mmFeatureId.equals("13")
                    || mmFeatureId.equals("12"))
            {
                iconResource = R.drawable.gym_icon;
            }
            else if (mmFeatureId.equals("18"))
            {
                iconResource = R.drawable.weights_icon;
            }
            else if (mmFeatureId.equals("9") || mmFeatureId.equals("24"))
            {
                iconResource = R.drawable.walk_icon;
            }
            else if (mmFeatureId.equals("16") || mmFeatureId.equals("22")
                    || mmFeatureId.equals("25"))
            {
                iconResource = R.drawable.run_icon;
            }
            else if (mmFeatureId.equals("15") || mmFeatureId.equals("20"))
            {
                iconResource = R.drawable.swim_icon;
            }
            else if (mmFeatureId.equals("11") || mmFeatureId.equals("19"))
            {
                iconResource = R.drawable.ride_icon;
            }
            else if (mmFeatureId.equals("78"))
            {
                iconResource = R.drawable.yoga_icon;
            }
        }
        return iconResource;
    }
}
