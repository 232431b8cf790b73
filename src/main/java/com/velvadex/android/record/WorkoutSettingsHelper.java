/*
 * Turns voice-coaching and start-delay settings into short display strings. getCoachingSettingText
 * first checks feature access and that coaching is configured and enabled. It then picks a value,
 * units and a type label for the coaching type and fills one summary format; otherwise it returns
 * the upper-cased off string. getDelayStartFriendly converts a millisecond delay into seconds,
 * minutes or off. All text is fetched through the injected application Context, so every injected
 * field must be set by WorkoutSettingsHelper$$InjectAdapter before any method is called.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.settings.record.RecordStartDelay;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;

import javax.inject.Inject;

public class WorkoutSettingsHelper {

    @Inject PremiumManager premiumManager;
    @Inject DurationFormat durationFormat;
    @Inject DistanceFormat distanceFormat;
    @Inject PaceSpeedFormat paceSpeedFormat;
    @Inject SponsorshipManager sponsorshipManager;
    @ForApplication @Inject Context context;

    public WorkoutSettingsHelper() {
    }

    public String getCoachingSettingText(VoiceSettings voiceSettings) {
        String toReturn;

        // The summary is shown only when the sponsor campaign or premium enables the feature, the
        // settings and their type are non-null, and coaching is enabled. Any failed check gives
        // the off string.
        if ((sponsorshipManager.shouldFeatureBeEnabledForSponsorCampaign() || premiumManager.isPremiumFeatureEnabled()) && (voiceSettings != null && voiceSettings.getCoachingSettings() != null && voiceSettings.getCoachingSettings().getType() != null) && voiceSettings.getCoachingEnabled()) {

            String coachingSetting = null;
            // Units default to empty, so duration, interval and training-plan summaries pass an
            // empty units argument. coachingSetting and type stay null for a type that no case
            // matches.
            String units = "";
            String type = null;

            CoachingSettings coachingSettings = voiceSettings.getCoachingSettings();

            switch (coachingSettings.getType()) {
                case GOAL_DISTANCE:
                    coachingSetting = distanceFormat.formatLong(coachingSettings.getGoalDistanceMeters().doubleValue(), false);
                    // The distance units follow distanceFormat's imperial flag and are lower-cased
                    // before use.
                    units = getString(distanceFormat.useImperialForDistance() ? R.string.mileText : R.string.kmText).toLowerCase();
                    type = getString(R.string.distance);
                    break;
                case GOAL_DURATION:
                    coachingSetting = durationFormat.formatShort(coachingSettings.getGoalDurationSec());
                    type = getString(R.string.duration);
                    break;
                case GOAL_PACE:
                    // A null goal speed becomes 0.0, which is then converted to seconds per meter
                    // for formatPace.
                    double goalPace = (coachingSettings.getGoalSpeedMetersPerSecond() != null ? coachingSettings.getGoalSpeedMetersPerSecond() : 0.0d);
                    coachingSetting = paceSpeedFormat.formatPace(Utils.metersPerSecondToSecondsPerMeter(goalPace), true, true);
                    units = getString(distanceFormat.useImperialForDistance() ? R.string.minPerMile : R.string.minPerKm);
                    type = getString(R.string.pace);
                    break;
                case GOAL_SPEED:
                    coachingSetting = paceSpeedFormat.formatSpeed(Utils.metersPerSecondToSecondsPerMeter(coachingSettings.getGoalSpeedMetersPerSecond() != null ? coachingSettings.getGoalSpeedMetersPerSecond() : 0.0d), true);
                    units = getString(distanceFormat.useImperialForDistance() ? R.string.milePerHour : R.string.kmPerHour);
                    type = getString(R.string.speed);
                    break;
                case INTERVAL_DURATION:
                    // Null interval lengths become 0; for example, on = 60 and off = null pass 60
                    // and 0 to formatShort.
                    int onInterval = (coachingSettings.getIntervalOnSec() != null ? coachingSettings.getIntervalOnSec() : 0);
                    int offInterval = (coachingSettings.getIntervalOffSec() != null ? coachingSettings.getIntervalOffSec() : 0);
                    coachingSetting = getString(R.string.coachingTimeSettingsShort, durationFormat.formatShort(onInterval),
                            durationFormat.formatShort(offInterval));
                    type = getString(R.string.intervals);
                    break;
                case GOAL_TRAINING_PLAN:
                    // The value is the short name of the current training-plan session type, which
                    // is empty when that type is null.
                    coachingSetting = getShortName(TrainingPlanSettings.getInstance(context).getCurrentSessionType());
                    type = getString(R.string.coachingTypeTrainingPlan);
                    break;
            }

            // The summary format receives the type, the value and the units, in that order.
            toReturn = getString(R.string.coachingSummaryFormat, type, coachingSetting, units);
        } else {
            toReturn = getString(R.string.off).toUpperCase();
        }

        return toReturn;
    }

    public String getDelayStartFriendly(long startDelay) {
        String toReturn = null;

        // A zero delay means none, shown as the upper-cased off string.
        if (startDelay == 0) {
            toReturn = getString(R.string.off).toUpperCase();
        } else  if (startDelay < RecordStartDelay.ONE_MIN.toMillis()) {
            // Below the ONE_MIN threshold the delay is shown in whole seconds; for example, 45500
            // ms gives 45500 / 1000 = 45.
            long seconds = startDelay / 1000;
            toReturn = seconds + " " + getString(R.string.strSeconds);
        } else if (startDelay >= RecordStartDelay.ONE_MIN.toMillis()) {
            // At or above the threshold the delay is shown in whole minutes with the remainder
            // dropped; for example, 150000 ms gives 150000 / 60000 = 2, losing 30 seconds.
            long minutes = startDelay / (1000 * 60);
            toReturn = minutes + " " + getString(R.string.strMinutes);
        }

        return toReturn;
    }

    /**
     * Formats through the injected application Context, so it works only after injection has set
     * context.
     */
    private String getString(int stringResId, Object... formatArgs) {
        return context.getString(stringResId, formatArgs);
    }

    private String getShortName(TrainingPlanExerciseType exerciseType) {
        String shortName;

        // A null exercise type gives an empty name, as does any type with no case below.
        if (exerciseType == null) {
            shortName = "";
        } else {
            // Several types share a short name: interval for INTERVAL, WALKING_INTERVALS and
            // FAST_INTERVALS; tempo for MARATHON, HALF_MARATHON and TEMPO_INTERVALS; easy for
            // EASY_STRIDES; long for LONG_INTERVALS; and jog for both jogging types. Every name is
            // upper-cased.
            switch (exerciseType) {
                case INTERVAL:
                    shortName = getString(R.string.tp_exercise_type_shortname_interval).toUpperCase();
                    break;
                case TEMPO:
                    shortName = getString(R.string.tp_exercise_type_shortname_tempo).toUpperCase();
                    break;
                case RACE:
                    shortName = getString(R.string.tp_exercise_type_shortname_race).toUpperCase();
                    break;
                case EASY:
                    shortName = getString(R.string.tp_exercise_type_shortname_easy).toUpperCase();
                    break;
                case LONG_RUN:
                    shortName = getString(R.string.tp_exercise_type_shortname_long).toUpperCase();
                    break;
                case TEST:
                    shortName = getString(R.string.tp_exercise_type_shortname_test).toUpperCase();
                    break;
                case EASY_STRIDES:
                    shortName = getString(R.string.tp_exercise_type_shortname_easy).toUpperCase();
                    break;
                case WALKING:
                    shortName = getString(R.string.tp_exercise_type_shortname_walk).toUpperCase();
                    break;
                case WALKING_INTERVALS:
                    shortName = getString(R.string.tp_exercise_type_shortname_interval).toUpperCase();
                    break;
                case FAST_INTERVALS:
                    shortName = getString(R.string.tp_exercise_type_shortname_interval).toUpperCase();
                    break;
                case LONG_INTERVALS:
                    shortName = getString(R.string.tp_exercise_type_shortname_long).toUpperCase();
                    break;
                case MARATHON:
                    shortName = getString(R.string.tp_exercise_type_shortname_tempo).toUpperCase();
                    break;
                case HALF_MARATHON:
                    shortName = getString(R.string.tp_exercise_type_shortname_tempo).toUpperCase();
                    break;
                case TEMPO_INTERVALS:
                    shortName = getString(R.string.tp_exercise_type_shortname_tempo).toUpperCase();
                    break;
                case JOGGING:
                    shortName = getString(R.string.tp_exercise_type_shortname_jog).toUpperCase();
                    break;
                case JOGGING_STRIDES:
                    shortName = getString(R.string.tp_exercise_type_shortname_jog).toUpperCase();
                    break;
                default:
                    shortName = "";
                    break;
            }
        }

        return shortName;
    }

}
