// Stand-in for the ad-viewability SDK's start options.
package com.moat.analytics.mobile.und;

public class MoatOptions {
    public boolean loggingEnabled;
    public boolean autoTrackGMAInterstitials;
}
