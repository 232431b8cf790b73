package com.fennora.sync.provider.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;

/**
 * Holds the sync setup made once at start: whose data is synced (the auth provider).
 */
public final class UacfSyncFactory {

    private static UacfAuthProvider authProvider;

    public static void configure(Context context, String baseAppId, String appVersion,
                                 UacfAuthProvider uacfAuthProvider, UacfApiEnvironmentProvider apiEnvironmentProvider) {
        authProvider = uacfAuthProvider;
    }

    public static UacfAuthProvider getAuthProvider() {
        if (authProvider == null) {
            throw new IllegalStateException("UacfSyncFactory.configure must be called first.");
        }
        return authProvider;
    }
}
