package com.velvadex.android.activity;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialNetwork;

/**
 * Settings screen for a connected social network.
 */
public class SocialSettingsFragment extends BaseFragment {

    public static Bundle createArgs(SocialNetwork socialNetwork) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SOCIAL_NETWORK, socialNetwork);
        return args;
    }

    private static final String ARG_SOCIAL_NETWORK = "socialNetwork";

    @Override
    public String getAnalyticsKey() {
        return "social_settings";
    }
}
