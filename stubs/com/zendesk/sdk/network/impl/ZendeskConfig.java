// Stand-in for the Zendesk support SDK's configuration: keeps the help-desk URL it is initialised
// with. The help desk itself can't be had.
package com.zendesk.sdk.network.impl;

import android.content.Context;
import android.util.Log;

import com.zendesk.logger.Logger;

import java.util.Locale;

public enum ZendeskConfig {
    INSTANCE;

    private String zendeskUrl;

    public synchronized void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
        if (Logger.isLoggable()) {
            Log.d("ZendeskConfig", "initialised for " + zendeskUrl);
        }
    }

    public synchronized void setDeviceLocale(Locale locale) {
    }

    public synchronized String getZendeskUrl() {
        return zendeskUrl;
    }
}
