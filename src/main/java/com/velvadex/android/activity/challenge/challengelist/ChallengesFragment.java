package com.velvadex.android.activity.challenge.challengelist;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * The challenges screen, opened from the navigation drawer.
 */
public class ChallengesFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "challenges";
    }
}
