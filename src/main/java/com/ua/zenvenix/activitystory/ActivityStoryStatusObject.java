/*
 * A status post as a story's object: its text and privacy.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.privacy.Privacy;

public interface ActivityStoryStatusObject extends ActivityStoryObject {

    String getText();

    Privacy getPrivacy();
}
