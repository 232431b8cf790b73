/*
 * A login-flow screen shown without a signed-in user, with no navigation drawer and no
 * shoe-connection gradient bar. Its layout has two buttons: one shows LoginFragment and the other
 * shows SignUpFragment, each through the host activity with the arguments from that fragment's
 * createArgs.
 */
package com.velvadex.android.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * First screen of a signed-out user: leads to the login screen or to the sign-up screen.
 */
public class LoginIntroFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "login_intro";
    }

    /**
     * Returning false lets this screen open for a user who is not signed in, which is the only
     * kind of user it serves.
     */
    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean isLoginFlowFragment() {
        return true;
    }

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_login_intro, container, false);
        layout.findViewById(R.id.login_intro_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(LoginFragment.class, LoginFragment.createArgs());
            }
        });

        layout.findViewById(R.id.login_intro_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(SignUpFragment.class, SignUpFragment.createArgs());
            }
        });
        return layout;
    }
}
