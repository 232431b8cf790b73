/*
 * Reference to one activity story. When no href is given, the href is built from PATH and the id.
 * The Parcelable creator is handed this same constructor.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;

public class ActivityStoryRef extends BaseReference<ActivityStory> {

    public static final String PATH = "/v7.2/activity_story/";

    public ActivityStoryRef(String id, String href) {
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static final Parcelable.Creator<ActivityStoryRef> CREATOR = creatorOf(ActivityStoryRef::new, ActivityStoryRef[]::new);
}
