package com.velvadex.android.activity.settings;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Settings screen for the record countdown.
 */
public class DelayTimerSettingFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "delay_timer_settings";
    }
}
