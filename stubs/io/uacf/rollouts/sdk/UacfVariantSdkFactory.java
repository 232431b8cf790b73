// Stand-in for the rollouts SDK's factory: configure() once at start, then newSdkInstance().
package io.uacf.rollouts.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.core.interfaces.UacfDeviceIdProvider;

import java.util.Map;

import okhttp3.OkHttpClient;

public class UacfVariantSdkFactory {

    private static Context context;

    public static void configure(Context appContext, String baseAppId, String appVersion, UacfDeviceIdProvider deviceIdProvider,
                                 UacfAuthProvider authProvider, UacfUserAccountDomain domain,
                                 UacfApiEnvironmentProvider environmentProvider, UacfClientEventsCallback clientEventsCallback,
                                 Map<String, String> userAttributes, OkHttpClient okHttpClient) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public UacfVariantSdk newSdkInstance() {
        if (context == null) {
            throw new IllegalStateException("UacfVariantSdkFactory.configure must be called first.");
        }
        return new UacfVariantSdk(context);
    }
}
