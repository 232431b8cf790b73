/*
 * A like as a story's object. It carries nothing but its type, which Gson writes as "like".
 */
package com.ua.zenvenix.activitystory.object;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryObject;

public class ActivityStoryLikeObjectImpl implements ActivityStoryObject {

    @SerializedName("type")
    private final Type type = Type.LIKE;

    @Override
    public Type getType() {
        return Type.LIKE;
    }
}
