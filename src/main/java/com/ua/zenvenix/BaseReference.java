package com.ua.zenvenix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.BiFunction;
import java.util.function.IntFunction;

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

    /**
     * The CREATOR of a reference class made from (id, href), reading them in the order
     * {@link #writeToParcel} writes them.
     */
    protected static <R> Parcelable.Creator<R> creatorOf(final BiFunction<String, String, R> make, final IntFunction<R[]> arrays) {
        return new Parcelable.Creator<R>() {
            @Override
            public R createFromParcel(Parcel source) {
                return make.apply(source.readString(), source.readString());
            }

            @Override
            public R[] newArray(int size) {
                return arrays.apply(size);
            }
        };
    }

    /**
     * Builds a reference of one id, with the href of its collection.
     */
    public static class Builder<R> {
        private final BiFunction<String, String, R> make;
        private String id;

        public Builder(BiFunction<String, String, R> make) {
            this.make = make;
        }

        public Builder<R> setId(String id) {
            this.id = id;
            return this;
        }

        public R build() {
            return make.apply(id, null);
        }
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
