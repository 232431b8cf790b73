/*
 * An immutable href-and-id pair that can travel in a Parcel. writeToParcel writes the href, then
 * the id, and the creator reads them back in that order into the constructor. toString gives the
 * href alone, so printing a link or joining it into a string yields its href.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.Reference;

/**
 * One entry of an entity's "_links": the href of the linked resource and its id.
 */
public class Link implements Reference, Parcelable {

    private final String href;
    private final String id;

    public Link(String href, String id) {
        this.href = href;
        this.id = id;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(href);
        dest.writeString(id);
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            // The read order matches writeToParcel: href first, then id. Swapping them would
            // exchange the two values.
            return new Link(source.readString(), source.readString());
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    @Override
    public String toString() {
        return href;
    }
}
