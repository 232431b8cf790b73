// Stand-in for the ad-viewability SDK's entry point: remembers the options it was started with, for
// the trackers it makes.
package com.moat.analytics.mobile.und;

import android.app.Application;

public class MoatAnalytics {
    private static final MoatAnalytics INSTANCE = new MoatAnalytics();

    private MoatOptions options;

    public static MoatAnalytics getInstance() {
        return INSTANCE;
    }

    public synchronized void start(MoatOptions options, Application application) {
        this.options = options;
    }

    synchronized boolean isLoggingEnabled() {
        return options != null && options.loggingEnabled;
    }
}
