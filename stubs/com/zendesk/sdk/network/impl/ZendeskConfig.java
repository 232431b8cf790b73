// Stand-in for the Zendesk support SDK's configuration: keeps the help-desk account settings it is
// initialised with. The help desk itself can't be had.
package com.zendesk.sdk.network.impl;

import android.content.Context;
import android.util.Log;

import com.zendesk.logger.Logger;

import java.util.Locale;

public enum ZendeskConfig {
    INSTANCE;

    private Context context;
    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;

    public synchronized void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.context = context.getApplicationContext();
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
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
