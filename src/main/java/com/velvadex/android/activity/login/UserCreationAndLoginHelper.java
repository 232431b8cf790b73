package com.velvadex.android.activity.login;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.config.BaseFragment;

import java.util.Map;

import javax.inject.Inject;

/**
 * Shared steps of the login and sign-up screens.
 */
public class UserCreationAndLoginHelper {
    private final BaseFragment fragment;

    @Inject
    public UserCreationAndLoginHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The account exists but lacks details: the user completes them, starting from what is known.
     */
    public void handleReconciliationUser(UserLoginResult result, UserModel model) {
        fragment.getHostActivity().show(CompleteAccountFragment.class, CompleteAccountFragment.createArgs(model));
    }

    public Map<String, Object> buildTrackRegistrationDimensions(boolean success) {
        return AnalyticsManager.mapOf("registration_source", fragment.getAnalyticsKey(),
                "registration_success", success);
    }
}
