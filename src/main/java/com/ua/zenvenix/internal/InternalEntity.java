package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ua.zenvenix.ApiEntity;

/**
 * Base of the internal entities that travel in bundles: the entity goes into the parcel as its
 * JSON form.
 */
public abstract class InternalEntity extends ApiEntity implements Parcelable {

    protected static final Gson PARCEL_GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .create();

    protected String getSelfHref() {
        return getLinkHref("self");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PARCEL_GSON.toJson(this));
    }

    protected static <T> T readFromParcel(Parcel in, Class<T> type) {
        return PARCEL_GSON.fromJson(in.readString(), type);
    }
}
