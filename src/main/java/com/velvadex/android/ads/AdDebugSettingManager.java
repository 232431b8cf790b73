/*
 * Keeps the test-ads flag and test-ads name in a private SharedPreferences file and reads them
 * back with defaults. The setters write with apply, so getters see the new value at once while the
 * disk write finishes later.
 */
package com.velvadex.android.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Developer settings for ads: serve test ads, and under which app name.
 */
@Singleton
public class AdDebugSettingManager {
    private static final String PREFS_NAME = "adDebugSettings";
    private static final String KEY_USING_TEST_ADS = "usingTestAds";
    private static final String KEY_TEST_ADS_NAME = "testAdsName";

    private final SharedPreferences prefs;

    @Inject
    public AdDebugSettingManager(@ForApplication Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isUsingTestAds() {
        // False until setUsingTestAds has stored a value.
        return prefs.getBoolean(KEY_USING_TEST_ADS, false);
    }

    public void setUsingTestAds(boolean usingTestAds) {
        prefs.edit().putBoolean(KEY_USING_TEST_ADS, usingTestAds).apply();
    }

    public String getTestAdsName() {
        return prefs.getString(KEY_TEST_ADS_NAME, "");
    }

    public void setTestAdsName(String testAdsName) {
        prefs.edit().putString(KEY_TEST_ADS_NAME, testAdsName).apply();
    }
}
