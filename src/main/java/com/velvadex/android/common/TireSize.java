package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.BaseApplication;

/**
 * The bike tire sizes the user can pick from, and the one picked.
 */
public class TireSize {
    private static final String PREFS_NAME = "tireSize";
    private static final String KEY_SELECTED = "selectedTire";

    private static final String[] TIRE_SIZES = {
            "700x18c", "700x20c", "700x23c", "700x25c", "700x28c", "700x32c", "700x35c", "700x38c",
            "26x1.5", "26x1.75", "26x1.95", "26x2.1", "26x2.3", "27.5x2.1", "27.5x2.25", "29x2.1", "29x2.25"
    };

    public static String[] getTireSizes() {
        return TIRE_SIZES.clone();
    }

    /**
     * @return the index of the selected size, or -1 when none was picked
     */
    public static int getSelectedTire() {
        int selected = getPrefs().getInt(KEY_SELECTED, -1);
        return selected >= 0 && selected < TIRE_SIZES.length ? selected : -1;
    }

    /**
     * @return the selected size, or "" when none was picked
     */
    public static String getSelectedTireDisplayName() {
        int selected = getSelectedTire();
        return selected >= 0 ? TIRE_SIZES[selected] : "";
    }

    public static void saveTireSize(int index) {
        getPrefs().edit().putInt(KEY_SELECTED, index).apply();
    }

    private static SharedPreferences getPrefs() {
        return BaseApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
