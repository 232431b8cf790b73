/*
 * The signed-in user is held in a volatile field and also saved as Gson JSON in private
 * SharedPreferences, and setCurrentUser writes both. init must run before getCurrentUser can
 * return a user saved by an earlier process. fetchUser and updateUser store the server's copy when
 * the ref names the signed-in user; createUser stores nothing. The callback variants run the
 * blocking methods inside the client's fetch or save call.
 */
package com.ua.zenvenix.premium.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.user.UserRef;

/**
 * Users through /v7.2/user/. The signed-in user is kept in memory and preferences (there at start
 * without a call), refreshed by each fetch or update and dropped on logout.
 */
public class UserManagerImpl implements UserManager {

    private static final String PREFS = "ua_sdk_current_user";
    private static final String KEY_USER = "user";

    private final UaApiClient client;
    private final AuthenticationManager authenticationManager;
    private final Context context;
    /**
     * Volatile so that a user stored on a request thread is seen by other threads. Readers copy it
     * into a local before testing it, so a logout in between can't turn it null under them.
     */
    private volatile User currentUser;

    public UserManagerImpl(UaApiClient client, AuthenticationManager authenticationManager, Context context) {
        this.client = client;
        this.authenticationManager = authenticationManager;
        this.context = context;
    }

    /**
     * Loads the saved current user.
     */
    public void init() {
        // A missing key leaves no current user. The JSON is read with the client's Gson, the same
        // one setCurrentUser writes it with.
        String json = prefs().getString(KEY_USER, null);
        currentUser = json == null ? null : client.getGson().fromJson(json, UserImpl.class);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void setCurrentUser(User user) {
        currentUser = user;
        if (user == null) {
            // apply writes to disk in the background, so the caller does not wait on storage.
            prefs().edit().remove(KEY_USER).apply();
        } else {
            prefs().edit().putString(KEY_USER, client.getGson().toJson(user)).apply();
        }
    }

    private boolean isCurrentUser(EntityRef<User> ref) {
        // A CurrentUserRef always names the signed-in user, even before one is stored. Any other
        // ref matches only when its id is non-null and equal to the stored user's id.
        if (ref instanceof CurrentUserRef) {
            return true;
        }
        User user = currentUser;
        return user != null && ref.getId() != null && ref.getId().equals(user.getId());
    }

    @Override
    public User getCurrentUser() {
        return currentUser;
    }

    @Override
    public UserRef getCurrentUserRef() {
        User user = currentUser;
        return user == null ? null : user.getRef();
    }

    @Override
    public boolean hasCurrentUser() {
        return currentUser != null;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticationManager.isAuthenticated();
    }

    @Override
    public User newUser() {
        return new UserImpl();
    }

    @Override
    public User createUser(String email, String password, User user) throws UaException {
        // The user is serialized to a JSON tree, and email and password are added beside its
        // fields to form one body.
        JsonObject body = client.getGson().toJsonTree(user).getAsJsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        // Sent with client authentication rather than user authentication. The created user is
        // returned but not made current.
        return client.getGson().fromJson(client.execute("POST", client.url(UserRef.PATH), body, AuthenticationType.CLIENT), UserImpl.class);
    }

    @Override
    public User fetchUser(EntityRef<User> ref) throws UaException {
        return fetchUser(ref, CachePolicy.NETWORK_ELSE_CACHE);
    }

    @Override
    public User fetchUser(EntityRef<User> ref, CachePolicy cachePolicy) throws UaException {
        boolean self = isCurrentUser(ref);
        // Cache policies apply only to the signed-in user when a copy is stored: CACHE_ONLY and
        // CACHE_ELSE_NETWORK then return that copy without a request. Every other case, including
        // CACHE_ONLY with nothing stored, goes to the network.
        if (self && currentUser != null && (cachePolicy == CachePolicy.CACHE_ONLY || cachePolicy == CachePolicy.CACHE_ELSE_NETWORK)) {
            return currentUser;
        }
        try {
            User user = client.get(client.url(ref), UserImpl.class);
            if (self) {
                setCurrentUser(user);
            }
            return user;
        } catch (UaException e) {
            // On failure only NETWORK_ELSE_CACHE falls back, and only to a stored signed-in user.
            // For example, a failed fetch of another user's ref always rethrows.
            if (self && currentUser != null && cachePolicy == CachePolicy.NETWORK_ELSE_CACHE) {
                return currentUser;
            }
            throw e;
        }
    }

    @Override
    public Request fetchUser(final EntityRef<User> ref, FetchCallback<User> callback) {
        return client.fetch(new UaApiClient.Call<User>() {
            @Override
            public User run() throws UaException {
                // Uses NETWORK_ELSE_CACHE, the policy of the one-argument fetchUser.
                return fetchUser(ref);
            }
        }, callback);
    }

    /**
     * PATCHes the fields that are set and returns the user as the server then holds it.
     */
    @Override
    public User updateUser(User user) throws UaException {
        UserRef ref = user.getRef();
        User saved = client.patch(client.url(ref), user, UserImpl.class);
        // The server's reply, not the user that was passed in, is stored, so the cache holds what
        // the PATCH produced.
        if (isCurrentUser(ref)) {
            setCurrentUser(saved);
        }
        return saved;
    }

    @Override
    public Request updateUser(final User user, SaveCallback<User> callback) {
        return client.save(new UaApiClient.Call<User>() {
            @Override
            public User run() throws UaException {
                return updateUser(user);
            }
        }, callback);
    }

    @Override
    public void onLogout() {
        // Clears both the field and the saved preference.
        setCurrentUser(null);
    }
}
