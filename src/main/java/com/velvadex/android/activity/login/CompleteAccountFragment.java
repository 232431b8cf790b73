package com.velvadex.android.activity.login;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Completes an account that a login returned without all its details.
 */
public class CompleteAccountFragment extends BaseFragment {
    private static final String ARG_USER_MODEL = "userModel";

    public static Bundle createArgs(UserModel model) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER_MODEL, model);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "complete_account";
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean isLoginFlowFragment() {
        return true;
    }
}
