/*
 * Checks an argument or the device state and throws when the check fails. isNotNull returns its
 * argument, so a caller can check and assign in one expression. isConnected treats a missing or
 * disconnected active network as a NETWORK UaException.
 */
package com.ua.zenvenix.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ua.zenvenix.UaException;

/**
 * Argument and state checks of the SDK.
 */
public final class Precondition {

    /**
     * The message starts with name, e.g. name "context" gives "context must not be null".
     */
    public static <T> T isNotNull(T object, String name) {
        if (object == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return object;
    }

    /**
     * Throws a NETWORK UaException when the device has no connected network.
     */
    public static void isConnected(Context context) throws UaException {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager counts as no network instead of causing a
        // NullPointerException.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            throw new UaException(UaException.Code.NETWORK, "No network connection.");
        }
    }
}
