/*
 * Reports an "app_upgraded" event when this app's own package is replaced; any other action is
 * ignored.
 */
package com.velvadex.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.config.Injector;

import javax.inject.Inject;

/**
 * Receives the app's own package replacement (an update was installed) and records it.
 */
public class AppUpgradedReceiver extends BroadcastReceiver {
    @Inject
    AnalyticsManager analyticsManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            ((Injector) context.getApplicationContext()).getObjectGraph().inject(this);
            analyticsManager.trackGenericEvent("app_upgraded");
        }
    }
}
