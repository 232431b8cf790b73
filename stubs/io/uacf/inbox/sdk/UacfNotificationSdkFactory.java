// Stand-in for the notification-inbox SDK's factory: configure() once at start (with the inbox's priority
// limits), then newSdkInstance().
package io.uacf.inbox.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.inbox.internal.notification.Settings;

import okhttp3.OkHttpClient;

public class UacfNotificationSdkFactory {

    private static Context context;
    private static UacfClientEventsCallback clientEventsCallback;

    public static void configure(Context appContext, String baseAppId, String appVersion, UacfAuthProvider authProvider,
                                 UacfApiEnvironmentProvider environmentProvider, UacfClientEventsCallback eventsCallback,
                                 OkHttpClient okHttpClient, int maxPriorityCount, boolean limitPriorityToOnePerCategory) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        clientEventsCallback = eventsCallback;
        Settings settings = Settings.create(context);
        settings.setMaxPriorityCount(maxPriorityCount);
        settings.setLimitPriorityToOntPerCategory(limitPriorityToOnePerCategory);
    }

    public UacfNotificationSdk newSdkInstance() {
        if (context == null) {
            throw new IllegalStateException("UacfNotificationSdkFactory.configure must be called first.");
        }
        return new UacfNotificationSdk(context, clientEventsCallback);
    }
}
