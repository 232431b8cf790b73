package com.velvadex.android.api;

import android.os.Build;

import com.velvadex.android.config.AppConfig;

import javax.inject.Inject;

/**
 * Values that the legacy API calls send with every request.
 */
public class LegacyApiHelper {
    @Inject
    AppConfig appConfig;

    @Inject
    public LegacyApiHelper() {
    }

    /**
     * @return the app_info parameter: app name, version, platform and OS version, separated by "|"
     */
    public String getAppInfoValue() {
        return appConfig.getAppName() + "|" + appConfig.getVersionName() + "|android|" + Build.VERSION.RELEASE;
    }
}
