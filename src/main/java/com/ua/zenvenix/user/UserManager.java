/*
 * Declares user operations: reading the signed-in user and its reference, checking for a current
 * user and for authentication, and creating a user from email and password. Users can be fetched
 * plainly, with a cache policy or with a callback, and updated blocking or with a callback. A
 * logout hook is also declared.
 */
package com.ua.zenvenix.user;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;

public interface UserManager {

    /**
     * The signed-in user as last fetched, or null.
     */
    User getCurrentUser();

    UserRef getCurrentUserRef();

    boolean hasCurrentUser();

    boolean isAuthenticated();

    User newUser();

    User createUser(String email, String password, User user) throws UaException;

    User fetchUser(EntityRef<User> ref) throws UaException;

    User fetchUser(EntityRef<User> ref, CachePolicy cachePolicy) throws UaException;

    Request fetchUser(EntityRef<User> ref, FetchCallback<User> callback);

    User updateUser(User user) throws UaException;

    Request updateUser(User user, SaveCallback<User> callback);

    void onLogout();
}
