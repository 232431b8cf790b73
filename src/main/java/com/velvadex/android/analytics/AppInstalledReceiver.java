/*
 * Handles the install-referrer broadcast. Other actions and an empty referrer are dropped before
 * injection; otherwise the referrer is parsed as a query string and each parameter becomes a user
 * property.
 */
package com.velvadex.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.config.Injector;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Receives the install referrer of the app and records its campaign parameters (utm_source,
 * utm_campaign, ...) as user properties.
 */
public class AppInstalledReceiver extends BroadcastReceiver {
    private static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    private static final String EXTRA_REFERRER = "referrer";

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_INSTALL_REFERRER.equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra(EXTRA_REFERRER);
        if (referrer == null || referrer.length() == 0) {
            return;
        }
        ((Injector) context.getApplicationContext()).getObjectGraph().inject(this);
        // The "?" prefix lets Uri read the referrer as a query: "utm_source=a&utm_campaign=b"
        // gives source a and campaign b. A repeated name keeps its first value.
        Uri uri = Uri.parse("?" + referrer);
        Map<String, Object> campaignArguments = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            campaignArguments.put(name, uri.getQueryParameter(name));
        }
        analyticsManager.trackUserProperties(campaignArguments);
    }
}
