package com.ua.qualevel.core.analytics;

import android.content.Context;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.exception.DeviceCallbackException;

/**
 * Analytics of the shoe screens. The events are written to the device log.
 */
public class AtlasAnalyticsUtil {

    public static final int STATUS_NONE = 0;

    public static void trackViewAnalytics(Context context, String view) {
        DeviceLog.info("Atlas analytics view: %s", view);
    }

    public static void trackActionAnalytics(Context context, String action, String category, String label) {
        DeviceLog.info("Atlas analytics action: %s, category: %s, label: %s", action, category, label);
    }

    public static int parseCallbackExceptionStatus(DeviceCallbackException e) {
        return e == null ? STATUS_NONE : e.getStatus();
    }

    /**
     * 8 is the GATT connection timeout, 19 a disconnect by the shoe, 22 a disconnect by the phone.
     */
    public static String getLabelForStatus(int status) {
        switch (status) {
            case STATUS_NONE:
                return "user_disconnect";
            case 8:
                return "timeout";
            case 19:
                return "remote_disconnect";
            case 22:
                return "local_disconnect";
            default:
                return "error_" + status;
        }
    }
}
