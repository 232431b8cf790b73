package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the state of the record timer in preferences, so that a recording survives a restart of the
 * process.
 */
@Singleton
public class RecordTimerStorage {
    private static final String PREFS_NAME = "recordTimer";
    private static final String KEY_STATE = "state";
    private static final String KEY_ACTIVE_MILLIS = "activeMillis";
    private static final String KEY_RESUMED_AT = "resumedAt";

    private final SharedPreferences prefs;

    @Inject
    public RecordTimerStorage(@ForApplication Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getState() {
        return prefs.getString(KEY_STATE, null);
    }

    /**
     * @return the active time counted before the last resume
     */
    public long getActiveMillis() {
        return prefs.getLong(KEY_ACTIVE_MILLIS, 0);
    }

    /**
     * @return the wall-clock time of the last start or resume
     */
    public long getResumedAt() {
        return prefs.getLong(KEY_RESUMED_AT, 0);
    }

    public void save(String state, long activeMillis, long resumedAt) {
        prefs.edit()
                .putString(KEY_STATE, state)
                .putLong(KEY_ACTIVE_MILLIS, activeMillis)
                .putLong(KEY_RESUMED_AT, resumedAt)
                .apply();
    }
}
