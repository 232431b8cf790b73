/*
 * Builds the Android-facing part of the application graph from one BaseApplication: the
 * application itself as the @ForApplication Context, its Resources, and five system services
 * looked up through getSystemService. Every provider is @Singleton, so Dagger calls each at most
 * once per graph and hands the same instance to every consumer.
 */
package com.velvadex.android.config.module;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The Android parts of the application graph: the application Context and the system services.
 */
@Module(library = true)
public class AndroidModule {
    /**
     * This is the source of every provided value and is also itself the Context value.
     */
    private final BaseApplication application;

    public AndroidModule(BaseApplication application) {
        this.application = application;
    }

    @Provides @Singleton @ForApplication Context provideApplicationContext() {
        return application;
    }

    @Provides @Singleton Resources provideResources() {
        return application.getResources();
    }

    @Provides @Singleton LocationManager provideLocationManager() {
        // The cast relies on the service name matching the type; a mismatched pair fails with
        // ClassCastException the first time the binding is requested.
        return (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides @Singleton PowerManager providePowerManager() {
        return (PowerManager) application.getSystemService(Context.POWER_SERVICE);
    }

    @Provides @Singleton SensorManager provideSensorManager() {
        return (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
    }

    @Provides @Singleton NotificationManager provideNotificationManager() {
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides @Singleton InputMethodManager provideInputMethodManager() {
        return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
