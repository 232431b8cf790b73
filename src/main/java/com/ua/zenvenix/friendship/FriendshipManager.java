package com.ua.zenvenix.friendship;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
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

    /**
     * The user's active friendships, from that user to each friend.
     */
    Request fetchFriendships(EntityRef<User> user, FetchCallback<EntityList<Friendship>> callback);

    /**
     * The users whose names or e-mail hold the search text.
     */
    Request searchUsers(String searchText, FetchCallback<EntityList<User>> callback);

    /**
     * Friends of the signed-in user's friends whom the user has neither befriended nor asked yet.
     */
    Request fetchSuggestedFriends(FetchCallback<EntityList<User>> callback);
}
