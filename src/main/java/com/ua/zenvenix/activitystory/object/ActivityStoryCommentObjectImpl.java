/*
 * A comment as a story's object. Gson writes its fixed type "comment" alongside the text.
 */
package com.ua.zenvenix.activitystory.object;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;

public class ActivityStoryCommentObjectImpl implements ActivityStoryCommentObject {

    @SerializedName("type")
    private final Type type = Type.COMMENT;
    @SerializedName("text")
    private String text;

    public ActivityStoryCommentObjectImpl(String text) {
        this.text = text;
    }

    @Override
    public Type getType() {
        // Returns the constant rather than the field, so the answer is COMMENT whatever the type
        // field holds.
        return Type.COMMENT;
    }

    @Override
    public String getText() {
        return text;
    }
}
