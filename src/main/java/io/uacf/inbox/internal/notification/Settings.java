package io.uacf.inbox.internal.notification;

import android.content.Context;
import android.content.SharedPreferences;

public final class Settings {
    private static final String SHARED_PREFERENCES_NAME = "NotificationInboxSettings";

    /**
     * Saved values are looked up by this key string, not by the constant's name. Changing the
     * string orphans settings already stored on devices.
     */
    private static final String SETTING_LIMIT_PRIORITY_TO_ONT_PER_CATEGORY = "Setting_LimitPriorityToOnePerCategory";
    private static final String SETTING_MAX_PRIORITY_COUNT = "Setting_MaxPriorityCount";

    private SharedPreferences sharedPreferences;

    /**
     * Instances come only from create(), so sharedPreferences is never null.
     */
    private Settings() {}

    public static Settings create(Context context) {
        final Settings settings = new Settings();
        settings.sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        return settings;
    }

    /**
     * Sets the value for limit priority to one per category
     * @param limitPriorityToOnePerCategory indicates whether or not we should limit priority to one per category.
     */
    public void setLimitPriorityToOntPerCategory(boolean limitPriorityToOnePerCategory) {
        // apply() updates the in-memory copy at once, so later reads see the new value; the disk
        // write happens later.
        sharedPreferences.edit().putBoolean(SETTING_LIMIT_PRIORITY_TO_ONT_PER_CATEGORY, limitPriorityToOnePerCategory).apply();
    }

    /**
     * Gets whether or not we should limit priority to one per category.
     * @return true if we should limit priority to one per category; false otherwise.
     */
    public boolean getLimitPriorityToOntPerCategory() {
        return sharedPreferences.getBoolean(SETTING_LIMIT_PRIORITY_TO_ONT_PER_CATEGORY, false);
    }

    /**
     * Sets the max priority count.
     * @param maxPriorityCount the max number of priority notifications to show.
     */
    public void setMaxPriorityCount(int maxPriorityCount) {
        sharedPreferences.edit().putInt(SETTING_MAX_PRIORITY_COUNT, maxPriorityCount).apply();
    }

    /**
     * Gets the max priority count.  Will be -1 if it was never set.
     * @return the max number of priority count to show.
     */
    public int getMaxPriorityCount() {
        // A stored -1 reads the same as never set, and no range is checked on write.
        return sharedPreferences.getInt(SETTING_MAX_PRIORITY_COUNT, -1);
    }
}
