/*
 * A user as a story's object, parsed by Gson. It derives a UserRef from the id and reports a
 * missing friendship status as NONE.
 */
package com.ua.zenvenix.activitystory.object;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryUserObject;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.location.LocationImpl;
import com.ua.zenvenix.user.UserRef;

public class ActivityStoryUserObjectImpl implements ActivityStoryUserObject {

    @SerializedName("type")
    private final Type type = Type.USER;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * Declared as the concrete LocationImpl because Gson cannot instantiate the Location
     * interface. getLocation still hands it out as the interface.
     */
    @SerializedName("location")
    private LocationImpl location;
    @SerializedName("friendship_status")
    private FriendshipStatus friendshipStatus;

    @Override
    public Type getType() {
        return Type.USER;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public UserRef getUserRef() {
        return id == null ? null : new UserRef(id, null);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public FriendshipStatus getFriendshipStatus() {
        // A status missing from the JSON is reported as NONE, so callers never get null here.
        return friendshipStatus == null ? FriendshipStatus.NONE : friendshipStatus;
    }
}
