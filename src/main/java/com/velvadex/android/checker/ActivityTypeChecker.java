/*
 * Runs through Checker at most once a day and only for a signed-in user, fetching the activity
 * type currently selected for recording through ActivityTypeManager.
 */
package com.velvadex.android.checker;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Loads the activity type selected for recording once a day, so it is at hand when a workout starts.
 */
public class ActivityTypeChecker extends Checker {
    private static final String PREF_NAME = "activityTypeChecker";
    private static final long RECHECK_DURATION_MS = TimeUnit.DAYS.toMillis(1);

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    public ActivityTypeChecker() {
    }

    @Override
    protected boolean isUserAuthenticationRequired() {
        return true;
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
        // With no selection nothing is fetched, yet Checker still records the run, so the next try
        // waits a day.
        ActivityType selected = activityTypeManagerHelper.getSelectedRecordActivityType();
        if (selected != null) {
            try {
                activityTypeManager.fetchActivityType(selected.getRef());
            } catch (UaException e) {
                // The error is logged, not rethrown, and Checker then stores the check time
                // anyway, so a failed fetch is not retried until the day has passed or forceCheck
                // is called.
                MmfLogger.warn("ActivityTypeChecker failed to load the selected activity type. " + e.getMessage());
            }
        }
    }
}
