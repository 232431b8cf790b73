package com.velvadex.android.ads;

/**
 * One entry of the ad unit configuration: the ad unit for a screen and position, and how often an
 * ad is requested there (every n-th time).
 */
public class AdUnitItem {
    private String screenName;
    private String position;
    private String adUnitId;
    private int frequency;

    public String getScreenName() {
        return screenName;
    }

    public String getPosition() {
        return position;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getFrequency() {
        return frequency;
    }
}
