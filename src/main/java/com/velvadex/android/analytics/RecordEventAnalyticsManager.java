package com.velvadex.android.analytics;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.AudioType;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.FeedbackType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * RecordEventAnalyticsManager is a singleton class that is meant to handle
 * the tracking of all analytic based events that take place on the record pages
 * within the Mmf platform.
 */
@Singleton
public class RecordEventAnalyticsManager {

    private final String TAG = RecordEventAnalyticsManager.class.getSimpleName();

    @ForApplication @Inject
    Context context;

    @Inject
    RecordSettingsDao recordSettings;

    @Inject
    VoiceSettingsDao voiceSettingsDao;

    @Inject
    RecordSettingsStorage recordSettingsStorage;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Class Constructor
     */
    public RecordEventAnalyticsManager() {

    }

    /**
     * Function that handles event: Workout Started.
     *
     * @param screenName -> Name of the calling class are are launching this event.
     */
     public void trackWorkoutStarted(String screenName) {
         // Started is the only event whose map is filled from the voice, coaching and record
         // settings. It carries no workout, so the two-argument task constructor is enough.
         new SendWorkoutEventPropertiesTask(screenName, "workout_started").executeSerial();
    }

    /**
     * Function that handles Workout event: Workout Paused.
     *
     * @param screenName -> Name of the calling class are are launching this event.
     */
    public void trackWorkoutPaused(String screenName) {
         // Paused sends only the shared screen and activity-type properties; its own map starts
         // empty.
         new SendWorkoutEventPropertiesTask(screenName, "workout_paused").executeSerial();
    }

    /**
     * Function that handles Workout event: Workout Finished.
     *
     * @param workout -> Workout that is finishing
     * @param pendingWorkout -> Workout that is pending to become active
     * @param screenName -> Name of the calling class are are launching this event.
     */
    public void trackWorkoutFinished(Workout workout, PendingWorkout pendingWorkout, String screenName) {
        new SendWorkoutEventPropertiesTask(screenName, workout, pendingWorkout, "workout_finished").executeSerial();
    }

    /**
     * Function that handles Workout event: Workout Saved.
     *
     * @param workout -> Workout that is finishing
     * @param pendingWorkout -> Workout that is pending to become active
     * @param screenName -> Name of the calling class are are launching this event.
     */
    public void trackWorkoutSaved(Workout workout, PendingWorkout pendingWorkout, Boolean workoutNameIsCustom, String screenName) {

        // workoutNameIsCustom is passed through unchanged, so a null reaches the event as null.
        new SendWorkoutEventPropertiesTask(screenName, workout, pendingWorkout, workoutNameIsCustom, "workout_saved").executeSerial();
    }

    /**
     * Function that handles Workout event: Workout Discarded.
     *
     * @param workout -> Workout that is finishing
     * @param pendingWorkout -> Workout that is pending to become active
     * @param screenName -> Name of the calling class are are launching this event.
     */
    public void trackWorkoutDiscarded(Workout workout, PendingWorkout pendingWorkout, String screenName) {
        new SendWorkoutEventPropertiesTask(screenName, workout, pendingWorkout, "workout_discarded").executeSerial();
    }

    /**
     *
     * Task class that performs the possible long task of building the Map<String, Object> properties object
     * for this event, calling a call back when done (even if empty).
     */
    private class SendWorkoutEventPropertiesTask extends ExecutorTask<Void, Void, Map<String, Object>>{

        private String screenName;
        private Workout workout;
        private PendingWorkout pendingWorkout;
        private String analyticsKey;
        private Boolean workoutNameIsCustom;

        SendWorkoutEventPropertiesTask(String screenName, String analyticsKey) {
            // Workout, pending workout and custom-name flag stay null here. This form only suits
            // keys whose builders never read them (started, paused).
            this(screenName, null,null, null,analyticsKey);
        }

        SendWorkoutEventPropertiesTask(String screenName, Workout workout, PendingWorkout pendingWorkout, String analyticsKey) {
            this(screenName, workout, pendingWorkout, null,analyticsKey);
        }

        SendWorkoutEventPropertiesTask(String screenName, Workout workout, PendingWorkout pendingWorkout, Boolean workoutNameIsCustom, String analyticsKey) {
            this.screenName = screenName;
            this.workout = workout;
            this.pendingWorkout = pendingWorkout;
            this.analyticsKey = analyticsKey;
            this.workoutNameIsCustom = workoutNameIsCustom;
        }

        @Override
        protected Map<String, Object> onExecute(Void... params) {
            Map<String, Object> properties = null;

            // analyticsKey must not be null, or switching on the String throws. It must also match
            // one of these cases, or properties stays null and addDefaultWorkoutEventProperties
            // fails on put.
            switch (analyticsKey) {
                case "workout_started":
                    properties = buildTrackStartWorkoutProperties();
                    break;
                case "workout_finished":
                    properties = buildTrackWorkoutFinishedProperties(workout,pendingWorkout);
                    break;
                case "workout_saved":
                    properties = buildTrackWorkoutSavedProperties(workout, pendingWorkout, workoutNameIsCustom);
                    break;
                case "workout_paused":
                    properties = new HashMap<>();
                    break;
                case "workout_discarded":
                    properties = buildTrackWorkoutDiscardedProperties(workout, pendingWorkout);
                    break;
            }
            // Shared properties go in last. screen_name and the activity-type keys overwrite any
            // same-named key a builder set.
            addDefaultWorkoutEventProperties(properties, screenName);

            return properties;
        }

        @Override
        protected void onPostExecute(Map<String, Object> properties) {
            // send the event here with the default and finished properties
            analyticsManager.trackGenericEvent(analyticsKey, properties);
        }
    }

    /**
     * Adds properties that all the workouts events need.
     */
    private void addDefaultWorkoutEventProperties(Map<String, Object> properties, String screenName) {
        // Every event gets screen_name, activity_type, parent_activity_type and
        // root_activity_type, whatever key started it.
        properties.put("screen_name", screenName);

        ActivityType parent = null;
        ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
        ActivityType current = activityType;

        // Walk up the parent chain; the first parent found is the direct parent, the last is the root
        while (current.getParentRef() != null){
            try {
                current = activityTypeManager.fetchActivityType(current.getParentRef());
            } catch (UaException e) {
                // On a fetch error the walk stops. The root reported is then the last type fetched
                // successfully, not necessarily the true root.
                MmfLogger.error("Error getting activity type", e);
                break;
            }

            // Only the first successful fetch sets parent, so later steps move current toward the
            // root without changing parent.
            if (parent == null && current != null){
                parent = current;

            }
        }


        properties.put("activity_type", activityType.getName());
        properties.put("parent_activity_type", parent == null ? "" : parent.getName());
        properties.put("root_activity_type", current.getName());
    }

    /**
     * Builds the finished workout properties.
     */
    private Map buildTrackWorkoutFinishedProperties(Workout workout, PendingWorkout pendingWorkout) {

        Map properties = buildSharedTrackWorkoutsProperties(workout);

        // A missing photo list counts as 0 photos.
        properties.put("photos_taken", pendingWorkout.getPhotoList() == null ? 0 : pendingWorkout.getPhotoList().length); // (integer)

        return properties;
    }

    /**
     * Builds the saved workout properties.
     */
    private Map buildTrackWorkoutSavedProperties(Workout workout, PendingWorkout pendingWorkout, Boolean workoutNameIsCustom) {

        Map properties = buildSharedTrackWorkoutsProperties(workout);

        properties.put("gps_accuracy", pendingWorkout.getGpsAvgAccuracy());
        properties.put("gps_pass_filter", pendingWorkout.getGpsFilterPass());
        properties.put("workout_custom_name", workoutNameIsCustom); // true/false
        // Notes count as added only when non-null and non-empty.
        properties.put("workout_notes_added", !(workout.getNotes() == null || workout.getNotes().isEmpty())); // true/false if notes were added for this workout
        properties.put("workout_photos_added", pendingWorkout.getPhotoList() != null ? pendingWorkout.getPhotoList().length : 0); // number of photos added for this workout
        // workout_privacy is left out entirely when the workout has no privacy set.
        if (workout.getPrivacy() != null) {
            properties.put("workout_privacy", workout.getPrivacy().getPrivacyDescription());
        }

        if (workout.getSocialSettings() != null){

            List<String> shared = new ArrayList<>();

            if (workout.getSocialSettings().getFacebook()){
                shared.add("facebook");
            }

            // The value is either the string "none" or a List of network names, so consumers must
            // handle both types.
            properties.put("workout_share_networks", shared.isEmpty() ? "none" : shared);
        }

        return properties;
    }

    /**
     * Builds the discarded workout properties.
     */
    private Map buildTrackWorkoutDiscardedProperties(Workout workout, PendingWorkout pendingWorkout){

        // Discarded sends the shared aggregates plus the GPS accuracy and filter values, but no
        // photo or sharing details.
        Map<String, Object> properties = buildSharedTrackWorkoutsProperties(workout);

        properties.put("gps_accuracy", pendingWorkout.getGpsAvgAccuracy());
        properties.put("gps_pass_filter", pendingWorkout.getGpsFilterPass());

        return properties;
    }

    /**
     * Builds the shared fields between the workouts events (WORKOUT_SAVED, WORKOUT_FINISHED, WORKOUT_DISCARDED).
     */
    private Map buildSharedTrackWorkoutsProperties(Workout workout){
        WorkoutAggregates aggregates = workout.getAggregates();

        Map properties = new HashMap<String, Object>();

        // Without aggregates the map is returned empty, and none of the workout_* metrics are
        // sent.
        if(aggregates != null){

            properties.put("workout_duration", aggregates.getActiveTimeTotal());
            properties.put("workout_distance", aggregates.getDistanceTotal());
            properties.put("workout_cadence", aggregates.getCadenceAvg());
            properties.put("workout_heart_rate", aggregates.getHeartRateAvg());
            // Pace is 1 / average speed, e.g. speed 2.5 gives pace 0.4. A null or zero speed
            // reports 0.0 instead of dividing by zero.
            properties.put("workout_pace", aggregates.getSpeedAvg() == null || aggregates.getSpeedAvg() == 0 ? 0.0 : 1 / aggregates.getSpeedAvg()); // inverse of the average speed
            properties.put("workout_speed", aggregates.getSpeedAvg() );
        }

        return properties;
    }

    /**
     * Builds the properties for Start Workout event.
     */
    private Map buildTrackStartWorkoutProperties() {
        Map<String, Object> properties = new HashMap<>();

        VoiceSettings voiceSettings = voiceSettingsDao.getVoiceSettings();
        FeedbackSettings feedbackSettings = voiceSettings.getFeedbackSettings();
        CoachingSettings coachingSettings = voiceSettings.getCoachingSettings();

        properties.put("record_live_tracking", UserInfo.getLiveTracking() ? "enabled" : "disabled");

        properties.put("voice_feedback", voiceSettings.getFeedbackEnabled() ? "enabled" : "disabled");

        // The interval is meters for distance feedback. Otherwise it is seconds, and only when a
        // goal duration is set; if neither applies the key is omitted.
        if (voiceSettings.getFeedbackSettings().getType() == FeedbackType.DISTANCE) { // distance in meters
            // NOTE: We are using meters as the standard metric unit for sending values to
            // analytics
            properties.put("voice_feedback_interval", feedbackSettings.getGoalDistanceMeters());
        } else if (feedbackSettings.getGoalDurationSec() != null) {
            properties.put("voice_feedback_interval", feedbackSettings.getGoalDurationSec());
        }

        // These flags are nullable Booleans, and null is reported as "disabled".
        properties.put("voice_feedback_total_distance", (feedbackSettings.getDistanceEnabled() != null && feedbackSettings.getDistanceEnabled()) ? "enabled" : "disabled"); // true/false
        properties.put("voice_feedback_total_time", (feedbackSettings.getDurationEnabled() != null && feedbackSettings.getDurationEnabled()) ? "enabled" : "disabled"); // true/false
        properties.put("voice_feedback_average_pace/speed", (feedbackSettings.getAvgPaceSpeedEnabled() != null && feedbackSettings.getAvgPaceSpeedEnabled()) ? "enabled" : "disabled"); // true/false
        properties.put("voice_feedback_current_pace/speed", (feedbackSettings.getCurrPaceSpeedEnabled() != null && feedbackSettings.getCurrPaceSpeedEnabled()) ? "enabled" : "disabled"); // true/false
        properties.put("voice_feedback_split_pace/speed", (feedbackSettings.getSplitsEnabled() != null && feedbackSettings.getSplitsEnabled()) ? "enabled" : "disabled");
        properties.put("voice_feedback_heart_rate", (feedbackSettings.getCurrentHeartRateEnabled() != null && feedbackSettings.getCurrentHeartRateEnabled()) ? "enabled" : "disabled"); // true/false
        properties.put("voice_feedback_time_of_day", (feedbackSettings.getTimeOfDayEnabled() != null && feedbackSettings.getTimeOfDayEnabled()) ? "enabled" : "disabled"); // true/false
        properties.put("auto_pause", recordSettingsStorage.isUseAutoPause() ? "enabled" : "disabled"); // true/false
        // delay_start is the string "disabled" when the delay is 0, otherwise the delay in
        // milliseconds as a number.
        properties.put("delay_start", recordSettings.getRecordSettings().getDelayStartMs()==0 ? "disabled" : recordSettings.getRecordSettings().getDelayStartMs());

        // coaching uses the same null-as-disabled rule, but the coaching type, target and
        // frequency below are sent whether or not coaching is enabled.
        properties.put("coaching", (voiceSettings.getCoachingEnabled() != null && voiceSettings.getCoachingEnabled()) ? "enabled" : "disabled"); // true/false
        properties.put("coaching_type", coachingSettings.getType().getDisplayName());
        properties.put("coaching_target", coachingSettings.getGoalSpeedMetersPerSecond()); // speed (meters/second)
        // Tones and voice are each reported from the single audio type, so at most one of them is
        // "enabled".
        properties.put("coaching_tones", coachingSettings.getAudioType() == AudioType.TONES ? "enabled" : "disabled"); // true/false
        properties.put("coaching_voice", coachingSettings.getAudioType() == AudioType.TTS ? "enabled" : "disabled"); // true/false
        properties.put("coaching_frequency", coachingSettings.getFrequencySec());

        return properties;
    }
}
