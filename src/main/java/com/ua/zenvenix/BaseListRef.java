/*
 * Stores a list reference as one href string and parcels it as that string. The href is either
 * built once from a collection path and ordered parameters or taken as given.
 */
package com.ua.zenvenix;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reference to a list: the collection path with its query parameters, in the order they were
 * set. A list ref made from an href (such as a next-page link) keeps that href as it is.
 */
public class BaseListRef<T> implements EntityListRef<T> {

    private final String href;

    public BaseListRef(String href) {
        this.href = href;
    }

    /**
     * Null values are skipped. Keys and values are form-encoded and joined with ? and then &. For
     * example, path /x/ with user=7, page=null, q=a b gives /x/?user=7&q=a+b.
     */
    public BaseListRef(String collectionPath, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(collectionPath);
        char sep = '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        this.href = sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getId() {
        // A list has no single id; only the href identifies it.
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public String toString() {
        return href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(href);
    }

    public static final Parcelable.Creator<BaseListRef> CREATOR = new Parcelable.Creator<BaseListRef>() {
        @Override
        public BaseListRef createFromParcel(Parcel source) {
            // The stored href comes back unchanged, so nothing is encoded again.
            return new BaseListRef(source.readString());
        }

        @Override
        public BaseListRef[] newArray(int size) {
            return new BaseListRef[size];
        }
    };

    public static class Params {
        private final Map<String, String> values = new LinkedHashMap<>();

        /**
         * LinkedHashMap keeps first-insertion order, and that becomes the query order. Putting a
         * key again replaces its value in place. A null value stays null, so the constructor drops
         * it.
         */
        public void put(String key, Object value) {
            values.put(key, value == null ? null : String.valueOf(value));
        }

        public Map<String, String> get() {
            return values;
        }
    }
}
