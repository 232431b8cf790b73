/*
 * Reference to a rating badge whose id is taken from its href, with CREATOR to rebuild it from a
 * Parcel.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.os.Parcel;

import com.ua.zenvenix.internal.InternalRef;

/**
 * The reference of a rating badge, made from its href.
 */
public class RatingBadgeRef extends InternalRef<RatingBadge> {

    public RatingBadgeRef(String href) {
        super(idOf(href), href);
    }

    private RatingBadgeRef(String id, String href) {
        super(id, href);
    }

    private static String idOf(String href) {
        if (href == null) {
            return null;
        }
        // Drops one trailing slash, then keeps what follows the last slash, so "a/b/7/" becomes
        // "a/b/7" and then "7"; with no slash, lastIndexOf gives -1 and the whole string is kept.
        String trimmed = href.endsWith("/") ? href.substring(0, href.length() - 1) : href;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    public static final Creator<RatingBadgeRef> CREATOR = new Creator<RatingBadgeRef>() {
        @Override
        public RatingBadgeRef createFromParcel(Parcel source) {
            // Uses the private constructor, so the parceled id is kept rather than derived again.
            return new RatingBadgeRef(source.readString(), source.readString());
        }

        @Override
        public RatingBadgeRef[] newArray(int size) {
            return new RatingBadgeRef[size];
        }
    };
}
