package com.ua.qualevel.ui;

import android.app.Activity;

import com.ua.dalnelia.DeviceLog;

/**
 * Handles the menu items a shoe screen does not handle itself: the up item goes back.
 */
public class AtlasMenuUtility {

    public static boolean menuItemSelected(int itemId, Activity activity) {
        if (itemId == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }
        DeviceLog.debug("Unhandled menu item %s in %s", itemId, activity.getClass().getSimpleName());
        return false;
    }
}
