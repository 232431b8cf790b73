// Stand-in for the Samsung Health SDK's connection error: why the Samsung Health app could not be
// reached, and a way to send the user to fix it (install, update or enable the app).
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class HealthConnectionErrorResult {
    public static final int PLATFORM_NOT_INSTALLED = 2;
    public static final int OLD_VERSION_PLATFORM = 4;

    private final int errorCode;
    private final boolean resolvable;

    public HealthConnectionErrorResult(int errorCode, boolean resolvable) {
        this.errorCode = errorCode;
        this.resolvable = resolvable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Opens the app's store page (install or update) or its settings page (enable, agreement). */
    public void resolve(Activity activity) {
        if (!resolvable) {
            return;
        }
        Intent intent;
        if (errorCode == PLATFORM_NOT_INSTALLED || errorCode == OLD_VERSION_PLATFORM) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HealthDataStore.PLATFORM_PACKAGE));
        } else {
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + HealthDataStore.PLATFORM_PACKAGE));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device can handle it.
        }
    }
}
