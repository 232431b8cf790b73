/*
 * Answers whether the device is online by asking the system connectivity service for its active
 * network on each call, with nothing cached between calls.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ua.jalriro.api.NetworkConnectionStatusProvider;

/**
 * Tells the Retrofit API client whether the device has a network connection.
 */
public class NetworkConnectionStatusProviderImpl implements NetworkConnectionStatusProvider {
    private final Context context;

    public NetworkConnectionStatusProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both give false rather than an
        // exception.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }
}
