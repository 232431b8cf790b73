/*
 * Wraps FriendshipManager for answering friend requests, passing each caller's callback straight
 * through. Approving and deleting are single calls with no extra handling here.
 */
package com.velvadex.android.activity.social;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipRef;

import javax.inject.Inject;

/**
 * Answers friend requests.
 */
public class FriendshipHelper {
    private final FriendshipManager friendshipManager;

    @Inject
    public FriendshipHelper(FriendshipManager friendshipManager) {
        this.friendshipManager = friendshipManager;
    }

    public void acceptFriendRequest(FriendshipRef friendshipRef, SaveCallback<Friendship> callback) {
        friendshipManager.approveFriendship(friendshipRef, callback);
    }

    /**
     * One delete call serves both cases the name gives; nothing here tells them apart.
     */
    public void deleteOrDenyFriendRequest(FriendshipRef friendshipRef, DeleteCallback<Reference> callback) {
        friendshipManager.deleteFriendship(friendshipRef, callback);
    }
}
