package com.velvadex.android.activity.friend;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Search results of a friend search on the server.
 */
public class FriendServerSearch extends BaseFragment {

    public static Bundle createArgs(String searchText) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TEXT, searchText);
        return args;
    }

    private static final String ARG_SEARCH_TEXT = "searchText";

    @Override
    public String getAnalyticsKey() {
        return "friend_search_results";
    }
}
