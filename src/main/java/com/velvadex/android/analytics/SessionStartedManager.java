/*
 * Decides when a new analytics session begins and reports it. trackSessionStart compares the
 * current time with a timestamp kept in private shared preferences named analyticsSession. If more
 * than five minutes have passed and no workout is recording, it sends session_started at once and
 * starts a task that sends the advertising id with device and location details as ad_id_passed. In
 * every case trackSessionStart then resets the timestamp to now, which updateSessionTime also
 * does. setSessionTimeout separately gives AnalyticsManager a five-minute or 24-hour timeout,
 * depending on whether a workout is recording.
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.velvadex.android.ads.AdvertisingIdManager;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.user.UserLocationStore;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionStartedManager {

    private static final String ANALYTICS_SESSION_STARTED = "Session Started Event";

    private static final String LAST_TIMESTAMP = "lastTimestamp";
    private static final String SHARED_PREF_KEY = "analyticsSession";

    @ForApplication
    @Inject
    Context context;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    RecordTimer recordTimer;

    @Inject
    AdvertisingIdManager advertisingIdManager;

    @Inject
    AppConfig appConfig;

    @Inject
    UserLocationStore userLocationStore;

    private SharedPreferences sharedPreferences;

    /**
     * 1000 * 60 * 5 = 300000 ms; the record timeout is 300000 * 288 = 86400000 ms.
     */
    private static final long NORMAL_SESSION_TIMEOUT = 1000 * 60 * 5; // 5 minutes
    private static final long RECORD_SESSION_TIMEOUT = NORMAL_SESSION_TIMEOUT * 288; // 24 hours (288x 5 minutes)

    public void trackSessionStart() {
        long now = System.currentTimeMillis();

        long lastCheck = getSharedPref().getLong(LAST_TIMESTAMP, 0);

        // A missing timestamp reads as 0, so the first call on fresh preferences counts as a new
        // session. For example, a gap of 301000 ms exceeds 300000 and starts a session, while a
        // gap of exactly 300000 ms does not.
        if (now - lastCheck > NORMAL_SESSION_TIMEOUT) {
            // Session has timed-out as best as we can tell
            if (!recordTimer.isRecordingWorkout()) {
                // We weren't recording a workout when the session timed out
                // (To avoid double counting sessions)
                sendSessionStartedEvent();
                // The blocking advertising id lookup happens inside the task's onExecute, not in
                // trackSessionStart itself.
                new MySendAdvertisingEvent().executeSerial();
            }
        }

        // Update the last timestamp so we have a ref point when we next start or return to
        // the app
        getSharedPref().edit().putLong(LAST_TIMESTAMP, now).apply();
    }

    /**
     * Opens the preferences lazily with the injected application context, so it needs injection to
     * have set context first.
     */
    private SharedPreferences getSharedPref() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    // Resets the stored session reference time to now
    public void updateSessionTime() {
        getSharedPref().edit().putLong(LAST_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    /**
     * Only forwards a timeout to AnalyticsManager; trackSessionStart still compares against its
     * own five-minute limit and the stored timestamp.
     */
    public void setSessionTimeout(boolean recording) {
        analyticsManager.setSessionTimeout(recording ? RECORD_SESSION_TIMEOUT : NORMAL_SESSION_TIMEOUT);
    }

    /**
     * Every exception from building or sending the event is caught and reported, so a failure here
     * does not stop trackSessionStart from starting the advertising task or saving the new
     * timestamp.
     */
    private void sendSessionStartedEvent() {
        try {
            Map<String, Object> properties = AnalyticsManager.mapOf(
                    "version", appConfig.getVersionName(),
                    "os_version", Build.VERSION.RELEASE,
                    "os_name", "android",
                    "app_name", "mapmywalkplus");

            analyticsManager.trackGenericEvent("session_started", properties);
            Answers.getInstance().logCustom(new CustomEvent(ANALYTICS_SESSION_STARTED));
        } catch (Exception ex) {
            MmfLogger.reportError("SessionStartedManager failed to send session_started.", ex);
        }
    }

    private class MySendAdvertisingEvent extends ExecutorTask<Void, Void, Void> {

        MySendAdvertisingEvent() {

        }

        @Override
        protected Void onExecute(Void... params) {
            String advertisingId = advertisingIdManager.getAdvertisingIdBlocking();

            // Keys and values alternate in the arguments, as in session_started, with carrier,
            // device and location fields added.
            Map<String, Object> properties = AnalyticsManager.mapOf(
                    "advertising_id", advertisingId,
                    "version", appConfig.getVersionName(),
                    "os_version", Build.VERSION.RELEASE,
                    "os_name", "android",
                    "app_name", "mapmywalkplus",
                    "carrier", Device.getCarrier(context),
                    "manufacturer", Device.getManufacturer(),
                    "device", Device.getModel(),
                    "country_code", userLocationStore.getCountryCode(),
                    "city", userLocationStore.getCity(),
                    "postal_code", userLocationStore.getPostalCode()
            );

            analyticsManager.trackGenericEvent("ad_id_passed", properties);
            return null;
        }
    }
}
