// Stand-in for the dataseries SDK's factory: configure() once at start, then newInstance().
package io.uacf.dataseries.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;

import okhttp3.OkHttpClient;

public class UacfDataseriesStoreFactory {

    private static Context context;
    private static UacfAuthProvider authProvider;

    public static void configure(Context appContext, String baseAppId, String appVersion, UacfAuthProvider uacfAuthProvider,
                                 UacfApiEnvironmentProvider environmentProvider) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        authProvider = uacfAuthProvider;
    }

    /** Unused (datapoints stay on the device); kept for the call chain. */
    public UacfDataseriesStoreFactory setOkHttpClient(OkHttpClient okHttpClient) {
        return this;
    }

    public UacfDataseriesStore newInstance() {
        if (context == null) {
            throw new IllegalStateException("UacfDataseriesStoreFactory.configure must be called first.");
        }
        return new UacfDataseriesStore(context, authProvider);
    }
}
