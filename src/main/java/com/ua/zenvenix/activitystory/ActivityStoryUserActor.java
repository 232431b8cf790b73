/*
 * A user acting in a story, with title and reference.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.user.UserRef;

public interface ActivityStoryUserActor extends ActivityStoryActor {

    String getTitle();

    UserRef getUserRef();
}
