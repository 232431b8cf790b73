package com.velvadex.android.social.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton, so every caller shares one lazily created CallbackManager, where registered login
 * callbacks and forwarded activity results meet.
 */
@Singleton
public class FacebookSdkWrapper {

    /** Lazily created instance of CallbackManager. **/
    private CallbackManager callbackManager;

    @Inject
    public FacebookSdkWrapper() {
    }

    /**
     * Registers a login callback to the callback manager.
     * @param callback
     */
    public void registerCallback(FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(getCallbackManager(), callback);
    }

    /**
     * Logs out, then logs in from the registration's fragment with the given read permissions.
     * @param permissions
     */
    public void logInWithReadPermissions (FacebookManager.FacebookActivityRegistration fbManager, Collection<String> permissions) {
        // Drops any current token before asking again, so a cancelled or failed login leaves no
        // earlier session behind.
        logOut();
        LoginManager.getInstance().logInWithReadPermissions(fbManager.fragment, permissions);
    }

    /**
     * Logs out, then logs in from the registration's fragment with the given publish permissions.
     * @param permissions
     */
    public void logInWithPublishPermissions(FacebookManager.FacebookActivityRegistration fbManager, Collection<String> permissions) {
        // Logs out first, as the read-permission login does.
        logOut();
        LoginManager.getInstance().logInWithPublishPermissions(fbManager.fragment, permissions);
    }

    /**
     * Logs out the current access token.
     */
    public void logOut() {
        // Skips LoginManager.logOut when no token is present.
        if(AccessToken.getCurrentAccessToken()!=null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Returns the current access token.
     * @return the current access token, or null if not authenticated.
     */
    public AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    /**
     * Sets the access token.
     * @param accessToken the new current access token.
     */
    public void setAccessToken(AccessToken accessToken) {
        AccessToken.setCurrentAccessToken(accessToken);
    }

    /**
     * Refreshes the access token.
     * @param accessTokenRefreshCallback
     */
    public void refreshAccessToken(AccessToken.AccessTokenRefreshCallback accessTokenRefreshCallback) {
        AccessToken.refreshCurrentAccessTokenAsync(accessTokenRefreshCallback);
    }

    /**
     * Returns whether the current access token holds all of the publish permissions.
     * @return true if the user has granted the publish permissions, false if not.
     */
    public boolean hasPublishToken() {
        // False when there is no token. True only when every entry of PUBLISH_PERMISSIONS was
        // granted; extra permissions do not matter.
        return getAccessToken()!=null && getAccessToken().getPermissions().containsAll(FacebookManager.PUBLISH_PERMISSIONS);
    }

    /**
     * Returns the list of current permissions.
     * @return the current permissions, or null.
     */
    public Collection<String> getPermissions() {
        // Returns null, not an empty collection, when no token is present.
        return getAccessToken()!=null ? getAccessToken().getPermissions() : null;
    }

    /**
     * Returns the callback manager instance, creating it on first use.
     */
    public CallbackManager getCallbackManager() {
        // Created on first use and then reused. A new instance would not hold callbacks registered
        // on the old one.
        if(callbackManager==null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * Creates a graph request for the given input and asynchronously executes it.
     * @param graphPath
     * @param params
     * @param httpMethod
     * @param callback
     */
    public void graphRequest(String graphPath, Bundle params, HttpMethod httpMethod, FacebookManager.MyGraphRequestCallback callback) {
        // Uses whatever token is current, which is null when logged out.
        GraphRequest graphRequest = new GraphRequest(getAccessToken(), graphPath, params, httpMethod, callback);
        graphRequest.executeAsync();
    }
}
