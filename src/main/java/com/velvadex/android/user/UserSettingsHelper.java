package com.velvadex.android.user;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.login.ClearUserSettingsProcess;
import com.velvadex.android.auth.login.UpdateUserCacheProcess;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.ua.zenvenix.UaException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The signed-in user's settings at app start and at logout. Both calls block; run them off the
 * main thread.
 */
@Singleton
public class UserSettingsHelper {

    @Inject AuthenticationManager authenticationManager;
    @Inject AnalyticsManager analyticsManager;
    @Inject SocialManager socialManager;
    @Inject Provider<UpdateUserCacheProcess> updateUserCacheProcessProvider;
    @Inject Provider<ClearUserSettingsProcess> clearUserSettingsProcessProvider;

    /**
     * Refreshes the cached user, and with it the user's settings, from the server. A failure keeps
     * the cached user.
     */
    public void onStartup() {
        try {
            updateUserCacheProcessProvider.get().process();
        } catch (UaException e) {
            MmfLogger.warn("UserSettingsHelper failed to refresh the user on startup.", e);
        }
    }

    /**
     * Removes the user's social tokens and settings, then logs out; the LogoutEvent that follows
     * opens the login screen.
     */
    public void onLogout() {
        MmfLogger.info("UserSettingsHelper logging out user.");
        socialManager.removeTokens(SocialNetwork.FACEBOOK, null);
        clearUserSettingsProcessProvider.get().process();
        authenticationManager.onLogout();
        analyticsManager.updateTrackingInfo();
    }
}
