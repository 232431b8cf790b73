package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * An entity reference made from an id and an href, such as a link of another entity. Either may
 * be null.
 */
public class LinkEntityRef<T extends Entity> implements EntityRef<T>, Parcelable {

    private final String id;
    private final String href;

    public LinkEntityRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Creator<LinkEntityRef> CREATOR = new Creator<LinkEntityRef>() {
        @Override
        public LinkEntityRef createFromParcel(Parcel source) {
            return new LinkEntityRef(source.readString(), source.readString());
        }

        @Override
        public LinkEntityRef[] newArray(int size) {
            return new LinkEntityRef[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LinkEntityRef)) {
            return false;
        }
        LinkEntityRef other = (LinkEntityRef) o;
        return id != null ? id.equals(other.id) : other.id == null && href != null && href.equals(other.href);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : (href != null ? href.hashCode() : 0);
    }
}
