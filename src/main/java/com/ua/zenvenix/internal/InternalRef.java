package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.Entity;

/**
 * Base of the internal entity references: an id and an href (the collection path followed by the
 * id when no href is known), parcelable.
 */
public abstract class InternalRef<T extends Entity> extends BaseReference<T> implements Parcelable {

    protected InternalRef(String id, String href) {
        super(id, href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getHref());
    }
}
