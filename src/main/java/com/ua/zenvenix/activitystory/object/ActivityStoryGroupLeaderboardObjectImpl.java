package com.ua.zenvenix.activitystory.object;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryObject;

/**
 * The object of a challenge leaderboard story: only its type is read.
 */
public class ActivityStoryGroupLeaderboardObjectImpl implements ActivityStoryObject {

    @SerializedName("type")
    private final Type type = Type.GROUP_LEADERBOARD;

    @Override
    public Type getType() {
        return Type.GROUP_LEADERBOARD;
    }
}
