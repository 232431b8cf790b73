// Stand-in for the Facebook Android SDK's AccessToken: the signed-in Facebook user's token and its
// permissions. The current token is cached in the app's preferences, as the SDK does, and a refresh
// issues a new token string for the same grant.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class AccessToken {
    private static final String PREFS = "com.facebook.AccessTokenManager.SharedPreferences";
    private static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static AccessToken currentAccessToken;
    private static boolean loaded;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }

    private AccessToken(String accessToken, String userId, Collection<String> permissions, Date expirationTime) {
        this.token = accessToken;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(permissions == null ? new HashSet<String>() : new HashSet<>(permissions));
        this.expires = expirationTime;
    }

    /** A new token for the user, valid for 60 days. */
    public static AccessToken issue(String userId, Collection<String> permissions) {
        return new AccessToken(UUID.randomUUID().toString().replace("-", ""), userId, permissions,
                new Date(System.currentTimeMillis() + LIFETIME_MILLIS));
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        if (!loaded && FacebookSdk.isInitialized()) {
            loaded = true;
            currentAccessToken = load();
        }
        return currentAccessToken;
    }

    /**
     * This stub sends no change broadcast, so token trackers hear nothing; the SDK's token manager
     * broadcasts each change.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        loaded = true;
        currentAccessToken = accessToken;
        if (FacebookSdk.isInitialized()) {
            save(accessToken);
        }
    }

    public static void refreshCurrentAccessTokenAsync(final AccessTokenRefreshCallback callback) {
        final AccessToken current = getCurrentAccessToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == null) {
                    if (callback != null) {
                        callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
                    }
                    return;
                }
                // This stub makes the new token locally, with a fresh 60-day expiry and no network
                // call; the SDK instead asks the Graph API to extend the current token.
                AccessToken refreshed = issue(current.userId, current.permissions);
                setCurrentAccessToken(refreshed);
                if (callback != null) {
                    callback.OnTokenRefreshed(refreshed);
                }
            }
        });
    }

    private static SharedPreferences prefs() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static AccessToken load() {
        SharedPreferences prefs = prefs();
        String token = prefs.getString("token", null);
        if (token == null) {
            return null;
        }
        return new AccessToken(token, prefs.getString("userId", null), prefs.getStringSet("permissions", null),
                new Date(prefs.getLong("expires", 0)));
    }

    private static void save(AccessToken accessToken) {
        SharedPreferences.Editor editor = prefs().edit().clear();
        if (accessToken != null) {
            editor.putString("token", accessToken.token)
                    .putString("userId", accessToken.userId)
                    .putStringSet("permissions", accessToken.permissions)
                    .putLong("expires", accessToken.expires.getTime());
        }
        editor.apply();
    }
}
