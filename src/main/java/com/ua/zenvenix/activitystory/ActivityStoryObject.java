/*
 * Marks what an activity story is about. Gson reads and writes its kind as the lowercase name on
 * each Type constant, e.g. GROUP_LEADERBOARD as "group_leaderboard".
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

public interface ActivityStoryObject {

    enum Type {
        @SerializedName("workout")
        WORKOUT,
        @SerializedName("status")
        STATUS,
        @SerializedName("comment")
        COMMENT,
        @SerializedName("like")
        LIKE,
        @SerializedName("user")
        USER,
        @SerializedName("group")
        GROUP,
        @SerializedName("group_leaderboard")
        GROUP_LEADERBOARD
    }

    Type getType();
}
