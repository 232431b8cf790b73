package com.ua.zenvenix.friendship;

import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.user.UserRef;

/**
 * A friend request (pending) or friendship (active) from one user to another.
 */
public interface Friendship extends Entity<FriendshipRef>, Parcelable {

    UserRef getToUserRef();
}
