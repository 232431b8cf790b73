// Stand-in for the MyFitnessPal Android SDK's entry object, made with the app's client id. authorize opens
// the stand-in's sign-in screen (MfpAuthorizeActivity) for a result, as the SDK opens MyFitnessPal's.
package com.myfitnesspal.android.sdk;

import android.app.Activity;
import android.content.Intent;

public class MyFitnessPal {
    private final String clientId;

    public MyFitnessPal(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void authorize(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MfpAuthorizeActivity.class), requestCode);
    }
}
