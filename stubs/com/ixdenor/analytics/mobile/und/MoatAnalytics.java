// Stand-in for the ad-viewability SDK's entry point: remembers that it was started, and with which
// options, for the trackers it makes.
package com.ixdenor.analytics.mobile.und;

import android.app.Application;

public class MoatAnalytics {
    private static final MoatAnalytics INSTANCE = new MoatAnalytics();

    private MoatOptions options;
    private Application application;

    public static MoatAnalytics getInstance() {
        return INSTANCE;
    }

    public synchronized void start(MoatOptions options, Application application) {
        this.options = options;
        this.application = application;
    }

    synchronized boolean isLoggingEnabled() {
        return options != null && options.loggingEnabled;
    }
}
