/*
 * Answers whether another app is installed by asking the package manager for that package by name.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which other apps are installed on the device.
 */
@Singleton
public class PackageFeatures {
    private static final String SHOP_APP_PACKAGE = "com.ua.shop";

    @Inject
    @ForApplication
    Context context;

    @Inject
    public PackageFeatures() {
    }

    public boolean isShopAppInstalled() {
        return isPackageInstalled(SHOP_APP_PACKAGE);
    }

    private boolean isPackageInstalled(String packageName) {
        try {
            // Flags 0 asks for no extra details. Only whether the lookup throws matters, and
            // NameNotFoundException means the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
