package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which app store installed the app.
 */
@Singleton
public class AppStoreHelper {
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
    private static final String AMAZON_PACKAGE = "com.amazon.venezia";
    private static final String SAMSUNG_PACKAGE = "com.sec.android.app.samsungapps";

    @Inject
    @ForApplication
    Context context;

    @Inject
    public AppStoreHelper() {
    }

    /**
     * @return "google", "amazon", "samsung", or "unknown" when the installer is none of them (for
     * example a side-loaded build)
     */
    public String getAppStoreName() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (GOOGLE_PLAY_PACKAGE.equals(installer)) {
            return "google";
        } else if (AMAZON_PACKAGE.equals(installer)) {
            return "amazon";
        } else if (SAMSUNG_PACKAGE.equals(installer)) {
            return "samsung";
        }
        return "unknown";
    }
}
