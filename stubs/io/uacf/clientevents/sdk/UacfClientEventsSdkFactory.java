// Stand-in for the client-events SDK's factory: configure() once at start, then newSdkInstance().
package io.uacf.clientevents.sdk;

import android.content.Context;

import io.uacf.clientevents.internal.ClientEventsService;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfDeviceIdProvider;

import okhttp3.OkHttpClient;

public class UacfClientEventsSdkFactory {

    private static Context context;
    private static UacfDeviceIdProvider deviceIdProvider;
    private static UacfAuthProvider authProvider;

    public static void configure(Context appContext, String baseAppId, String appVersion, UacfDeviceIdProvider uacfDeviceIdProvider,
                                 UacfAuthProvider uacfAuthProvider, UacfApiEnvironmentProvider environmentProvider) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        deviceIdProvider = uacfDeviceIdProvider;
        authProvider = uacfAuthProvider;
    }

    /** Unused (events go through ClientEventsService); kept for the call chain. */
    public UacfClientEventsSdkFactory setOkHttpClient(OkHttpClient okHttpClient) {
        return this;
    }

    public UacfClientEventsSdk newSdkInstance() {
        if (context == null) {
            throw new IllegalStateException("UacfClientEventsSdkFactory.configure must be called first.");
        }
        return new UacfClientEventsSdk(new ClientEventsService(context, deviceIdProvider, authProvider));
    }
}
