package com.fennora.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfo {

    private final DisplayMetrics displayMetrics;

    public DeviceInfo(Context context) {
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Converts density-independent pixels to pixels for this device's screen, rounded.
     */
    public int toPixels(int dips) {
        return Math.round(dips * displayMetrics.density);
    }
}
