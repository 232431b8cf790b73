/*
 * Once a day, with no signed-in user needed, tests whether the ANT radio service package is
 * installed and saves the boolean in this checker's own preferences file.
 */
package com.velvadex.android.checker;

import android.content.pm.PackageManager;

import com.velvadex.android.common.MmfLogger;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Checks once a day whether the device has the ANT+ radio service installed and keeps the answer.
 */
public class AntSensorChecker extends Checker {
    private static final String PREF_NAME = "antSensorChecker";
    private static final String PREF_HAS_ANT_SUPPORT = "hasAntSupport";
    private static final String ANT_RADIO_SERVICE_PACKAGE = "com.dsi.ant.service.socket";
    private static final long RECHECK_DURATION_MS = TimeUnit.DAYS.toMillis(1);

    @Inject
    public AntSensorChecker() {
    }

    @Override
    protected boolean isUserAuthenticationRequired() {
        return false;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        boolean hasAntSupport;
        try {
            // Only the outcome of the lookup matters: the call throws NameNotFoundException when
            // the package is absent, which is the no-support case.
            context.getPackageManager().getPackageInfo(ANT_RADIO_SERVICE_PACKAGE, 0);
            hasAntSupport = true;
        } catch (PackageManager.NameNotFoundException e) {
            hasAntSupport = false;
        }
        MmfLogger.info("AntSensorChecker ANT+ support=" + hasAntSupport);
        // Stored under hasAntSupport in the same preferences file as Checker's last-check time.
        getPreferences().edit().putBoolean(PREF_HAS_ANT_SUPPORT, hasAntSupport).apply();
    }
}
