/*
 * Stores one user's premium flags, OAuth value and sponsor id in a private preferences file named
 * after that user id. init must run first, because every getter and every chained setter reads
 * prefs, which is null until then. All setters write into one shared editor that edit() creates
 * lazily, and nothing reaches the file until save commits it. Getters read only committed values,
 * with false or null as defaults.
 */
package com.velvadex.android.premium;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * The premium status of one user, kept in that user's own preferences file. Changes are chained and
 * written by {@link #save}.
 */
public class PremiumManagerPreferences {
    private static final String PREFS_PREFIX = "premiumStatus_";
    private static final String KEY_SERVER_PREMIUM = "serverPremiumStatus";
    private static final String KEY_PLAY_SERVICES_PREMIUM = "playServicesPremiumStatus";
    private static final String KEY_OAUTH = "oauth";
    private static final String KEY_SPONSOR_ID = "sponsorId";
    private static final String KEY_AD_FREE = "adFree";

    private SharedPreferences prefs;
    /**
     * Holds the changes made since the last save; null means nothing is staged.
     */
    private SharedPreferences.Editor editor;

    @Inject
    public PremiumManagerPreferences() {
    }

    /**
     * Selects the preferences of the given user.
     */
    public synchronized void init(Context context, String userId) {
        prefs = context.getSharedPreferences(PREFS_PREFIX + userId, Context.MODE_PRIVATE);
    }

    /**
     * Reuses the open editor, so a chain such as serverPremiumStatus(true).adFree(false) stages
     * both values in one batch.
     */
    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public PremiumManagerPreferences serverPremiumStatus(boolean premium) {
        edit().putBoolean(KEY_SERVER_PREMIUM, premium);
        return this;
    }

    public PremiumManagerPreferences playServicesPremiumStatus(boolean premium) {
        edit().putBoolean(KEY_PLAY_SERVICES_PREMIUM, premium);
        return this;
    }

    public PremiumManagerPreferences oauth(String oauth) {
        edit().putString(KEY_OAUTH, oauth);
        return this;
    }

    public PremiumManagerPreferences sponsorId(String sponsorId) {
        edit().putString(KEY_SPONSOR_ID, sponsorId);
        return this;
    }

    public PremiumManagerPreferences adFree(boolean adFree) {
        edit().putBoolean(KEY_AD_FREE, adFree);
        return this;
    }

    /**
     * commit writes synchronously. Resetting editor makes the next setter start a fresh batch, and
     * a save with nothing staged does nothing.
     */
    public synchronized void save() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    public boolean getServerPremiumStatus() {
        return prefs.getBoolean(KEY_SERVER_PREMIUM, false);
    }

    public boolean getPlayServicesPremiumStatus() {
        return prefs.getBoolean(KEY_PLAY_SERVICES_PREMIUM, false);
    }

    public String getOauth() {
        return prefs.getString(KEY_OAUTH, null);
    }

    public String getSponsorId() {
        return prefs.getString(KEY_SPONSOR_ID, null);
    }

    public boolean getAdFree() {
        return prefs.getBoolean(KEY_AD_FREE, false);
    }
}
