package com.velvadex.android.activity.friend;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * The "suggested" tab of the friend finder.
 */
public class SuggestedFriendsFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "suggested_friends";
    }

    /**
     * The tab shows no list, so there is nothing for the toolbar to scroll away from.
     */
    public boolean isScrollable() {
        return false;
    }
}
