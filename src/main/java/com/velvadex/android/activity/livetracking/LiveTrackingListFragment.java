package com.velvadex.android.activity.livetracking;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * The live-tracking screen, opened from the navigation drawer.
 */
public class LiveTrackingListFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "live_tracking";
    }
}
