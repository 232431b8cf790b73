/*
 * Registers the current user for push notifications through GcmManager and, when a location label
 * is given, records the outcome as an Answers custom event. The injector fills all four fields
 * through the members adapter, and process reads every one of them, so it must run after
 * injection. Failures are logged rather than thrown, so callers get no signal of the result.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.NotificationApp;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class RegisterNotificationsProcess {
    private static final String TAG = RegisterNotificationsProcess.class.getSimpleName();

    /**
     * Event name and attribute keys for the Answers event built at the end of process.
     */
    private static final String NOTIFICATION_REGISTRATION_EVENT = "Notification Registration";
    private static final String LOCATION_KEY = "During";
    private static final String GCM_REGISTRATION_RESULT = "GCM Registration Result";

    @Inject
    NotificationRegistrationManager notificationRegistrationManager;

    @Inject
    GcmManager gcmManager;

    @Inject
    @ForApplication
    Context context;

    @Inject
    UserManager userManager;

    public void process(String location) {
        User user = userManager.getCurrentUser();
        // With no signed-in user, nothing is registered and no event is logged.
        if (user != null) {
            boolean success; // for Answers logging

            try {

                // NotificationApp.parse turns the gcm_consumer resource into the consumer app; a
                // failure there is also caught below.
                gcmManager.initGcmNotifications(NotificationApp.parse(context.getString(R.string.gcm_consumer)),
                        user.getId(), context.getString(R.string.googleApiProjectId), notificationRegistrationManager);
                success = true;
            } catch (UaNetworkFailedException e) {
                MmfLogger.warn("RegisterNotificationsProcess failed to register for notifications because of internet issue.", e);
                success = false;
            } catch (Exception e) {
                MmfLogger.reportError("RegisterNotificationsProcess failed to register for notifications. location=" + location, e);
                success = false;
            }

            // A null location skips the event, but the failure logging above still happens.
            if (location != null) {
                Answers.getInstance().logCustom(new CustomEvent(NOTIFICATION_REGISTRATION_EVENT)
                    .putCustomAttribute(LOCATION_KEY, location)
                    .putCustomAttribute(GCM_REGISTRATION_RESULT, success ? "SUCCESS" : "FAILED"));
            }
        }
    }
}
