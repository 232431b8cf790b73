/*
 * Wraps two subscription calls in UaApiClient.Call objects and hands each to the client with a
 * callback. fetch lists the subscriptions named by a list ref, and create carries a PUT that
 * replaces one subscription. Both URLs come from apiClient.url applied to the given reference
 * rather than from a UrlBuilderInternal.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;

/**
 * Reads and switches the push-notification subscriptions of this device's registration.
 */
public class NotificationSubscriptionManager {

    /**
     * Base path shared with NotificationSubscriptionPageRef and NotificationSubscriptionRef, which
     * build their list and item hrefs from it.
     */
    public static final String NOTIFICATION_SUBSCRIPTION_URL = "/v7.2/notification_subscription/";

    private final UaApiClient apiClient;

    public NotificationSubscriptionManager(UaApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public Request fetchSubscriptionList(final EntityListRef<NotificationSubscription> ref, FetchCallback<EntityList<NotificationSubscription>> callback) {
        return apiClient.fetch(new UaApiClient.Call<EntityList<NotificationSubscription>>() {
            @Override
            public EntityList<NotificationSubscription> run() throws UaException {
                // Each element of the list response is parsed as a NotificationSubscription.
                return apiClient.getList(apiClient.url(ref), NotificationSubscription.class);
            }
        }, callback);
    }

    public Request updateNotificationSubscription(final Reference ref, final NotificationSubscription subscription,
                                                  CreateCallback<NotificationSubscription> callback) {
        return apiClient.create(new UaApiClient.Call<NotificationSubscription>() {
            @Override
            public NotificationSubscription run() throws UaException {
                // The whole subscription object is serialized as the PUT body. The URL comes from
                // ref alone, not from the object's own id, and the entity the API returns is
                // parsed back.
                return apiClient.put(apiClient.url(ref), subscription, NotificationSubscription.class);
            }
        }, callback);
    }
}
