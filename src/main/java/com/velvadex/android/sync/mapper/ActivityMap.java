package com.velvadex.android.sync.mapper;

/**
 * The Google Fit activity name and the S Health exercise code of one app activity type.
 */
public class ActivityMap {

    private final String googleFitActivity;
    private final int sHealthActivity;

    public ActivityMap(String googleFitActivity, int sHealthActivity) {
        this.googleFitActivity = googleFitActivity;
        this.sHealthActivity = sHealthActivity;
    }

    public String getGoogleFitActivity() {
        return googleFitActivity;
    }

    public int getsHealthActivity() {
        return sHealthActivity;
    }
}
