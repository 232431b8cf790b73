/*
 * Shown by TosUpdateChecker, this screen offers a button that opens the terms and a button that
 * accepts them. Accepting stores the current version through the checker and then goes to the
 * default home. Back handling asks the same checker, so back stays blocked exactly as long as the
 * stored version is below the resource version.
 */
package com.velvadex.android.tos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * Tells the user that the Terms of Use changed, links to them, and records the acceptance. Until
 * the user accepts, back does not leave the screen.
 */
public class TosUpdateFragment extends BaseFragment {

    @Inject
    TosUpdateChecker tosUpdateChecker;

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_tos_update, container, false);
        layout.findViewById(R.id.tos_update_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment.showTermsOfUseIntent(getHostActivity(), false);
            }
        });

        layout.findViewById(R.id.tos_update_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is stored before leaving, so any check made while the home screen
                // opens already finds the update done.
                tosUpdateChecker.acceptCurrentTos();
                getHostActivity().showDefaultHome();
            }
        });
        return layout;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.tos_update_title);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true while the stored version is below the current one, and false once
        // acceptance is stored, after which back behaves normally.
        return tosUpdateChecker.isUpdateRequired();
    }
}
