package com.velvadex.android.ads;

/**
 * Where an ad sits on its screen; the position names match the ad unit configuration.
 */
public enum AdPosition {
    BOTTOM("bottom"),
    EMBEDDED("embedded"),
    INTERSTITIAL("interstitial");

    private final String position;

    AdPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
