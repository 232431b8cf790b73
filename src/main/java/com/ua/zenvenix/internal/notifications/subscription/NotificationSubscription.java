/*
 * Gson-mapped subscription entity: name and subscribed come from the JSON, while id and self href
 * come from InternalEntity. The Parcelable CREATOR rebuilds it through readFromParcel.
 * setSubscribed changes the flag only locally;
 * NotificationSubscriptionManager.updateNotificationSubscription sends the changed object.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.InternalEntity;

/**
 * One kind of push notification (friend requests, comments, ...) and whether the device gets it.
 */
public class NotificationSubscription extends InternalEntity implements Entity<NotificationSubscriptionRef> {

    @SerializedName("name")
    String name;

    @SerializedName("subscribed")
    Boolean subscribed;

    @Override
    public NotificationSubscriptionRef getRef() {
        // getSelfHref may be null; NotificationSubscriptionRef then builds the href from the id.
        return new NotificationSubscriptionRef(getId(), getSelfHref());
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed Boolean that is null when the JSON lacks the field, so unboxing it into a boolean can
     * throw.
     */
    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public static final Creator<NotificationSubscription> CREATOR = new Creator<NotificationSubscription>() {
        @Override
        public NotificationSubscription createFromParcel(Parcel source) {
            return readFromParcel(source, NotificationSubscription.class);
        }

        @Override
        public NotificationSubscription[] newArray(int size) {
            return new NotificationSubscription[size];
        }
    };
}
