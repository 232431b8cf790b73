package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The record options that are read on every update of the record screen, kept in preferences:
 * show speed instead of pace, and auto-pause.
 */
@Singleton
public class RecordSettingsStorage {
    private static final String PREFS_NAME = "recordSettings";
    private static final String KEY_SPEED_OVERRIDE = "speedOverride";
    private static final String KEY_USE_AUTO_PAUSE = "useAutoPause";

    private final Context context;
    private SharedPreferences prefs;

    @Inject
    public RecordSettingsStorage(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * Opens the preferences; the other methods open them on first use if init has not run.
     */
    public synchronized void init() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private SharedPreferences getPrefs() {
        init();
        return prefs;
    }

    public boolean isSpeedOverride() {
        return getPrefs().getBoolean(KEY_SPEED_OVERRIDE, false);
    }

    public void setSpeedOverride(boolean speedOverride) {
        getPrefs().edit().putBoolean(KEY_SPEED_OVERRIDE, speedOverride).apply();
    }

    public boolean isUseAutoPause() {
        return getPrefs().getBoolean(KEY_USE_AUTO_PAUSE, false);
    }

    public void setUseAutoPause(boolean useAutoPause) {
        getPrefs().edit().putBoolean(KEY_USE_AUTO_PAUSE, useAutoPause).apply();
    }
}
