/*
 * Runs each friendship operation as a blocking call handed to the API client's create, save,
 * delete or fetch wrapper, which reports to the caller's callback and returns a Request. The
 * signed-in user comes from the UserManager. Requests are addressed by a ref whose id joins both
 * user ids, so a new request is a PUT to a known URL rather than a POST. Suggestions are worked
 * out on the client from several friendship lists.
 */
package com.ua.zenvenix.friendship;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListImpl;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.user.UserManager;
import com.ua.zenvenix.user.UserRef;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Friendships through /v7.2/friendship/{fromUserId}_{toUserId}/: a request is put there as
 * "pending", approving it patches it to "active", and deleting removes it.
 */
public class FriendshipManagerImpl implements FriendshipManager {

    private final UaApiClient client;
    private final UserManager userManager;

    public FriendshipManagerImpl(UaApiClient client, UserManager userManager) {
        this.client = client;
        this.userManager = userManager;
    }

    @Override
    public Request createNewFriendRequest(final EntityRef<User> toUser, final String message, CreateCallback<Friendship> callback) {
        return client.create(new UaApiClient.Call<Friendship>() {
            @Override
            public Friendship run() throws UaException {
                UserRef fromUser = userManager.getCurrentUserRef();
                // The ref's id comes from the two user ids, so asking the same user again targets
                // the same resource.
                FriendshipRef ref = FriendshipRef.getBuilder().setFromUser(fromUser.getId()).setToUser(toUser).build();
                FriendshipImpl friendship = new FriendshipImpl();
                friendship.setId(ref.getId());
                friendship.addLink("from_user", new Link(fromUser.getHref(), fromUser.getId()));
                // The to_user href is derived from a UserRef with no href, whatever href the given
                // toUser carries.
                friendship.addLink("to_user", new Link(new UserRef(toUser.getId(), null).getHref(), toUser.getId()));
                // Sent as pending. In this class, only approveFriendship moves a friendship to
                // active.
                friendship.status = FriendshipStatus.PENDING;
                friendship.message = message;
                // The server's answer is parsed back into a FriendshipImpl and returned from run.
                return client.put(client.url(ref), friendship, FriendshipImpl.class);
            }
        }, callback);
    }

    @Override
    public Request approveFriendship(final FriendshipRef ref, SaveCallback<Friendship> callback) {
        return client.save(new UaApiClient.Call<Friendship>() {
            @Override
            public Friendship run() throws UaException {
                JsonObject body = new JsonObject();
                // Only the status is sent. The PATCH asks for no other change.
                body.addProperty("status", "active");
                return client.patch(client.url(ref), body, FriendshipImpl.class);
            }
        }, callback);
    }

    @Override
    public Request deleteFriendship(final FriendshipRef ref, DeleteCallback<Reference> callback) {
        return client.delete((Reference) ref, new UaApiClient.Call<Void>() {
            @Override
            public Void run() throws UaException {
                client.delete(client.url(ref));
                return null;
            }
        }, callback);
    }

    @Override
    public Request fetchFriendships(final EntityRef<User> user, FetchCallback<EntityList<Friendship>> callback) {
        return client.fetch(new UaApiClient.Call<EntityList<Friendship>>() {
            @Override
            public EntityList<Friendship> run() throws UaException {
                // Only active friendships from the given user, with the user's id in place of %s.
                // Each result's to_user link names one friend.
                return client.getList(client.url(FriendshipRef.PATH + "?from_user=%s&status=active", user.getId()), FriendshipImpl.class);
            }
        }, callback);
    }

    @Override
    public Request searchUsers(final String searchText, FetchCallback<EntityList<User>> callback) {
        return client.fetch(new UaApiClient.Call<EntityList<User>>() {
            @Override
            public EntityList<User> run() throws UaException {
                // Uri.encode escapes the text so spaces or & stay inside q, e.g. "jo smith"
                // becomes "jo%20smith".
                return client.getList(client.url(UserRef.PATH + "?q=%s", Uri.encode(searchText)), UserImpl.class);
            }
        }, callback);
    }

    @Override
    public Request fetchSuggestedFriends(FetchCallback<EntityList<User>> callback) {
        return client.fetch(new UaApiClient.Call<EntityList<User>>() {
            @Override
            public EntityList<User> run() throws UaException {
                String me = userManager.getCurrentUserRef().getId();
                // The known set starts with the signed-in user, so that user is never suggested to
                // themselves.
                Set<String> known = new HashSet<>(Collections.singleton(me));
                // This list has no status filter, so users already asked are left out, not only
                // friends.
                for (Friendship asked : client.<Friendship>getList(client.url(FriendshipRef.PATH + "?from_user=%s", me), FriendshipImpl.class).getAll()) {
                    known.add(asked.getToUserRef().getId());
                }
                // A LinkedHashSet drops users reached through several friends and keeps the order
                // in which they were first found.
                Set<String> suggested = new LinkedHashSet<>();
                for (Friendship friend : client.<Friendship>getList(client.url(FriendshipRef.PATH + "?from_user=%s&status=active", me), FriendshipImpl.class).getAll()) {
                    String friendId = friend.getToUserRef().getId();
                    // This makes one more list request per friend. With F friends and S
                    // suggestions, the whole call makes 2 + F + S requests.
                    for (Friendship theirs : client.<Friendship>getList(client.url(FriendshipRef.PATH + "?from_user=%s&status=active", friendId), FriendshipImpl.class).getAll()) {
                        // For example, the user is friends with A and has asked B, and A's friends
                        // are the user, B and C. Only C is suggested, since the user, A and B are
                        // all known.
                        if (!known.contains(theirs.getToUserRef().getId())) {
                            suggested.add(theirs.getToUserRef().getId());
                        }
                    }
                }
                EntityListImpl<User> users = new EntityListImpl<>();
                for (String id : suggested) {
                    // Each suggestion is fetched in full, one GET per id, in the set's order.
                    users.add(client.get(client.url(new UserRef(id, null)), UserImpl.class));
                }
                return users;
            }
        }, callback);
    }
}
