package com.ua.zenvenix.friendship;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.user.User;

public interface FriendshipManager {

    /**
     * Asks the user to become the signed-in user's friend.
     */
    Request createNewFriendRequest(EntityRef<User> toUser, String message, CreateCallback<Friendship> callback);

    Request approveFriendship(FriendshipRef ref, SaveCallback<Friendship> callback);

    /**
     * Ends a friendship or turns down a request.
     */
    Request deleteFriendship(FriendshipRef ref, DeleteCallback<Reference> callback);
}
