/*
 * Reads the feature set from FeatureManager on each run and saves six availability flags as
 * booleans in this checker's SharedPreferences. It then posts a FeatureCheckerRetrieveEvent. The
 * two public accessors read the notification inbox flag and the premium menu color flag back from
 * those preferences. Before the first successful run, or after a failed one, they return their
 * defaults or the last saved values. The class is a Singleton, so all callers share one instance
 * and the same preferences file.
 */
package com.velvadex.android.checker;

import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.feature.FeatureManager;
import com.ua.zenvenix.internal.feature.FeatureSet;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Checks every 8 hours to see which features are valid. Retrieves the data from the feature manager
 * and save as booleans to the feature preferences. These booleans are exposed via method calls.
 * If the notification inbox boolean doesn't exist, it defaults to true.
 * */
@Deprecated
@Singleton
public class FeatureChecker extends Checker {
    /**
     * This name and PREF_HAS_NOTIFICATION_INBOX are public, so code outside this class can reach
     * the same preferences file and key.
     */
    public static final String PREF_NAME = "featureChecker";
    public static final String PREF_HAS_NOTIFICATION_INBOX = "hasNotificationInbox";
    private static final String PREF_HAS_GOOGLE_FIT = "hasGoogleFit";
    private static final String PREF_HAS_NEW_TRAINING_PLANS = "hasNewTrainingplans";
    private static final String PREF_HAS_FRIEND_CHALLENGE = "hasFriendChallenge";
    private static final String PREF_HAS_USER_GOAL = "hasUserGoal";
    private static final String PREF_HAS_WEATHER = "hasWeather";
    /**
     * The preference keys differ from the feature names below, and the accessors read only these
     * keys.
     */
    private static final String PREF_HAS_PREMIUM_MENU_UPGRADE_COLOR_TEST = "hasPremiumColorMenu";

    /**
     * These are the identifiers passed to FeatureSet.hasFeatureAvailable; each result is saved
     * under the matching PREF_ key.
     */
    private static final String FEATURE_GOOGLE_FIT = "google_fit";
    private static final String FEATURE_NEW_TRAINING_PLANS = "new_trainingplans_android";
    private static final String FEATURE_FRIEND_CHALLENGE = "friendchallenge_android";
    private static final String FEATURE_USER_GOAL = "usergoal_android";
    private static final String FEATURE_WEATHER = "android_weather_v1";
    private static final String FEATURE_NOTIFICATION_INBOX = "android_notification_inbox_v1";
    private static final String FEATURE_PREMIUM_MENU_UPGRADE_COLOR_TEST = "premium_color_menu_B";

    /**
     * 8 hours is 8 × 3,600,000 = 28,800,000 ms.
     */
    private static final long RECHECK_DURATION_MS = TimeUnit.HOURS.toMillis(8);

    @Inject
    FeatureManager featureManager;
    @Inject
    protected EventBus eventBus;

    @Override
    protected boolean isUserAuthenticationRequired() {
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        try {
            // If getFeatures throws UaException, nothing is written and no event is posted, so the
            // earlier values remain.
            FeatureSet featureSet = featureManager.getFeatures();
            boolean hasGoogleFitEnabled = featureSet.hasFeatureAvailable(FEATURE_GOOGLE_FIT);
            boolean hasFriendChallengeEnabled = featureSet.hasFeatureAvailable(FEATURE_FRIEND_CHALLENGE);
            boolean hasUserGoalEnabled = featureSet.hasFeatureAvailable(FEATURE_USER_GOAL);
            boolean hasNewTrainingPlansEnabled = featureSet.hasFeatureAvailable(FEATURE_NEW_TRAINING_PLANS);
            boolean hasNotificationInbox = featureSet.hasFeatureAvailable(FEATURE_NOTIFICATION_INBOX);
            boolean hasPremiumColorEnabled = featureSet.hasFeatureAvailable(FEATURE_PREMIUM_MENU_UPGRADE_COLOR_TEST);

            // All six values go through one editor. apply updates the in-memory preferences at
            // once and writes them to disk in the background.
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putBoolean(PREF_HAS_GOOGLE_FIT, hasGoogleFitEnabled);
            edit.putBoolean(PREF_HAS_FRIEND_CHALLENGE, hasFriendChallengeEnabled);
            edit.putBoolean(PREF_HAS_USER_GOAL, hasUserGoalEnabled);
            edit.putBoolean(PREF_HAS_NEW_TRAINING_PLANS, hasNewTrainingPlansEnabled);
            edit.putBoolean(PREF_HAS_NOTIFICATION_INBOX, hasNotificationInbox);
            edit.putBoolean(PREF_HAS_PREMIUM_MENU_UPGRADE_COLOR_TEST, hasPremiumColorEnabled);
            edit.apply();
            // The event is posted after apply, so listeners that read the accessors see the new
            // values.
            eventBus.postAsync(new FeatureCheckerRetrieveEvent());
        } catch (UaException e) {
            MmfLogger.error("FeatureChecker failed to check for available features", e);
        }
    }

    /**
     * @return true if user has notification inbox feature
     */
    public boolean hasNotificationInboxFeature() {
        // This defaults to true, so the inbox counts as available until a run saves false.
        return getPreferences().getBoolean(PREF_HAS_NOTIFICATION_INBOX, true);
    }

    /**
     * @return true if the Premium Upgrade menu color test should be available
     */
    public boolean hasPremiumMenuUpgradeColorFeature() {
        // This defaults to false, so the color test stays off until a run saves true.
        return getPreferences().getBoolean(PREF_HAS_PREMIUM_MENU_UPGRADE_COLOR_TEST, false);
    }
}
