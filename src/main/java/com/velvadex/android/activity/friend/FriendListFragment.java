package com.velvadex.android.activity.friend;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * The friends screen, opened from the navigation drawer.
 */
public class FriendListFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "friends";
    }
}
