package com.velvadex.android.activity.settings;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Settings screen for the privacy of the user workouts and profile.
 */
public class PrivacySettingsFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "privacy_settings";
    }
}
