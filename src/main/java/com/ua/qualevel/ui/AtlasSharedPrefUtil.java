/*
 * Stores the jump-test first-time-user flag in the app-private preferences file named by
 * PREFS_NAME.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the shoe screens kept across launches.
 */
public class AtlasSharedPrefUtil {

    private static final String PREFS_NAME = "atlas_ui_shared_prefs";
    private static final String FIRST_TIME_USER = "jump_test_first_time_user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setFirstTimeUser(Context context, boolean firstTimeUser) {
        // apply() changes the in-memory value at once and writes to disk in the background,
        // reporting no failure.
        prefs(context).edit().putBoolean(FIRST_TIME_USER, firstTimeUser).apply();
    }

}
