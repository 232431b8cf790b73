/*
 * Maps a product-flavor name to the matching io.uacf.core.app.UacfAppId constant. The name
 * switched on is a fixed literal, so every call takes the same case.
 */
package com.velvadex.android.auth;

public class UacfAppId {
    public static io.uacf.core.app.UacfAppId getUacfAppId() {
        // Final, yet assigned once on each path; every path either assigns it or throws.
        final io.uacf.core.app.UacfAppId uacfAppId;
        // A string switch matches with equals, and this literal selects MAPMYWALK_PLUS.
        switch ("mapmywalkplus") {
            case "mapmywalk":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYWALK;
                break;
            case "mapmyrun":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYRUN;
                break;
            case "mapmyride":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYRIDE;
                break;
            case "mapmyhike":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYHIKE;
                break;
            case "mapmywalkplus":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYWALK_PLUS;
                break;
            case "mapmyrunplus":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYRUN_PLUS;
                break;
            case "mapmyrideplus":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYRIDE_PLUS;
                break;
            case "mapmyhikeplus":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYHIKE_PLUS;
                break;
            case "velvadex":
                uacfAppId = io.uacf.core.app.UacfAppId.VELVADEX;
                break;
            // This name maps to VELVADEX_PLUS rather than to a constant with a matching name.
            case "mapmyfitnessplus":
                uacfAppId = io.uacf.core.app.UacfAppId.VELVADEX_PLUS;
                break;
            default:
                // Any unmatched name throws instead of returning, so callers never receive null.
                throw new IllegalStateException("UacfAppId unknown product flavor. fail.");
        }
        return uacfAppId;
    }
}
