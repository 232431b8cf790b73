/*
 * Holds a rating badge read from the API, with its name and image URL bound by Gson, and rebuilt
 * from a Parcel through CREATOR.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.InternalEntity;

/**
 * A badge a user can give a workout ("felt strong", ...), part of a rating campaign.
 */
public class RatingBadge extends InternalEntity implements Entity<RatingBadgeRef> {

    @SerializedName("name")
    String name;

    @SerializedName("image_url")
    String imageUrl;

    @Override
    public RatingBadgeRef getRef() {
        // Built from the self href alone; RatingBadgeRef takes the id from the last path segment,
        // and a null href gives a null id.
        return new RatingBadgeRef(getSelfHref());
    }

    public static final Creator<RatingBadge> CREATOR = new Creator<RatingBadge>() {
        @Override
        public RatingBadge createFromParcel(Parcel source) {
            return readFromParcel(source, RatingBadge.class);
        }

        @Override
        public RatingBadge[] newArray(int size) {
            return new RatingBadge[size];
        }
    };
}
