package com.velvadex.android.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Facts about the device: maker, model, carrier and locale.
 */
public class Device {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * @return the network operator's name, or "" when there is none
     */
    public static String getCarrier(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
        return carrier != null ? carrier : "";
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getLocaleName() {
        return Locale.getDefault().getDisplayName();
    }
}
