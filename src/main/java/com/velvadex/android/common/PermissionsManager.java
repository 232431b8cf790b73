/*
 * Checks and requests the location and storage permission pairs through the support-library compat
 * helpers. Checks use the application context, and requests use the calling activity.
 */
package com.velvadex.android.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.velvadex.android.config.qualifier.ForApplication;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Checks and requests the runtime permissions the app needs. The results come back through the
 * host activity as a RequestPermissionsEvent with the request code used here.
 */
@Singleton
public class PermissionsManager {
    /**
     * The two codes let the result handler tell which pair a reply answers.
     */
    public static final int REQUEST_CODE_LOCATION = 0;
    public static final int REQUEST_CODE_STORAGE = 1;

    /**
     * Both entries of a pair must be granted for its check to pass, and both are asked for in one
     * request.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Inject
    @ForApplication
    Context context;

    @Inject
    public PermissionsManager() {
    }

    public boolean areLocationPermissionsGranted() {
        return areGranted(LOCATION_PERMISSIONS);
    }

    public boolean areStoragePermissionsGranted() {
        return areGranted(STORAGE_PERMISSIONS);
    }

    public void requestLocationPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
    }

    public void requestStoragePermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    /**
     * @return true if there are results and all of them are grants
     */
    public boolean areResultsGranted(List<Integer> grantResults) {
        // A null or empty list, as when the permission request is interrupted, counts as not
        // granted.
        if (grantResults == null || grantResults.isEmpty()) {
            return false;
        }
        for (Integer result : grantResults) {
            // The null check comes first because comparing a null Integer with the int constant
            // would unbox it and throw NullPointerException.
            if (result == null || result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean areGranted(String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; for example, fine location granted but
            // coarse location denied returns false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
