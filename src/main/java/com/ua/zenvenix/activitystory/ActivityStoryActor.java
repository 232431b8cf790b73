/*
 * A story's actor, named by id and typed as user or page, which Gson maps to and from the JSON
 * strings user and page.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

public interface ActivityStoryActor {

    enum Type {
        @SerializedName("user")
        USER,
        @SerializedName("page")
        PAGE
    }

    Type getType();

    String getId();
}
