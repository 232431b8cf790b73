/*
 * Keeps push state in a private SharedPreferences file: an enabled flag that defaults to on, plus
 * the token and project id last registered. register gets an InstanceID token, hands it to
 * NotificationRegistrationManager and stores it only after that succeeds. disableNotifications
 * undoes this: it unregisters on the API, deletes the token and clears the stored id. getInstance
 * hands out one shared object holding the application context.
 */
package com.ua.zenvenix.internal.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.iid.InstanceID;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.internal.notifications.NotificationApp;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;

import java.io.IOException;

/**
 * Keeps this device's push registration: whether the user wants push notifications, and the
 * registration id the API knows the device by.
 */
public class GcmManager {

    /**
     * The preference file name and keys; renaming any of them loses the values saved under the old
     * name.
     */
    private static final String PREFS_NAME = "GcmManager";
    private static final String KEY_ENABLED = "gcmEnabled";
    private static final String KEY_REGISTRATION_ID = "registrationId";
    private static final String KEY_PROJECT_ID = "projectId";
    /**
     * Scope passed to both getToken and deleteToken, so the two must match.
     */
    private static final String SCOPE = "GCM";

    private static GcmManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private GcmManager(Context context) {
        // Keeps the application context, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Created on the first call; later calls ignore their context argument and return the same
     * object.
     */
    public static synchronized GcmManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmManager(context);
        }
        return instance;
    }

    public boolean isGcmEnabled() {
        // Defaults to true, so initGcmNotifications registers on a fresh install until the user
        // disables push.
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    public String getRegistrationId() {
        return prefs.getString(KEY_REGISTRATION_ID, null);
    }

    /**
     * Registers the device for the user when push notifications are on; does nothing when the
     * user turned them off.
     */
    public void initGcmNotifications(NotificationApp app, String userId, String projectId,
                                     NotificationRegistrationManager registrationManager) throws UaException {
        if (isGcmEnabled()) {
            register(app, userId, projectId, registrationManager);
        }
    }

    public void enableGcmNotifications(NotificationApp app, String userId, String projectId,
                                       NotificationRegistrationManager registrationManager) throws UaException {
        register(app, userId, projectId, registrationManager);
        // The flag is written only after register returns, so a failed registration leaves the
        // earlier setting in place.
        prefs.edit().putBoolean(KEY_ENABLED, true).apply();
    }

    public void disableNotifications(NotificationRegistrationManager registrationManager) throws UaException {
        String registrationId = getRegistrationId();
        // With no stored token nothing is unregistered, but the flag below is still turned off.
        if (registrationId != null) {
            registrationManager.unregisterDevice(registrationId);
            try {
                // The token is deleted under the project id saved at registration, since none is
                // passed in here.
                InstanceID.getInstance(context).deleteToken(prefs.getString(KEY_PROJECT_ID, null), SCOPE);
            } catch (IOException e) {
                throw new UaNetworkFailedException(e);
            }
        }
        // Reached only after unregistering and deleting succeed; an exception above leaves the
        // stored token and flag as they were.
        prefs.edit().remove(KEY_REGISTRATION_ID).putBoolean(KEY_ENABLED, false).apply();
    }

    /**
     * Synchronized on the singleton, so two registrations can't interleave their token fetch and
     * preference writes.
     */
    private synchronized void register(NotificationApp app, String userId, String projectId,
                                       NotificationRegistrationManager registrationManager) throws UaException {
        String token;
        try {
            token = InstanceID.getInstance(context).getToken(projectId, SCOPE);
        } catch (IOException e) {
            throw new UaNetworkFailedException(e);
        }
        registrationManager.registerDevice(app, userId, token);
        // Saved only after the API accepted the token, so disableNotifications later finds the id
        // and project to remove.
        prefs.edit().putString(KEY_REGISTRATION_ID, token).putString(KEY_PROJECT_ID, projectId).apply();
    }
}
