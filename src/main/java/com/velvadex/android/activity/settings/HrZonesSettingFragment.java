package com.velvadex.android.activity.settings;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Settings screen for the heart-rate zones (premium users).
 */
public class HrZonesSettingFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "hr_zones_settings";
    }
}
