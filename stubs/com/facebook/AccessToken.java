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
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final Date expires;
    private final Date lastRefresh;

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }

    public AccessToken(String accessToken, String applicationId, String userId, Collection<String> permissions,
                       Collection<String> declinedPermissions, Date expirationTime, Date lastRefreshTime) {
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(permissions == null ? new HashSet<String>() : new HashSet<>(permissions));
        this.declinedPermissions = Collections.unmodifiableSet(
                declinedPermissions == null ? new HashSet<String>() : new HashSet<>(declinedPermissions));
        this.expires = expirationTime;
        this.lastRefresh = lastRefreshTime;
    }

    /** A new token for the user, valid for 60 days. */
    public static AccessToken issue(String userId, Collection<String> permissions, Collection<String> declined) {
        Date now = new Date();
        return new AccessToken(UUID.randomUUID().toString().replace("-", ""), "stand-in", userId, permissions, declined,
                new Date(now.getTime() + LIFETIME_MILLIS), now);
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
                AccessToken refreshed = issue(current.userId, current.permissions, current.declinedPermissions);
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
        return new AccessToken(token, prefs.getString("applicationId", null), prefs.getString("userId", null),
                prefs.getStringSet("permissions", null), prefs.getStringSet("declined", null),
                new Date(prefs.getLong("expires", 0)), new Date(prefs.getLong("lastRefresh", 0)));
    }

    private static void save(AccessToken accessToken) {
        SharedPreferences.Editor editor = prefs().edit().clear();
        if (accessToken != null) {
            editor.putString("token", accessToken.token)
                    .putString("applicationId", accessToken.applicationId)
                    .putString("userId", accessToken.userId)
                    .putStringSet("permissions", accessToken.permissions)
                    .putStringSet("declined", accessToken.declinedPermissions)
                    .putLong("expires", accessToken.expires.getTime())
                    .putLong("lastRefresh", accessToken.lastRefresh.getTime());
        }
        editor.apply();
    }

    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED permissions:" + permissions + "}";
    }
}
