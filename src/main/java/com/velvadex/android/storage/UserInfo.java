/*
 * Reads and writes small values in one private SharedPreferences file through static methods,
 * opening the file on first use. Typed accessors cover fixed keys with defaults of 0 or false, the
 * social-post setters build one key per network, and the generic accessors take any key. Every
 * write uses apply(), so the value is visible to later reads at once while the disk write happens
 * in the background.
 */
package com.velvadex.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.social.SocialNetwork;

/**
 * Static store of small per-install values (app version seen, debug flags, record options), kept in
 * the "UserInfo" preferences.
 */
public class UserInfo {
    private static final String PREFS_NAME = "UserInfo";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_LIVE_TRACKING = "liveTracking";
    private static final String KEY_ACCESS_ATLAS_DEBUG_TOOL = "accessAtlasDebugTool";
    private static final String KEY_SOCIAL_POST_ON_FINISH = "socialPostOnFinish_";
    private static final String KEY_SOCIAL_POST_ON_INTERVAL = "socialPostOnInterval_";
    private static final String KEY_SOCIAL_POST_ON_START = "socialPostOnStart_";

    /**
     * Null until init runs; after that, every accessor shares it.
     */
    private static SharedPreferences prefs;

    /**
     * Synchronized so that threads racing here open the file only once; BaseApplication.context
     * has to be set before this runs.
     */
    public static synchronized void init() {
        if (prefs == null) {
            prefs = BaseApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Lets any accessor be called before init has been called explicitly.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            init();
        }
        return prefs;
    }

    public static int getVersionCode() {
        // 0 when no version has been stored yet.
        return getPrefs().getInt(KEY_VERSION_CODE, 0);
    }

    public static void setVersionCode(int versionCode) {
        getPrefs().edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public static boolean getLiveTracking() {
        return getPrefs().getBoolean(KEY_LIVE_TRACKING, false);
    }

    public static void setLiveTracking(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_LIVE_TRACKING, enabled).apply();
    }

    public static boolean getAccessAtlasDebugTool() {
        return getPrefs().getBoolean(KEY_ACCESS_ATLAS_DEBUG_TOOL, false);
    }

    public static void setAccessAtlasDebugTool(boolean access) {
        getPrefs().edit().putBoolean(KEY_ACCESS_ATLAS_DEBUG_TOOL, access).apply();
    }

    public static void setSocialPostOnFinish(SocialNetwork network, boolean enabled) {
        // The key is the prefix plus the enum constant's name, so each network gets its own flag,
        // e.g. socialPostOnFinish_ followed by that name.
        getPrefs().edit().putBoolean(KEY_SOCIAL_POST_ON_FINISH + network.name(), enabled).apply();
    }

    public static void setSocialPostOnInterval(SocialNetwork network, boolean enabled) {
        getPrefs().edit().putBoolean(KEY_SOCIAL_POST_ON_INTERVAL + network.name(), enabled).apply();
    }

    public static void setSocialPostOnStart(SocialNetwork network, boolean enabled) {
        getPrefs().edit().putBoolean(KEY_SOCIAL_POST_ON_START + network.name(), enabled).apply();
    }

    public static boolean getUserInfoDataBoolean(String key) {
        return getUserInfoDataBoolean(key, false);
    }

    public static boolean getUserInfoDataBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void setUserInfoDataBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static String getUserInfoDataString(String key) {
        // null when the key has never been set.
        return getPrefs().getString(key, null);
    }

    public static void setUserInfoDataString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
