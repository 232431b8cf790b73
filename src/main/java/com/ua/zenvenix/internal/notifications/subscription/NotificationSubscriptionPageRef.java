/*
 * List query on the subscription endpoint whose one filter is registration_id. The private
 * constructor leaves the builder as the only way to create one.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import com.ua.zenvenix.BaseListRef;

import java.util.Map;

/**
 * A query of the subscriptions of one push registration.
 */
public class NotificationSubscriptionPageRef extends BaseListRef<NotificationSubscription> {

    private NotificationSubscriptionPageRef(Map<String, String> params) {
        super(NotificationSubscriptionManager.NOTIFICATION_SUBSCRIPTION_URL, params);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Params params = new Params();

        public Builder setRegistrationId(String registrationId) {
            // Uses the same field name, registration_id, under which
            // NotificationRegistrationManager posts the device token.
            params.put("registration_id", registrationId);
            return this;
        }

        public NotificationSubscriptionPageRef build() {
            return new NotificationSubscriptionPageRef(params.get());
        }
    }
}
