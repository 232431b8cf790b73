package com.velvadex.android.activity.login;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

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
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        Button login = new Button(getActivity());
        login.setId(R.id.login_intro_login);
        login.setText(R.string.login_intro_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(LoginFragment.class, LoginFragment.createArgs());
            }
        });
        layout.addView(login);

        Button signUp = new Button(getActivity());
        signUp.setId(R.id.login_intro_sign_up);
        signUp.setText(R.string.login_intro_sign_up);
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(SignUpFragment.class, SignUpFragment.createArgs());
            }
        });
        layout.addView(signUp);
        return layout;
    }
}
