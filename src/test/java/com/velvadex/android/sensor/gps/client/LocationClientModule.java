package com.velvadex.android.sensor.gps.client;

import com.velvadex.android.config.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import dagger.Module;

/**
 * Lets the test take the fused-location client, which nothing in the program creates, from the app's own graph
 * (extended with this module, whose adapter is written by hand as no processor runs).
 */
@Module(injects = GoogleLocationClient.class, complete = false, library = true)
public class LocationClientModule {

    public static GoogleLocationClient client() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph()
                .plus(new LocationClientModule()).get(GoogleLocationClient.class);
    }
}
