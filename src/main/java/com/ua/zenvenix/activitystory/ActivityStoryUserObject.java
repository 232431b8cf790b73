/*
 * A story's object when it is a user, read together with the user's location and friendship
 * status.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.UserRef;

public interface ActivityStoryUserObject extends ActivityStoryObject {

    String getId();

    String getTitle();

    UserRef getUserRef();

    Location getLocation();

    FriendshipStatus getFriendshipStatus();
}
