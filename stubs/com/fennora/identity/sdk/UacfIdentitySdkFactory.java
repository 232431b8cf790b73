// Stand-in for the identity (sign-in) SDK's factory: configure() once at start, then newSdkInstance() for each user.
package com.fennora.identity.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.interfaces.UacfClientEventsCallback;

import okhttp3.OkHttpClient;

public class UacfIdentitySdkFactory {

    private static Context context;
    private static UacfClientEventsCallback clientEventsCallback;

    public static void configure(Context appContext, UacfAppId appId, String appVersion,
                                 UacfApiEnvironmentProvider environmentProvider,
                                 UacfClientEventsCallback eventsCallback) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        clientEventsCallback = eventsCallback;
    }

    /** Unused (accounts live in UacfIdentityAccountStore); kept for the call chain. */
    public UacfIdentitySdkFactory setOkHttpClient(OkHttpClient okHttpClient) {
        return this;
    }

    public UacfIdentitySdk newSdkInstance() {
        if (context == null) {
            throw new IllegalStateException("UacfIdentitySdkFactory.configure must be called first.");
        }
        return new UacfIdentitySdk(context, clientEventsCallback);
    }
}
