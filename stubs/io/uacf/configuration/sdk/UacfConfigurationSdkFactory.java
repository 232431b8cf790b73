// Stand-in for the remote-configuration SDK's factory: configure() once at start, then newSdkInstance().
package io.uacf.configuration.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;

import okhttp3.OkHttpClient;

public class UacfConfigurationSdkFactory {

    private static Context context;
    private static UacfAuthProvider authProvider;

    public static void configure(Context appContext, String baseAppId, String appVersion, UacfAuthProvider uacfAuthProvider,
                                 UacfApiEnvironmentProvider environmentProvider, UacfClientEventsCallback clientEventsCallback,
                                 OkHttpClient okHttpClient) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        authProvider = uacfAuthProvider;
    }

    public UacfConfigurationSdk newSdkInstance() {
        if (context == null) {
            throw new IllegalStateException("UacfConfigurationSdkFactory.configure must be called first.");
        }
        return new UacfConfigurationSdk(context, authProvider);
    }
}
