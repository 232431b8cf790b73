package com.velvadex.android.activity;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * The list of workouts that are not synced yet, opened from settings.
 */
public class PendingWorkouts extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "unsynced_workouts";
    }
}
