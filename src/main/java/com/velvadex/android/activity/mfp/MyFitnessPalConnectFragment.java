package com.velvadex.android.activity.mfp;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Connects the MyFitnessPal account and shows the nutrition screen.
 */
public class MyFitnessPalConnectFragment extends BaseFragment {

    public static Bundle createArgs(String accessToken, String refreshToken, boolean showNutrition) {
        Bundle args = new Bundle();
        args.putString(ARG_ACCESS_TOKEN, accessToken);
        args.putString(ARG_REFRESH_TOKEN, refreshToken);
        args.putBoolean(ARG_SHOW_NUTRITION, showNutrition);
        return args;
    }

    private static final String ARG_ACCESS_TOKEN = "accessToken";
    private static final String ARG_REFRESH_TOKEN = "refreshToken";
    private static final String ARG_SHOW_NUTRITION = "showNutrition";

    @Override
    public String getAnalyticsKey() {
        return "nutrition";
    }
}
