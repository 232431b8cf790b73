/*
 * Marks itself as a login-flow screen that can be shown without a signed-in user, under the
 * analytics key complete_account.
 */
package com.velvadex.android.activity.login;

import android.os.Bundle;

import com.velvadex.android.config.BaseFragment;

/**
 * Completes an account that a login returned without all its details.
 */
public class CompleteAccountFragment extends BaseFragment {
    public static Bundle createArgs(UserModel model) {
        return new Bundle();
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
