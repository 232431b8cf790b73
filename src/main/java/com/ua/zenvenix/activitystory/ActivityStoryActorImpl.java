/*
 * Gson-mapped actor of a story, holding a type, an id and a title, that can give a UserRef when
 * the actor is a user.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.user.UserRef;

public class ActivityStoryActorImpl implements ActivityStoryUserActor {

    @SerializedName("type")
    private Type type;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;

    public ActivityStoryActorImpl(Type type, String id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Only a user actor with an id yields a UserRef, built from the id alone; a page actor or a
     * missing id gives null.
     */
    @Override
    public UserRef getUserRef() {
        return type == Type.USER && id != null ? new UserRef(id, null) : null;
    }
}
