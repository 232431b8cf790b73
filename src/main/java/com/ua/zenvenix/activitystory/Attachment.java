/*
 * A photo or video attached to a story, with its processing status. Gson maps the type through
 * lowercase names and the status through uppercase ones.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

public interface Attachment {

    enum Type {
        @SerializedName("photo")
        PHOTO,
        @SerializedName("video")
        VIDEO
    }

    enum Status {
        @SerializedName("PENDING")
        PENDING,
        @SerializedName("PROCESSING")
        PROCESSING,
        @SerializedName("READY")
        READY,
        @SerializedName("FAILED")
        FAILED
    }

    Type getType();

    Status getStatus();
}
