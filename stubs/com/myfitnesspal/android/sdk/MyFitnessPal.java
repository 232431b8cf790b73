// Stand-in for the MyFitnessPal Android SDK's entry object, made with the app's client id.
package com.myfitnesspal.android.sdk;

public class MyFitnessPal {
    private final String clientId;

    public MyFitnessPal(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
