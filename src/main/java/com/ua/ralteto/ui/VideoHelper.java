/*
 * Maps fixed topic keys to video IDs and opens them in the YouTube standalone player, using an API
 * key kept in a static field. setApiKey must be given a non-empty key before playVideo, or
 * playVideo only logs an error. Unknown keys in getVideoId yield null, which playVideo then logs
 * instead of launching.
 */
package com.ua.ralteto.ui;

import android.support.v7.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.ua.dalnelia.DeviceLog;

public class VideoHelper {

    /**
     * Shared by all callers and null until setApiKey runs.
     */
    private static String apiKey;

    public static boolean hasPlayServices() {
        return true;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }

    /**
     * Keys match exactly and case-sensitively; any other key returns null. A null key throws
     * NullPointerException, since switching on a null String does.
     */
    public static String getVideoId(String videoId) {
        String id = null;
        switch(videoId) {
            case "settingUpHRM":
                id = SETTING_UP_HRM_VIDEO_ID;
                break;
            case "wearingHRM":
                id = WEARING_YOUR_HRM_VIDEO_ID;
                break;
            case "usingHRMWithRecord":
                id = USING_HRM_WITH_RECORD_VIDEO_ID;
                break;
            case "usingHRMwithBand":
                id = USING_HRM_WITH_BAND_VIDEO_ID;
                break;
            case "usingHRMManually":
                id = USING_HRM_MANUALLY_VIDEO_ID;
                break;
        }
        return id;
    }

    /**
     * The video id is checked before the key; the intent reads the static field directly, which
     * holds the same value as id.
     */
    public static void playVideo(AppCompatActivity activity, String videoId) {
        String id = VideoHelper.getApiKey();
        if (videoId != null)
            if (id != null && id.length() != 0)
                activity.startActivity(YouTubeStandalonePlayer.createVideoIntent(activity, VideoHelper.apiKey, videoId));
            else
                DeviceLog.error("Cannot Play Video: API Key is invalid");
        else
            DeviceLog.error("Cannot Play Video: Video Id null");
    }

    private static final String WEARING_YOUR_HRM_VIDEO_ID = "vmVCPXDjFiM";
    private static final String SETTING_UP_HRM_VIDEO_ID = "W9gff8UhnfM";
    private static final String USING_HRM_WITH_RECORD_VIDEO_ID = "F3nRGs5Yet0";
    private static final String USING_HRM_WITH_BAND_VIDEO_ID = "shN7Vvm4Aw4";
    private static final String USING_HRM_MANUALLY_VIDEO_ID = "z5xsMhChKME";
}
