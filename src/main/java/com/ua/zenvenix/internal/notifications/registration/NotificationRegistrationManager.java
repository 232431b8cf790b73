package com.ua.zenvenix.internal.notifications.registration;

import com.google.gson.JsonObject;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.notifications.NotificationApp;

/**
 * Registers this device's push token with the API for a user and an app, and removes it again.
 */
public class NotificationRegistrationManager {

    public static final String NOTIFICATION_REGISTRATION_URL = "/v7.2/notification_registration/";

    private final UaApiClient apiClient;

    public NotificationRegistrationManager(UaApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Blocks until the API has stored the registration.
     */
    public void registerDevice(NotificationApp app, String userId, String registrationId) throws UaException {
        // The registration is known by its token, which is also the key it is removed by.
        JsonObject body = new JsonObject();
        body.addProperty("id", registrationId);
        body.addProperty("registration_id", registrationId);
        body.addProperty("app", app.getValue());
        body.addProperty("user_id", userId);
        body.addProperty("platform", "android");
        apiClient.execute("POST", apiClient.url(NOTIFICATION_REGISTRATION_URL), body);
    }

    public void unregisterDevice(String registrationId) throws UaException {
        apiClient.delete(apiClient.url(NOTIFICATION_REGISTRATION_URL + "%s/", registrationId));
    }
}
