/*
 * Reference to one subscription, restored from a Parcel as id then href. When no href is given,
 * the constructor builds one from the subscription base path and the id.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import android.os.Parcel;

import com.ua.zenvenix.internal.InternalRef;

public class NotificationSubscriptionRef extends InternalRef<NotificationSubscription> {

    public NotificationSubscriptionRef(String id, String href) {
        super(id, href != null ? href : hrefOf(NotificationSubscriptionManager.NOTIFICATION_SUBSCRIPTION_URL, id));
    }

    public static final Creator<NotificationSubscriptionRef> CREATOR = new Creator<NotificationSubscriptionRef>() {
        @Override
        public NotificationSubscriptionRef createFromParcel(Parcel source) {
            // Reads id first, then href; a null href read back is rebuilt by the constructor from
            // the id.
            return new NotificationSubscriptionRef(source.readString(), source.readString());
        }

        @Override
        public NotificationSubscriptionRef[] newArray(int size) {
            return new NotificationSubscriptionRef[size];
        }
    };
}
