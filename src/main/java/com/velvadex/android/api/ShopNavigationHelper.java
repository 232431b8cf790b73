/*
 * Opens a shop web page for several in-app entry points and picks the navigation drawer page from
 * the current user's gender. Below Android M, when the shop app is installed, every entry point
 * launches that app instead and the URL is not used. Otherwise the URL goes to a view intent
 * started from the injected application context. Failures to launch the shop app show a short
 * toast and are logged, and nothing is thrown to the caller.
 */
package com.velvadex.android.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class ShopNavigationHelper {
    /**
     * Package name passed to the package manager to look up the shop app's launcher intent.
     */
    private static final String UA_SHOP_PACKAGE = "com.ua.shop";

    private static final String NAV_DRAWER_BUY_GEAR_MALE =
            "https://www.shop.example/en-us/explore/record-equipped?cid=APP|REF|AppName|App|Nav|Mens";
    private static final String NAV_DRAWER_BUY_GEAR_FEMALE =
            "https://www.shop.example/en-us/explore/record-equipped?cid=APP|REF|AppName|App|Nav|Womens";

    /**
     * These three constants hold the same string, so the pairing and training dashboard entry
     * points all open one page.
     */
    private static final String APPS_AND_DEVICES_FOOTWEAR_LEARN_MORE =
            "https://www.shop.example/en-us/explore/record-equipped?cid=APP|REF|AppName|App|pairing_interstitial|CF_Footwear";

    private static final String TRAINING_DASHBOARD_RECOVERY =
            "https://www.shop.example/en-us/explore/record-equipped?cid=APP|REF|AppName|App|pairing_interstitial|CF_Footwear";

    private static final String TRAINING_DASHBOARD_ADD_GEAR =
            "https://www.shop.example/en-us/explore/record-equipped?cid=APP|REF|AppName|App|pairing_interstitial|CF_Footwear";

    @Inject
    @ForApplication
    Context context;

    @Inject
    PackageFeatures packageFeatures;

    @Inject
    UserManager userManager;

    public void goToNavigationMenuBuyGear() {
        goToGearUrl(getNavDrawerUrl());
    }

    public void goToAppsAndDevicesLearnMoreBuyGear() {
        goToGearUrl(APPS_AND_DEVICES_FOOTWEAR_LEARN_MORE);
    }

    public void goToTrainingDashboardRecoveryLearnMore() {
        goToGearUrl(TRAINING_DASHBOARD_RECOVERY);
    }

    public void goToTrainingDashboardAddGearLearnMore() {
        goToGearUrl(TRAINING_DASHBOARD_ADD_GEAR);
    }

    /**
     * The version check comes first, so on M and above the installed-app check is never made.
     */
    private void goToGearUrl(String goToUrl) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && packageFeatures.isShopAppInstalled()) {
            startShopApp();
        } else {
            // for api M and up the url is opened with a view intent
            // even if the shop app is installed
            Uri uri = Uri.parse(goToUrl);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Android requires NEW_TASK when an activity is started from a non-activity context
            // such as the injected application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the male URL when there is no current user or no gender. Any gender other than
     * FEMALE gets the male URL.
     */
    private String getNavDrawerUrl() {
        String goToUrl = NAV_DRAWER_BUY_GEAR_MALE;
        User user = userManager.getCurrentUser();
        // The null check on gender is needed because a switch on a null enum throws
        // NullPointerException.
        if (user != null && user.getGender() != null) {
            switch (user.getGender()) {
                case FEMALE:
                    goToUrl = NAV_DRAWER_BUY_GEAR_FEMALE;
                    break;

                case MALE:
                default:
                    goToUrl = NAV_DRAWER_BUY_GEAR_MALE;
            }
        }
        return goToUrl;
    }

    private void startShopApp() {
        try {
            // getLaunchIntentForPackage returns null when the package is missing or has no
            // launcher activity, and the else branch handles that case.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(UA_SHOP_PACKAGE);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(intent);
            } else {
                int shopAppStartError = R.string.uaShopLaunchFailureError;
                Toast.makeText(context, shopAppStartError, Toast.LENGTH_SHORT).show();
                MmfLogger.error("manager returned null intent to start UA Shop");
            }
        } catch (Exception e) {
            int shopAppStartError = R.string.uaShopLaunchFailureError;
            Toast.makeText(context, shopAppStartError, Toast.LENGTH_SHORT).show();
            MmfLogger.error("Ran into exception trying to start shop: ", e);
        }
    }
}
