/*
 * Shows whether the app holds a publish token for one social network and toggles it with a single
 * button. The network comes from the arguments. onCreateViewSafe registers the host activity with
 * SocialManager and wires one ConnectClickListener that both handles the click and receives the
 * manager's results. A click removes the tokens when a publish token exists and otherwise asks for
 * one. A success on either path refreshes the status and button label through showConnection.
 */
package com.velvadex.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;

import javax.inject.Inject;

/**
 * Sharing settings of a social network, and a button that connects it (login with publish
 * permission; the token goes to the user's account) or disconnects it.
 */
public class SocialSettingsFragment extends BaseFragment {

    public static Bundle createArgs(SocialNetwork socialNetwork) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SOCIAL_NETWORK, socialNetwork);
        return args;
    }

    /**
     * Declared after createArgs, but as a compile-time constant it is inlined, so that order does
     * not matter.
     */
    private static final String ARG_SOCIAL_NETWORK = "socialNetwork";

    @Inject
    SocialManager socialManager;

    private SocialNetwork socialNetwork;
    private SocialManager.SocialActivityRegistration registration;
    private TextView status;
    private Button connect;

    @Override
    public String getAnalyticsKey() {
        return "social_settings";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.layout_social_settings);
        socialNetwork = (SocialNetwork) getArguments().getSerializable(ARG_SOCIAL_NETWORK);
        // Made once per view creation and kept for ensurePublishToken, which is handed it on each
        // connect click.
        registration = socialManager.registerActivityForSocial(getHostActivity());
        View view = inflater.inflate(R.layout.social_settings, container, false);
        status = (TextView) view.findViewById(R.id.socialStatus);
        connect = (Button) view.findViewById(R.id.socialConnect);
        connect.setOnClickListener(new ConnectClickListener());
        showConnection();
        return view;
    }

    /**
     * Asks the manager on every call, so the labels follow its token state rather than a cached
     * flag.
     */
    private void showConnection() {
        boolean connected = socialManager.hasPublishToken(socialNetwork);
        status.setText(connected ? R.string.device_status_connected : R.string.device_status_not_connected);
        connect.setText(connected ? R.string.layout_disconnect : R.string.layout_connect);
    }

    private class ConnectClickListener implements View.OnClickListener, SocialManager.SocialEnsurePublishHandler,
            SocialManager.SocialRemoveTokensHandler {
        @Override
        public void onClick(View v) {
            if (socialManager.hasPublishToken(socialNetwork)) {
                socialManager.removeTokens(socialNetwork, this);
            } else {
                socialManager.ensurePublishToken(socialNetwork, registration, this);
            }
        }

        @Override
        public void onSuccess() {
            // The result may arrive after the fragment is gone; isAdded skips the view update
            // then.
            if (isAdded()) {
                showConnection();
            }
        }

        @Override
        public void onFailed(String reason) {
            // Uses appContext, so it does not depend on the fragment still being attached; connect
            // and disconnect failures show the same message.
            Toast.makeText(appContext, R.string.loginFailureRetry, Toast.LENGTH_SHORT).show();
        }

        /**
         * A retry request changes nothing on screen; the status is refreshed only through
         * onSuccess.
         */
        @Override
        public void onRetry() {
        }
    }
}
