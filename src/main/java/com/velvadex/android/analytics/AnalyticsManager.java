/*
 * Central analytics facade that sends screen views and events to the client events SDK and to
 * Amplitude, recording the calls in AnalyticsCache, while a separate group of methods logs custom,
 * sign-up and purchase events directly to Crashlytics Answers. init() must run first: it runs a
 * task that sets up comScore and Amplitude, and the shared amplitudeInitialized flag opens the
 * Amplitude path only after that setup succeeds. Until then, Amplitude-bound calls are logged as
 * errors and dropped, while the client events SDK still receives them. Most public track methods
 * build a dimension map with mapOf and hand it to trackGenericEvent or the view methods, which
 * route through the private send helpers. Several methods write an "event" key into the caller's
 * map, so callers should pass a mutable map they do not reuse.
 */
package com.velvadex.android.analytics;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Revenue;
import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.common.HashUtils;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.premium.PremiumProductItem;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.core.app.SecureDeviceIdProviderImpl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    public static final String DEBUG_KEY = "debug_key";
    public static final String OVERLAY_KEY = "overlay_key";
    public static final String SNACKBAR_KEY = "snackbar_key";

    // Answers events
    private static final String AUTHENTICATION_RESULT = "authentication_result";
    /**
     * Event names for Answers custom events; each is passed to a CustomEvent constructor by its
     * matching Answers-only track method and is never sent to the client events SDK or Amplitude.
     */
    private static final String LOCATION_MANAGER_HEALTH_CHECK = "location_manager_health_check";
    private static final String LOCATION_MANAGER_GPS_RESET = "location_manager_gps_reset";
    private static final String ATLAS_SCAN_RESULT = "atlas_scan_result";
    private static final String ATLAS_BATTERY_STAT = "atlas_battery_stat";
    private static final String PENDING_WORKOUT_PROCESSOR_RESULT = "pending_workout_processor_result";
    private static final String AD_LOAD_RESULT = "ad_load_result";

    // Debug keys
    public static final String AMPLITUDE_DEBUG_KEY = "amplitude_key";
    public static final String CLIENT_EVENTS_DEBUG_KEY = "client_events_key";

    // Keys
    public static final String SCREEN_NAME = "screen_name";
    /**
     * Default value of the "event" dimension set by createDimensions; callers that put their own
     * "event" key replace it, because custom dimensions are merged in afterwards.
     */
    private static final String ACTION_EVENT = "action_event";
    private static final String USER_TYPE = "user_type";

    /**
     * Injected dependencies stay null until injection runs, so init() and every track method
     * assume the injector has already filled them in.
     */
    @Inject AppConfig appConfig;
    @Inject UacfClientEventsSdk uacfClientEventsSdk;
    @Inject EcommManager ecommManager;
    @Inject AnalyticsCache analyticsCache;
    @Inject AuthenticationManager authenticationManager;
    @Inject UserManager userManager;
    @ForApplication @Inject Context context;

    /**
     * Volatile so that the write made by installAmplitude inside the init task is seen by tracking
     * methods on other threads; it turns true only after the whole Amplitude setup chain succeeds,
     * and nothing here sets it back to false.
     */
    private volatile boolean amplitudeInitialized = false;

    /**
     * Categories for the deprecated category/action event form; each constant carries the exact
     * string that is sent, which may contain spaces or mixed case, e.g. ATLAS_JUMP_LOG goes out as
     * "Jump Log".
     */
    public enum EventCategory {
        ACCOUNT("account"),
        ACTIVITY_FEED("activity_feed"),
        CHALLENGES("challenges"),
        FRIEND_CHALLENGES("friend_challenges"),
        HELP("help"),
        REPORT_PROBLEM("settings_report_problem"),
        MARKETING("marketing"),
        MEDIA("media"),
        ROUTE("route"),
        SENSOR("sensor"),
        SOCIAL("social"),
        RECORD_WORKOUT("record_workout"),
        LOG_WORKOUT("log_workout"),
        WORKOUT("workout"),
        ACTIVITY_TRACKER("activity_tracker"),
        NUTRITION("nutrition"),
        USER("user"),
        RATE_MY_WORKOUT("rate_my_workout"),
        WEAR("android_wear"),
        GOAL("goals"),
        ATLAS_CONNECT("atlas_connect"),
        ATLAS_SETTINGS("atlas_settings"),
        TRAINING_PLANS("training_plans"),
        NOTIFICATION_INBOX("notification_inbox"),
        PRODUCT_CAROUSEL("product_carousel"),
        PRODUCT_CAROUSEL_DETAILS("product_carousel_details"),
        ACTIONABLE_NOTIFICATION("actionable_notification"),
        RECOVERY_UPDATE_FIRMWARE("recovery_update_firmware"),
        TRAINING_DASHBOARD("training_dashboard"),
        RECOVERY_SHOE_PAIRED("recovery_shoe_paired"),
        RECOVERY_UPSELL_LEARN_MORE("recovery_upsell_learn_more"),
        RECOVERY_UPSELL("recovery_upsell"),
        INTENSITY("intensity"),
        CONNECTED_GEAR("connected_gear_module"),
        TRAINING_MY_PLAN("my_training_my_plan"),
        ATLAS_JUMP_DETAILS("jump_details"),
        ATLAS_JUMP_TEST_IN_PROGRESS("jump_test_in_progress"),
        ATLAS_JUMP_TEST_COUNTDOWN("jump_test_countdown"),
        ATLAS_JUMP_TEST_NO_JUMPS_DETECTED("no_jumps_detected"),
        ATLAS_JUMP_TEST_SELF_REPORTED_MEASURES("self_reported_measures"),
        ATLAS_JUMP_TEST_START("jump_test_start"),
        ATLAS_JUMP_TEST_PAUSED("jump_test_paused"),
        ATLAS_JUMP_TEST_CALCULATING("jump_test_calculating"),
        ATLAS_CANCEL_JUMP_TEST("cancel_jump_test"),
        ATLAS_JUMP_TEST_CAROUSEL("jump_test_carousel"),
        ATLAS_REDO_JUMPS("redo_jumps"),
        ATLAS_FATIGUE_INSIGHT("fatigue_insight"),
        ATLAS_JUMP_TEST_RESULTS("jump_test_results"),
        WEEKLY_SUMMARY("weekly_summary"),
        ATLAS_FIRMWARE_FAILED("firmware_update_failed"),
        SELECT_SHOE_MODEL("select_shoe_model"),
        ATLAS_INTENSITY_NO_MVP("intensity_no_mvp"),
        ATLAS_LOST_SHOE_CONNECTION("Lost Shoe Connection"),
        ATLAS_MOVE_YOUR_SHOES("Move Your Shoes"),
        ATLAS_JUMP_LOG("Jump Log"),
        ATLAS_FATIGUE_REPORT("Fatigue Report"),
        ATLAS_JUMP_TEST_REMINDER("jump_test_reminder"),
        SETTINGS_PRIVACY("settings_privacy"),
        ATLAS_DEVICE("device_atlas"),
        CREATE_POST("create_post"),
        ATLAS_OOBE("atlas_oobe"),
        ATLAS_SYNC("atlas_sync"),
        ATLAS_SHOE_HOME_VIEW("shoeHomeView"),
        ATLAS_SHOE_HOME_ACTION("shoeHomeAction");

        private String name;

        EventCategory(String name) {
            this.name = name;
        }

        /**
         * Returns the wire name rather than the constant name, so the concatenation in
         * trackGenericEvent yields e.g. "user/initialization" for USER.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Runs third-party setup through MyInitThirdPartyAnalytics, then hands this instance to the
     * authentication manager and pushes the current user to Crashlytics. If Amplitude is not yet
     * initialized when updateTrackingInfo runs, the Amplitude step is skipped here, and
     * installAmplitude passes the current user id itself when it initializes.
     */
    public void init() {
        new MyInitThirdPartyAnalytics().execute();
        authenticationManager.initAnalytics(this);
        updateTrackingInfo();
    }


    /**
     * Goes straight to the Amplitude singleton without checking amplitudeInitialized; the timeout
     * is in milliseconds.
     */
    public void setSessionTimeout(long timeout) {
        Amplitude.getInstance().setSessionTimeoutMillis(timeout);
    }

    /**
     * Start times keyed by screen name, in SystemClock.elapsedRealtime() milliseconds. An entry
     * lives from startTrackView until the matching stopTrackView removes it, and a second start
     * for the same name overwrites the first.
     */
    private Map<String, Long> viewClassMap = new ArrayMap<>();

    /**
     * elapsedRealtime is monotonic and keeps counting through deep sleep, so wall-clock changes
     * cannot skew the measured duration; a null name is ignored.
     */
    public void startTrackView(String screenName) {
        if (screenName != null) {
            viewClassMap.put(screenName, SystemClock.elapsedRealtime());
        }

    }

    /**
     * Call this method when a screen view is over to log the current time spent on screen.
     * @param screenName Name of the screen that you want to send.
     */
    public void stopTrackView(String screenName) {
        // A null name sends nothing and leaves any stored start time in place.
        if (screenName != null) {
            Long startTime = viewClassMap.get(screenName);
            Map<String, Object> customDimensions = new ArrayMap<>();
            // Without a prior startTrackView the screen view is still sent, just without
            // time_on_screen; e.g. a start at 10000 ms and a stop at 13500 ms give time_on_screen
            // 3500.
            if (startTime != null) {
                customDimensions.put("time_on_screen", SystemClock.elapsedRealtime() - startTime);
                // Removing the entry means a second stop for the same screen reports no duration.
                viewClassMap.remove(screenName);
                MmfLogger.debug(TAG + " trackView " + screenName + " time_on_screen: " + (SystemClock.elapsedRealtime() - startTime));
            }
            customDimensions.put(SCREEN_NAME, screenName);
            // time_on_screen travels as an extra dimension on the same screen_viewed payload sent
            // to both back ends.
            sendUacfClientScreen(customDimensions);
            sendAmplitudeScreen(customDimensions);

        }
    }

    /**
     * Tracks the screen by name.
     * @param screenName Name of the screen that you want to send.
     */
    public void trackView(String screenName) {
        // Unlike stopTrackView, this neither reads nor clears viewClassMap, so any pending start
        // time for this screen stays stored.
        if (screenName != null) {
            Map<String, Object> customDimensions = mapOf(SCREEN_NAME, screenName);
            sendUacfClientScreen(customDimensions);
            sendAmplitudeScreen(customDimensions);
        }
    }

    /**
     * Tracks the screen by name with dimensions.
     * @param screenName Name of the screen that you want to send.
     */
    public void trackViewWithDimensions(String screenName, Map<String, Object> customDimensions) {
        // customDimensions must be non-null and mutable: screen_name is written into the caller's
        // map, replacing any existing value, and that same map object is passed on to both
        // senders.
        if (screenName != null) {
            customDimensions.put(SCREEN_NAME, screenName);
            sendUacfClientScreen(customDimensions);
            sendAmplitudeScreen(customDimensions);
        }
    }

    /**
     * Send MVP upsell events
     * @param entryPoint the part of the application you hit upsell from
     */
    public void trackMvpUpsellEvent(String eventName, String entryPoint) {
        // eventName is passed through unchanged, with entry_point as the only dimension; a null
        // entryPoint is kept as a null value.
        Map<String, Object> customDimensions = mapOf(
                "entry_point", entryPoint
        );
        trackGenericEvent(eventName, customDimensions);
    }

    /**
     * Send MVP purchase events
     * @param eventName corresponds to purchase success or purchase failure
     * @param entryPoint should match entryPoint value set in {@link #trackMvpUpsellEvent}
     * @param subscriptionType type of paid MVP subscription (such as month, year, etc)
     * @param freeTrialStatus true if paid MVP subscription is on a free trial
     * @param freeTrialDuration length of the free trial
     */
    public void trackMvpPurchaseEvent(String eventName, String entryPoint, String subscriptionType,
                                      boolean freeTrialStatus, int freeTrialDuration) {
        // The boolean and int are autoboxed, so they stay Boolean and Integer values in the map
        // rather than strings.
        Map<String, Object> customDimensions = mapOf(
                "entry_point", entryPoint,
                "subscription_type", subscriptionType,
                "free_trial_status", freeTrialStatus,
                "free_trial_duration", freeTrialDuration
        );
        trackGenericEvent(eventName, customDimensions);
    }

    /**
     * Always sent under the fixed name experiment_start; variantIndex is boxed to an Integer.
     */
    public void trackExperimentStartEvent(String experimentName, String variantName, int variantIndex) {
        Map<String, Object> customDimensions = mapOf(
                "experiment_name", experimentName,
                "variant_name", variantName,
                "variant_index", variantIndex
        );
        trackGenericEvent("experiment_start", customDimensions);
    }

    /**
     * Tracking the benefit carousel swiping action
     */
    public void trackBenefitCarouselSwiped(String screenName) {
        // user_type is fixed to "new" here, while the login and password flows below fix it to
        // "existing".
        final String userType = "new";
        Map<String, Object> customDimensions = mapOf(USER_TYPE, userType, SCREEN_NAME, screenName);
        trackGenericEvent("benefit_carousel_swiped",customDimensions);
    }
    /*
        Tracking the login button tapped actions
     */
    public void trackLoginTapped(String userType, String screenName) {
        Map<String, Object> customDimensions = mapOf(USER_TYPE, userType, SCREEN_NAME, screenName);
        trackGenericEvent("login_tapped", customDimensions);
    }

    /**
     * Wraps the single result in a one-element list, so login_attempted always carries
     * attempt_result as a list, matching the list overload.
     */
    public void trackLoginAttempted(String attemptResult, String screenName) {
        List<String> attemptResultList = new ArrayList<>();
        attemptResultList.add(attemptResult);
        trackLoginAttempted(attemptResultList, screenName);
    }

    public void trackLoginAttempted(List<String> attemptResults, String screenName) {
        final String userType = "existing";
        Map<String, Object> customDimensions = mapOf("attempt_result", attemptResults, USER_TYPE, userType, SCREEN_NAME, screenName);
        trackGenericEvent("login_attempted", customDimensions);
    }

    /**
     * track the success or not of facebook permission requests
     */
    public void trackFacebookPermissionRequested(Boolean loginPermissionSuccess, String userType, String screenName) {

        // The login permission is sent as the string "true" or "false", and
        // facebook_friends_list_permission is always present with a null value;
        // loginPermissionSuccess is unboxed, so it must not be null.
        Map<String, Object> customDimensions = mapOf("facebook_login_permission", loginPermissionSuccess ? "true" : "false", "facebook_friends_list_permission", null, USER_TYPE, userType, SCREEN_NAME, screenName);
        trackGenericEvent("facebook_permission_requested",customDimensions);
    }

    public void trackForgotPasswordTapped(String screenName) {
        Map<String, Object> customDimensions = mapOf(USER_TYPE, "existing", SCREEN_NAME, screenName);
        trackGenericEvent("forgot_pw_tapped", customDimensions);
    }

    public void trackContactSupportTapped(String screenName) {
        Map<String, Object> customDimensions = mapOf(USER_TYPE, "existing", SCREEN_NAME, screenName);
        trackGenericEvent("contact_support_tapped", customDimensions);
    }

    /**
     * Tracking story sharing
     */
    public void trackStoryShare(String screenName) {
        // Uses the literal "screen_name", which equals SCREEN_NAME, in a HashMap instead of mapOf;
        // the payload keys are the same.
        Map<String, Object> customDimensions = new HashMap<>();
        customDimensions.put("screen_name", screenName);
        trackGenericEvent("story_shared", customDimensions);
    }

    /**
     * attempt_result here is a single string, whereas the login and sign-up list overloads send a
     * list.
     */
    public void trackResetPasswordAttempted(String resultSuccess, String screenName) {
        Map<String, Object> customDimensions = mapOf("attempt_result", resultSuccess, USER_TYPE, "existing", SCREEN_NAME, screenName);
        trackGenericEvent("reset_pw_attempted",customDimensions);
    }

    public void trackSignupAttemptedSuccess(String screenName) {
        Map<String, Object> customDimensions = mapOf("attempt_result", "success", USER_TYPE, "new", SCREEN_NAME, screenName);
        trackGenericEvent("signup_attempted",customDimensions);
    }

    public void trackSignupAttempted(List<String> results, String screenName) {
        Map<String, Object> customDimensions = mapOf("attempt_result", results, USER_TYPE, "new", SCREEN_NAME, screenName);
        trackGenericEvent("signup_attempted",customDimensions);
    }

    /**
     * Tracking device connected
     * @param manufacture manufacture of product user sync
     * @param model model of product user sync
     */
    public void trackDeviceConnected(String manufacture, String model){
        Map<String, Object> customDimensions = mapOf("connected_sensor_manufacture", manufacture, "connected_sensor_model", model);
        trackGenericEvent("device_connected",customDimensions);
    }

    /**
     * @param statSelected string that specifies which stat was selected
     */
    public void trackStatSwapped(String statSelected) {
        Map<String, Object> customDimensions = mapOf("stat_selected", statSelected);
        trackGenericEvent("stat_swapped", customDimensions);
    }


    /**
     * Convenience form of the deprecated category overload with no extra dimensions.
     */
    public void trackGenericEvent(EventCategory event, String eventType, String label) {
        trackGenericEvent(event, eventType, label, null);
    }
    /**
     * Tracks an event in the given category.
     *
     * @param event the event category
     * @param eventType the action to set with data
     * @param label the label
     * @param customDimensions additional dimensions, may be null
     * @deprecated Use {@link #trackGenericEvent(String, Map)} with custom dimensions instead
     */
    @Deprecated
    public void trackGenericEvent(EventCategory event, String eventType, String label, Map<String, Object> customDimensions) {
        // Base dimensions are built first and custom ones are merged over them, so a caller's
        // "event" key replaces the default; e.g. trackInitializationEvent ends with
        // event=init_cd_event.
        Map<String, Object> map = createDimensions(event.toString(), eventType, label);
        if (customDimensions != null) {
            map.putAll(customDimensions);
        }
        // The event name is the category and action joined by a slash, e.g. USER with
        // "initialization" gives "user/initialization".
        String eventName = event + "/" + eventType;

        sendUacfClientEvent(eventName, map);
        sendAmplitudeEvent(eventName, map);
    }

    public void trackGenericEvent(String eventName) {
        trackGenericEvent(eventName, null);
    }

    /**
     * Sends the name and map unchanged to both back ends; a null map reaches the client events SDK
     * as null and Amplitude with no properties.
     */
    public void trackGenericEvent(@NonNull String eventName, @Nullable Map<String, Object> customDimensions) {
        sendUacfClientEvent(eventName, customDimensions);
        sendAmplitudeEvent(eventName, customDimensions);
    }


    /**
     * The four base keys of the legacy format; "event" is always ACTION_EVENT until a caller's map
     * overrides it.
     */
    private Map<String, Object> createDimensions(String event, String action, String label) {
        return mapOf(
                "category", event,
                "event", ACTION_EVENT,
                "action", action,
                "label", label
        );
    }

    /**
     * Builds a map from alternating key and value arguments.
     *
     * @param args The first of each pair is the key, the second is the value.
     * @return The map data
     * @throws IllegalArgumentException if the arguments are not passed in pairs
     */

    @SuppressWarnings("unchecked")
    public static Map<String, Object> mapOf(Object... args) {
        // Every key needs a value; e.g. mapOf("a", 1, "b") has three arguments and throws.
        if (args.length % 2 != 0) {
            throw new IllegalArgumentException("Arguments must be passed in pairs.");
        }
        int pairCount = args.length / 2;
        // Sized to the pair count. Each key is cast to String, so a non-string key throws
        // ClassCastException; a repeated key keeps its last value; null values are stored as they
        // are.
        Map<String, Object> answer = new ArrayMap<>(pairCount);
        for (int i = 0; i < args.length; i += 2) {
            answer.put((String) args[i], args[i+1]);
        }
        return answer;
    }

    /**
     * Initialization event
     */
    public void trackInitializationEvent(Map<String, Object> customDimensions) {
        // Mutates the caller's map; the same map, including the init_cd_event marker, is then also
        // pushed as Amplitude user properties.
        customDimensions.put("event", "init_cd_event");
        trackGenericEvent(EventCategory.USER, "initialization", "", customDimensions);
        setAmplitudeUserProperties(customDimensions);
    }

    /**
     * Initialization event
     */
    public void trackInitializationEventMetrics(Map<String, Object> customDimensions) {
        // Sends the same user/initialization event as trackInitializationEvent with a different
        // marker, but does not touch user properties.
        customDimensions.put("event", "init_cm_event");
        trackGenericEvent(EventCategory.USER, "initialization", "", customDimensions);
    }

    /**
     * Tracking log workout
     */
    public void trackLogWorkout(Map<String, Object> customDimensions) {
        customDimensions.put("event", "log_workout");
        // The map must hold a non-null workout_activity_sub_type entry, whose string form becomes
        // the label.
        trackGenericEvent(EventCategory.LOG_WORKOUT, "save_workout", customDimensions.get("workout_activity_sub_type").toString(), customDimensions);
        // The Answers event is logged whether or not Amplitude is ready.
        Answers.getInstance().logCustom(new CustomEvent("Log Workout"));
    }

    /**
     * Activity tracker data
     */
    public void trackActivityTrackerData(Map<String, Object> customDimensions) {
        customDimensions.put("event", "activity_tracker_data_loaded_cd");
        // The event name becomes "activity_tracker/Data Loaded", keeping the space from the
        // action.
        trackGenericEvent(EventCategory.ACTIVITY_TRACKER, "Data Loaded", "", customDimensions);
    }

    /**
     * Start challenge (user joined)
     * @param customDimensions additional param
     */
    public void trackChallangeSignUp(Map<String, Object> customDimensions) {
        customDimensions.put("event", "challenge_signup");
        trackGenericEvent(EventCategory.CHALLENGES, "Joined", "", customDimensions);
    }

    /**
     * Track when a sensor is connected
     * @param customDimensions additional params
     */
    public void trackSensorConnected(Map<String, Object> customDimensions) {
        customDimensions.put("event", "sensor_connected");
        // Action and label are both empty, so the event name is "sensor/" and the label dimension
        // is the empty string.
        trackGenericEvent(EventCategory.SENSOR, "", "", customDimensions);
    }

    /**
     * Track route created
     * @param customDimensions additional params
     */
    public void trackRouteCreated(Map<String, Object> customDimensions) {
        customDimensions.put("event", "route_created");
        trackGenericEvent(EventCategory.ROUTE, "Create", "", customDimensions);
    }

    /**
     * Track nutrition logged
     * @param customDimensions additional params
     */
    public void trackNutritionLogged(Map<String, Object> customDimensions) {
        customDimensions.put("event", "nutrition_logged");
        trackGenericEvent(EventCategory.NUTRITION, "food_logged", "", customDimensions);
    }

    /**
     * Track social add friend
     * @param customDimensions additional params
     */
    public void trackSocialAddFriend(Map<String, Object> customDimensions) {
        customDimensions.put("event", "social_add_friends");
        trackGenericEvent(EventCategory.SOCIAL, "invite_friend", "", customDimensions);
    }

    /**
     * Track a friend request
     * @param customDimensions additional params
     */
    public void trackSocialFriendRequest(Map<String, Object> customDimensions) {
        customDimensions.put("event", "friend_request");
        trackGenericEvent(EventCategory.SOCIAL, "mmf_user_added_as_friend", "", customDimensions);
    }

    /**
     * Registration success
     * @param customDimensions additional params
     */
    public void trackRegistrationSuccess(Map<String, Object> customDimensions) {
        customDimensions.put("event", "registration_success");
        trackGenericEvent(EventCategory.ACCOUNT, "registration", "success", customDimensions);
        // Besides the legacy event, logs an Answers sign-up marked successful;
        // trackRegistrationFailed mirrors this with the "failed" label and putSuccess(false).
        Answers.getInstance().logSignUp(new SignUpEvent().putSuccess(true));
    }

    /**
     * Registration failed
     * @param customDimensions additional params
     */
    public void trackRegistrationFailed(Map<String, Object> customDimensions) {
        customDimensions.put("event", "registration_failed");
        trackGenericEvent(EventCategory.ACCOUNT, "registration", "failed", customDimensions);
        Answers.getInstance().logSignUp(new SignUpEvent().putSuccess(false));
    }

    /**
     * Tracking image save action
     */
    public void trackImageSaved() {
        // screen_name is fixed to edit_photo, whatever screen triggers the save.
        Map<String, Object> customDimensions = mapOf(SCREEN_NAME, "edit_photo");
        trackGenericEvent("image_downloaded", customDimensions);
    }

    public void trackAuthenticationFailure(String authType, Exception exception) {
        // The auth type becomes the attribute key and the exception message its value, both cut to
        // 100 characters; a null message stays null, but exception itself must be non-null.
        final String attribute = truncateStringForAnswers(authType);
        final String value = truncateStringForAnswers(exception.getMessage());
        Answers.getInstance().logCustom(new CustomEvent(AUTHENTICATION_RESULT).putCustomAttribute(attribute, value));
    }

    public void trackAuthenticationSuccess(String authType) {
        final String attribute = truncateStringForAnswers(authType);
        // Uses the same attribute key as the failure path with the fixed value SUCCESS, so success
        // and failure share one Answers event name.
        Answers.getInstance().logCustom(new CustomEvent(AUTHENTICATION_RESULT).putCustomAttribute(attribute, "SUCCESS"));
    }

    public void trackLocationManagerGpsHealthCheck() {
        Answers.getInstance().logCustom(new CustomEvent(LOCATION_MANAGER_HEALTH_CHECK));
    }

    public void trackLocationManagerGpsReset() {
        Answers.getInstance().logCustom(new CustomEvent(LOCATION_MANAGER_GPS_RESET));
    }

    public void trackAtlasScanResult(String scanResult) {
        Answers.getInstance().logCustom(new CustomEvent(ATLAS_SCAN_RESULT).putCustomAttribute("Result", scanResult));
    }

    /**
     * The battery level is passed as a numeric attribute, not a string.
     */
    public void trackAtlasBatteryStat(int batteryStat) {
        Answers.getInstance().logCustom(
            new CustomEvent(ATLAS_BATTERY_STAT).putCustomAttribute("Battery Level", batteryStat)
        );
    }

    public void trackPendingWorkoutProcessor(String processorResult) {
        Answers.getInstance().logCustom(
                new CustomEvent(PENDING_WORKOUT_PROCESSOR_RESULT).putCustomAttribute("Result", processorResult)
        );
    }

    public void trackAdLoadResult(String screen, AdPosition adPosition, String result) {
        // The attribute key is the truncated screen name, a dot, then the ad position value.
        String key = truncateStringForAnswers(screen) + "." + adPosition.getPosition();
        String truncatedResult = truncateStringForAnswers(result);
        Answers.getInstance().logCustom(
            new CustomEvent(AD_LOAD_RESULT).putCustomAttribute(key, truncatedResult)
        );
    }

    // Custom attribute key and value can not exceed 100 characters.
    // Do a check and truncate the extra stuff.
    private String truncateStringForAnswers(String string) {
        // E.g. a 150-character string returns its first 100 characters; strings of 100 characters
        // or fewer, and null, come back unchanged.
        if (string != null && string.length() > 100) {
            return string.substring(0, 100);
        } else {
            return string;
        }
    }


    public void trackTransactionSuccessful(PremiumProductItem item, String transactionName, String orderId, String sku, Integer quantity, Double amount, String paymentMethod, String currency) {
        // Currency.getInstance throws for a null or unknown ISO 4217 code; the catch leaves
        // currencyValue null, and the purchase is still logged without a currency.
        Currency currencyValue = null;
        try {
            currencyValue = Currency.getInstance(currency);
        } catch (Exception ex) {
            // Continue as null
        }

        // The purchase is recorded with EcommManager before any analytics event is sent.
        ecommManager.purchase(orderId, item);

        // Sends the legacy account/mvp_purchased event with label success and no extra dimensions.
        trackGenericEvent(EventCategory.ACCOUNT, "mvp_purchased", "success");

        // amount is unboxed and quantity is dereferenced here, so both must be non-null; quantity
        // is sent as the item type string.
        Answers.getInstance().logPurchase(new PurchaseEvent()
                .putItemPrice(BigDecimal.valueOf(amount))
                .putCurrency(currencyValue)
                .putItemName(transactionName)
                .putItemType(quantity.toString())
                .putItemId(sku)
                .putSuccess(true));

        // log revenue to Amplitude
        if (amplitudeInitialized){
            // Revenue goes to Amplitude only once it is initialized; otherwise it is skipped
            // without the error log that sendAmplitudeEvent writes.
            Revenue revenue = new Revenue()
                    .setProductId(sku)
                    .setPrice(amount)
                    .setQuantity(quantity);
            Amplitude.getInstance().logRevenueV2(revenue);
        }

    }

    public void trackTransactionFailed(String string) {
        // The failure reason travels as a custom dimension on the same account/mvp_purchased event
        // with label failed; the Answers purchase event carries only the failure flag.
        Map<String, Object> customDimensions = mapOf("reason", string);
        trackGenericEvent(EventCategory.ACCOUNT, "mvp_purchased", "failed", customDimensions);

        Answers.getInstance().logPurchase(new PurchaseEvent()
                .putSuccess(false));
    }

    /**
     * Notification inbox click event
     */
    public void trackNotificationInboxClick(Map<String, Object> customDimensions, String label) {
        // Tap and delete share the notification_action_event marker and differ only in action,
        // giving notification_inbox/Tapped versus notification_inbox/deleted.
        customDimensions.put("event", "notification_action_event");
        trackGenericEvent(EventCategory.NOTIFICATION_INBOX, "Tapped", label, customDimensions);
    }

    /**
    * Notification inbox delete event
    */
    public void trackNotificationInboxDeleted(Map<String, Object> customDimensions, String label) {
        customDimensions.put("event", "notification_action_event");
        trackGenericEvent(EventCategory.NOTIFICATION_INBOX, "deleted", label, customDimensions);
    }

    /**
     * Notification inbox view event
     */
    public void trackViewNotificationInbox(Map<String, Object> customDimensions) {
        // Sent as a screen view, not an event: the marker is added to the caller's map, then
        // trackViewWithDimensions adds screen_name notification_inbox.
        customDimensions.put("event", "notification_screen");
        trackViewWithDimensions("notification_inbox", customDimensions);

    }

    /**
     * Track utm tags
     *
     * @param campaignArguments the arguments to track
     */
    public void trackUserProperties(Map<String, Object> campaignArguments) {

        // Goes through setAmplitudeUserProperties, so it is dropped with an error log while
        // Amplitude is not initialized.
        setAmplitudeUserProperties(campaignArguments);
    }

    /**
     * Clear all utm tags
     */
    public void clearUserProperties() {
        // Each tag is overwritten with the literal string "null", not a JSON null. Unlike
        // setAmplitudeUserProperties, this calls Amplitude directly, so nothing is recorded in
        // analyticsCache.
        Map<String, Object> campaignArguments = mapOf(
                "utm_medium", "null",
                "utm_source", "null",
                "utm_content", "null",
                "deeplink_source", "null",
                "deeplink_value", "null"
        );
        JSONObject eventProperties = new JSONObject(campaignArguments);

        // TODO: add logging
        Amplitude.getInstance().setUserProperties(eventProperties);
    }

    public void updateTrackingInfo() {
        // Crashlytics gets the username and id only when a user exists; with no user, Crashlytics
        // keeps its previous values, while Amplitude's user id is cleared if Amplitude is ready.
        User user = userManager.getCurrentUser();
        if (user != null) {
            Crashlytics.setUserName(user.getUsername());
            Crashlytics.setUserIdentifier(user.getId());

            if (amplitudeInitialized) {
                Amplitude.getInstance().setUserId(user.getId());
            }
        } else if (amplitudeInitialized) {
            Amplitude.getInstance().setUserId(null);
        }
    }

    //
    // ----- Internal Methods --------------------------------------------------------------------
    //
    private class MyInitThirdPartyAnalytics extends ExecutorTask<Void, Void, Void> {
        /**
         * Runs both setups in order; each catches its own exceptions, so a comScore failure does
         * not stop Amplitude setup.
         */
        @Override
        protected Void onExecute(Void... params) {
            installComscore();
            installAmplitude();
            return null;
        }
    };

    private void installComscore() {
        try {
            // Any exception from these comScore calls is reported and swallowed; no flag records
            // whether comScore setup worked.
            comScore.setAppContext(context);
            comScore.setCustomerC2(appConfig.getComscoreCustomerId());
            comScore.setPublisherSecret(appConfig.getComscorePublisherSecret());
        } catch (Exception ex) {
            MmfLogger.reportError("Comscore failed to setup.", ex);
        }
    }

    private void installAmplitude() {
        try {
            // The current user id, if any, is given to Amplitude at initialization, which covers a
            // user already logged in when init() skipped Amplitude.
            String amplitudeApiKey = appConfig.getAmplitudeApiKey();
            String userId = null;
            EntityRef<User> userRef = userManager.getCurrentUserRef();
            if (userRef != null) {
                userId = userRef.getId();
            }
            // The context is cast to Application for foreground tracking, so the injected
            // application context must be an Application instance. If any call in this chain
            // throws, the catch below reports it and amplitudeInitialized stays false.
            Amplitude.getInstance()
                    .initialize(context, amplitudeApiKey, userId)
                    .enableForegroundTracking((Application)context)
                    .enableLocationListening()
                    .setDeviceId(new SecureDeviceIdProviderImpl(context).get());

            // Set only after the full chain returns, so methods gated by this flag reach Amplitude
            // only after setup has finished.
            amplitudeInitialized = true;

        } catch (Exception ex) {
            MmfLogger.reportError("Amplitude failed to setup.", ex);
        }
    }

    private void sendUacfClientEvent(String event, Map<String, Object> customDimensions) {
        // Client events are sent regardless of Amplitude's state, and each is also added to
        // analyticsCache under the "event" type.
        uacfClientEventsSdk.reportEvent(event, customDimensions);
        analyticsCache.addClientEvent("event", event, customDimensions);
    }

    private void sendUacfClientScreen(Map<String, Object> customDimensions) {

        // A missing screen_name only triggers a warning; the screen view is still reported.
        if(customDimensions == null || !customDimensions.containsKey(SCREEN_NAME)) {
            MmfLogger.warn(TAG + " ClientEvent event=screen_viewed without screen_name");
        }
        uacfClientEventsSdk.reportEvent("screen_viewed", customDimensions);

        // The cache entry falls back to an empty name when none is present; the cast assumes
        // screen_name holds a String.
        String screenName = "";
        if (customDimensions != null && customDimensions.containsKey(SCREEN_NAME)) {
            screenName = (String) customDimensions.get(SCREEN_NAME);
        }

        analyticsCache.addClientEvent("view", screenName, customDimensions);
    }


    private void sendAmplitudeEvent(@NonNull String event) {
        sendAmplitudeEvent(event, null);
    }

    private void sendAmplitudeEvent(@NonNull String event, Map<String, Object> customDimensions) {
        // When Amplitude is not ready, the event is logged as an error and dropped rather than
        // queued, and it is not added to analyticsCache either.
        if (!amplitudeInitialized) {
            MmfLogger.error(TAG + " amplitude not initialized. event=" + event);
        }
        else {
            // A null map is sent as null properties rather than as an empty JSON object.
            JSONObject eventProperties = null;
            if (customDimensions != null) {
                eventProperties = new JSONObject(customDimensions);
            }

            Amplitude.getInstance().logEvent(event, eventProperties);
            analyticsCache.addAmplitudeEvent("event", event, customDimensions);

        }
    }

    /**
     * customDimensions is read directly, so it must be non-null; every caller in this class passes
     * a map that contains screen_name.
     */
    private void sendAmplitudeScreen(@NonNull Map<String, Object> customDimensions) {
        if (!amplitudeInitialized) {
            MmfLogger.error(TAG + " amplitude not initialized. event=screen_viewed");
        }
        else {

            if(!customDimensions.containsKey(SCREEN_NAME)) {
                MmfLogger.warn(TAG + " Amplitude event=screen_viewed without screen_name");
            }
            JSONObject eventProperties = new JSONObject(customDimensions);

            String screenName = "";
            if (customDimensions.containsKey(SCREEN_NAME)) {
                screenName = (String) customDimensions.get(SCREEN_NAME);
            }

            Amplitude.getInstance().logEvent("screen_viewed", eventProperties);

            analyticsCache.addAmplitudeEvent("view", screenName, customDimensions);

        }
    }

    /**
     * Public so callers can set user properties directly; the same drop-with-error rule as
     * sendAmplitudeEvent applies, and successful updates are cached under user_properties.
     */
    public void setAmplitudeUserProperties(@NonNull Map<String, Object> userProperties) {
        if (!amplitudeInitialized) {
            MmfLogger.error(TAG + " amplitude not initialized.");
        }
        else {
            JSONObject eventProperties = new JSONObject(userProperties);

            Amplitude.getInstance().setUserProperties(eventProperties);
            analyticsCache.addAmplitudeEvent("user_properties", "User Properties Update", userProperties);
        }
    }

    /**
     * The same input string always lands in the same cohort, so an id keeps one letter across
     * calls. totalCohorts above 26 throws IllegalArgumentException, and zero or a negative count
     * makes BigInteger.mod throw ArithmeticException.
     */
    public static String calculateFeatureTestCohort(String string, int totalCohorts) {
        // This takes the id string, turns it into a md5 hash and converts that into a number bounded by
        // the number of total cohorts and then maps it to a letter.

        // make sure we don't go over our Alphabet.
        if (totalCohorts > ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length())) {
            throw new IllegalArgumentException("Too many total cohorts");
        }

        String hash = HashUtils.md5(string);
        // HashUtils.md5 must return a hexadecimal string, because it is parsed in base 16 as a
        // non-negative number.
        BigInteger hashNumber = new BigInteger(hash, 16);
        // mod with a positive modulus gives a value from 0 to totalCohorts - 1; e.g. with 3
        // cohorts, a remainder of 2 selects index 2, the letter C.
        BigInteger modResult = hashNumber.mod(BigInteger.valueOf(totalCohorts));
        int cohortCharacter = modResult.intValue();
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(cohortCharacter, cohortCharacter + 1);
    }
}
