/*
 * Answers activity type questions for the screens by comparing a type's root reference with fixed
 * root ids, and loads the type chosen for recording. The family checks and the icon choice work on
 * an ActivityType that is already loaded and do no I/O. getSelectedRecordActivityType reads the
 * saved id from shared preferences and fetches the type through the SDK manager, fetching each id
 * until one fetch succeeds and keeping the result in a map shared across threads.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Activity type questions of the screens: run, walk or bike (by the type's root), name, icon, and
 * the type selected for recording.
 */
@Singleton
public class ActivityTypeManagerHelper {
    /**
     * Compared with the id of a type's root reference, so a subtype belongs to its root's family.
     */
    public static final String ROOT_RUN_ID = "16";
    public static final String ROOT_WALK_ID = "9";
    public static final String ROOT_BIKE_ID = "11";

    private static final String PREFS_NAME = "activityTypeManagerHelper";
    private static final String KEY_SELECTED_RECORD_ACTIVITY_TYPE_ID = "selectedRecordActivityTypeId";

    @Inject
    @ForApplication
    Context context;

    @Inject
    ActivityTypeManager activityTypeManager;

    /**
     * Fetched types by id, guarded by locking the map itself. A failed fetch is not stored, so it
     * is tried again on the next call.
     */
    private final Map<String, ActivityType> loadedTypes = new HashMap<>();

    @Inject
    public ActivityTypeManagerHelper() {
    }

    public boolean isRun(ActivityType activityType) {
        return hasRoot(activityType, ROOT_RUN_ID);
    }

    public boolean isWalk(ActivityType activityType) {
        return hasRoot(activityType, ROOT_WALK_ID);
    }

    public boolean isBike(ActivityType activityType) {
        return hasRoot(activityType, ROOT_BIKE_ID);
    }

    private static boolean hasRoot(ActivityType activityType, String rootId) {
        if (activityType == null) {
            return false;
        }
        // A root type is its own root, and a child type answers through its root reference. A
        // missing root reference means no match rather than an error.
        ActivityTypeRef rootRef = activityType.isRoot() ? activityType.getRef() : activityType.getRootRef();
        return rootRef != null && rootId.equals(rootRef.getId());
    }

    public String getNameLocale(ActivityType activityType) {
        return activityType != null ? activityType.getName() : null;
    }

    /**
     * @return the icon of the type's family: run, walk, ride, or the general one
     */
    public int getCustomImageResourceId(ActivityType activityType) {
        // A null type, or one whose root matches none of the three ids, falls through to the
        // general icon.
        if (isRun(activityType)) {
            return R.drawable.run_icon;
        } else if (isWalk(activityType)) {
            return R.drawable.walk_icon;
        } else if (isBike(activityType)) {
            return R.drawable.ride_icon;
        }
        return R.drawable.activity_any;
    }

    /**
     * @return the activity type selected for the next recording (walk unless another was chosen);
     * loaded from the server once and then kept. Blocking: not for the main thread.
     */
    public ActivityType getSelectedRecordActivityType() {
        // When no choice has been saved, the walk root id is used.
        String id = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_SELECTED_RECORD_ACTIVITY_TYPE_ID, ROOT_WALK_ID);
        // The lock is not held during the fetch, so two threads asking for the same uncached id
        // may both fetch it, and the later put replaces the earlier one.
        synchronized (loadedTypes) {
            ActivityType loaded = loadedTypes.get(id);
            if (loaded != null) {
                return loaded;
            }
        }
        try {
            ActivityType activityType = activityTypeManager.fetchActivityType(
                    ActivityTypeRef.getBuilder().setActivityTypeId(id).build());
            synchronized (loadedTypes) {
                loadedTypes.put(id, activityType);
            }
            return activityType;
        } catch (UaException e) {
            // A fetch failure is logged and returned as null, so callers have to handle a null
            // type.
            MmfLogger.warn("ActivityTypeManagerHelper could not load activity type " + id + ". " + e.getMessage());
            return null;
        }
    }
}
