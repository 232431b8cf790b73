/*
 * An activity type parsed by Gson as an API entity. Its parent and root come from its links rather
 * than from fields. Parceling round-trips the entity as a JSON string.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.UaApiClient;

public class ActivityTypeImpl extends ApiEntity implements ActivityType {

    @SerializedName("name")
    private String name;
    @SerializedName("location_aware")
    private Boolean locationAware;

    @Override
    public ActivityTypeRef getRef() {
        return new ActivityTypeRef(getId(), getLinkHref("self"));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isRoot() {
        return getLink("parent") == null;
    }

    @Override
    public boolean isLocationAware() {
        // A missing location_aware reads as false.
        return locationAware != null && locationAware;
    }

    @Override
    public ActivityTypeRef getParentRef() {
        return getLink("parent") == null ? null : new ActivityTypeRef(getLinkId("parent"), getLinkHref("parent"));
    }

    /**
     * The top-level type this one belongs to; a root type is its own root.
     */
    @Override
    public ActivityTypeRef getRootRef() {
        // With no root link, a top-level type answers with its own reference, and any other type
        // answers with null.
        if (getLink("root") == null) {
            return isRoot() ? getRef() : null;
        }
        return new ActivityTypeRef(getLinkId("root"), getLinkHref("root"));
    }

    public static final Parcelable.Creator<ActivityTypeImpl> CREATOR = new Parcelable.Creator<ActivityTypeImpl>() {
        @Override
        public ActivityTypeImpl createFromParcel(Parcel source) {
            // Reads one string and parses it with the shared Gson, so the parcel must hold the
            // entity's JSON as its first string.
            return UaApiClient.GSON.fromJson(source.readString(), ActivityTypeImpl.class);
        }

        @Override
        public ActivityTypeImpl[] newArray(int size) {
            return new ActivityTypeImpl[size];
        }
    };
}
