package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The running statistics of the current recording, kept as text in preferences so that they survive
 * a restart of the process.
 */
@Singleton
public class RecordStatsStorage {
    private static final String PREFS_NAME = "recordStats";
    private static final String KEY_TOTAL_STEPS = "totalSteps";

    private final SharedPreferences prefs;

    @Inject
    public RecordStatsStorage(@ForApplication Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @throws NumberFormatException if the stored value is not a number
     */
    public int getTotalSteps() {
        return Integer.parseInt(prefs.getString(KEY_TOTAL_STEPS, "0"));
    }

    public void setTotalSteps(int totalSteps) {
        prefs.edit().putString(KEY_TOTAL_STEPS, String.valueOf(totalSteps)).apply();
    }
}
