/*
 * A sign-up screen, with the app bar hidden, that greets the current user by first name and falls
 * back to an empty name when no current user is available. Its next button shows the shoe-pairing
 * screen if location permission is already granted, and otherwise the location-permission screen.
 * In both cases it passes null arguments and true as the third argument to show.
 */
package com.velvadex.android.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * End of sign-up: welcomes the user by name, then shoe set-up (via location step unless allowed).
 */
public class PersonalizationUserFragment extends BaseFragment {
    @Inject
    UserManager userManager;

    @Inject
    PermissionsManager permissionsManager;

    @Override
    public String getAnalyticsKey() {
        return "personalization";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setShowAppbar(false);
        View view = inflater.inflate(R.layout.fragment_personalization_user, container, false);
        User user = userManager.getCurrentUser();
        ((TextView) view.findViewById(R.id.welcome_text)).setText(getString(R.string.personalization_welcome,
                user != null ? user.getFirstName() : ""));
        view.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked on each tap, not when the view is created, so a grant made
                // while this screen is open is seen.
                getHostActivity().show(permissionsManager.areLocationPermissionsGranted()
                        ? AtlasPairingEntryFragment.class : LocationPermissionFragment.class, null, true);
            }
        });
        return view;
    }
}
