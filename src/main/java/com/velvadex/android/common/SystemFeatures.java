package com.velvadex.android.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The hardware features of the device that the app uses.
 */
@Singleton
public class SystemFeatures {
    @Inject
    @ForApplication
    Context context;

    @Inject
    public SystemFeatures() {
    }

    /**
     * @return true if the device has a step detector
     */
    public boolean hasStepSupport() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
    }
}
