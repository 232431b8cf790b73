package com.velvadex.android.premium;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decides when to show the premium upgrade nag: at most once a week, never after the user turned it
 * off, and only once the nag has been configured for the current status.
 */
@Singleton
public class PremiumNagManager {
    private static final String PREFS_NAME = "premiumNag";
    private static final String KEY_DISABLED = "disabled";
    private static final String KEY_LAST_SHOWN = "lastShown";
    private static final String KEY_CONFIGURED = "configured";
    private static final long NAG_INTERVAL_MS = 7L * 24 * 60 * 60 * 1000;

    private final SharedPreferences prefs;
    private final MmfSystemTime systemTime;

    @Inject
    public PremiumNagManager(@ForApplication Context context, MmfSystemTime systemTime) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.systemTime = systemTime;
    }

    /**
     * Called when the premium status changed: the nag may be shown again from now on, after its
     * interval.
     */
    public void configure() {
        if (!prefs.getBoolean(KEY_CONFIGURED, false)) {
            prefs.edit().putBoolean(KEY_CONFIGURED, true).putLong(KEY_LAST_SHOWN, systemTime.currentTimeMillis()).apply();
        }
    }

    public boolean shouldShow() {
        if (prefs.getBoolean(KEY_DISABLED, false) || !prefs.getBoolean(KEY_CONFIGURED, false)) {
            return false;
        }
        return systemTime.currentTimeMillis() - prefs.getLong(KEY_LAST_SHOWN, 0) >= NAG_INTERVAL_MS;
    }

    public void showingNag() {
        prefs.edit().putLong(KEY_LAST_SHOWN, systemTime.currentTimeMillis()).apply();
    }

    public void disable() {
        prefs.edit().putBoolean(KEY_DISABLED, true).apply();
    }
}
