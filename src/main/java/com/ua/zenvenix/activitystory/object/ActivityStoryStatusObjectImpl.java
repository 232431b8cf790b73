/*
 * A status post as a story's object. Privacy is held as the level's numeric id, which is what Gson
 * writes, and is turned back into a Privacy on each read.
 */
package com.ua.zenvenix.activitystory.object;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryStatusObject;
import com.ua.zenvenix.privacy.Privacy;

public class ActivityStoryStatusObjectImpl implements ActivityStoryStatusObject {

    @SerializedName("type")
    private final Type type = Type.STATUS;
    @SerializedName("text")
    private String text;
    @SerializedName("privacy")
    private Integer privacy;

    public ActivityStoryStatusObjectImpl(String text, Privacy privacy) {
        this.text = text;
        // Goes through setPrivacy, so a null privacy or a null level becomes a null id in the same
        // way.
        setPrivacy(privacy);
    }

    @Override
    public Type getType() {
        return Type.STATUS;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Privacy getPrivacy() {
        // Builds a new Privacy on each call from the stored id via Level.fromId. A null id gives
        // null.
        return privacy == null ? null : new Privacy(Privacy.Level.fromId(privacy));
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy == null || privacy.getLevel() == null ? null : privacy.getLevel().id;
    }
}
