/*
 * Stores two values per device address in one private SharedPreferences file, each under the
 * address followed by a fixed suffix, so many devices share the file without clashing. Writes use
 * apply, so they are queued instead of waiting for the disk.
 */
package com.velvadex.android.activity.device.atlas;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per shoe address: its gear and when its workouts were last read.
 */
public class DeviceWrapperCache {
    private static final String PREFS_NAME = "device_wrapper_cache";
    /**
     * Each suffix is appended to the address: a device at address A keeps its gear under A
     * followed by this suffix.
     */
    private static final String KEY_USER_GEAR_ID = "_user_gear_id";
    private static final String KEY_LAST_WORKOUT_READ_DATE = "_last_workout_read_date";

    private final SharedPreferences prefs;
    private final String address;

    public DeviceWrapperCache(Context context, String address) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.address = address;
    }

    public String getUserGearId() {
        // Returns null when no gear was ever stored for this address.
        return prefs.getString(address + KEY_USER_GEAR_ID, null);
    }

    public void setUserGearId(String userGearId) {
        prefs.edit().putString(address + KEY_USER_GEAR_ID, userGearId).apply();
    }

    /** @return the last read's time in ms, or 0 if never read */
    public long getLastWorkoutReadDate() {
        return prefs.getLong(address + KEY_LAST_WORKOUT_READ_DATE, 0);
    }

    public void setLastWorkoutReadDate(long lastWorkoutReadDate) {
        prefs.edit().putLong(address + KEY_LAST_WORKOUT_READ_DATE, lastWorkoutReadDate).apply();
    }
}
