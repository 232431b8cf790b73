package com.ua.zenvenix;

import android.os.Parcel;

/**
 * A reference to one entity: its id, and its href, which is the collection path followed by the
 * id unless an href is given.
 */
public class BaseReference<T> implements EntityRef<T> {

    private final String id;
    private final String href;

    public BaseReference(String id, String href) {
        this.id = id;
        this.href = href;
    }

    protected static String hrefOf(String collectionPath, String id) {
        return id == null ? null : collectionPath + id + "/";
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

    /**
     * Writes id then href; each subclass's CREATOR reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(href);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Reference)) {
            return false;
        }
        Reference other = (Reference) o;
        return id == null ? other.getId() == null && href != null && href.equals(other.getHref()) : id.equals(other.getId());
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : (href != null ? href.hashCode() : 0);
    }

    @Override
    public String toString() {
        return href != null ? href : String.valueOf(id);
    }
}
