/*
 * Records, per user id, the Terms of Use version that user accepted in a private preference file,
 * and compares it with the version in the app's integer resource. checkUpdate silently records
 * users it has not seen before and shows the update screen when the stored version is lower.
 * isUpdateRequired answers the same comparison for the screen's back handling, and
 * acceptCurrentTos stores the current version.
 */
package com.velvadex.android.tos;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Asks a signed-in user to accept the Terms of Use again when they changed since the version the
 * user accepted. A user seen for the first time accepted the current terms when joining.
 */
@Singleton
public class TosUpdateChecker {
    private static final String PREF_NAME = "tosUpdateChecker";
    private static final String PREF_ACCEPTED_VERSION = "acceptedTosVersion_";

    @Inject
    @ForApplication
    Context context;

    @Inject
    UserManager userManager;

    @Inject
    public TosUpdateChecker() {
    }

    public void checkUpdate(HostActivity hostActivity) {
        if (!userManager.isAuthenticated()) {
            return;
        }
        // The key includes the user id, so each account on the device keeps its own accepted
        // version.
        String key = PREF_ACCEPTED_VERSION + userManager.getCurrentUserRef().getId();
        SharedPreferences preferences = getPreferences();
        // A missing key means a user not seen before, who is recorded rather than prompted.
        if (!preferences.contains(key)) {
            acceptCurrentTos();
        } else if (preferences.getInt(key, 0) < getCurrentTosVersion()) {
            hostActivity.show(TosUpdateFragment.class, null, true);
        }
    }

    public boolean isUpdateRequired() {
        if (!userManager.isAuthenticated()) {
            return false;
        }
        String key = PREF_ACCEPTED_VERSION + userManager.getCurrentUserRef().getId();
        // A missing key reads as 0 here, whereas checkUpdate records it first.
        return getPreferences().getInt(key, 0) < getCurrentTosVersion();
    }

    public void acceptCurrentTos() {
        // Unlike the other public methods it skips isAuthenticated, so it relies on a current user
        // being present.
        String key = PREF_ACCEPTED_VERSION + userManager.getCurrentUserRef().getId();
        // apply() updates the in-memory preferences at once, so a following isUpdateRequired
        // already sees the new version.
        getPreferences().edit().putInt(key, getCurrentTosVersion()).apply();
    }

    private int getCurrentTosVersion() {
        return context.getResources().getInteger(R.integer.tos_version);
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
