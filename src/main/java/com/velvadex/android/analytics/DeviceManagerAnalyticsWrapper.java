package com.velvadex.android.analytics;

import javax.inject.Inject;

/**
 * Passes the device manager's connection events on to analytics.
 */
public class DeviceManagerAnalyticsWrapper {
    @Inject
    AnalyticsManager analyticsManager;
}
