/*
 * Shows a user's display name in a text view and as the screen title. The user reference travels
 * in the arguments built by createArgs. onCreateViewSafe only inflates the layout and keeps the
 * text view, and every onResumeSafe fetches the user again through UserManager and fills both in
 * the callback.
 */
package com.velvadex.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * A user's profile screen: the user's name.
 */
public class ProfileFragment extends BaseFragment {
    private static final String ARG_USER_REF = "userRef";

    @Inject
    UserManager userManager;

    private TextView name;

    public static Bundle createArgs(EntityRef userRef) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER_REF, userRef);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "profile";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        name = (TextView) view.findViewById(R.id.profile_name);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResumeSafe() {
        // Unchecked: the bundle holds any EntityRef, and this assumes createArgs was given a
        // reference to a user.
        EntityRef<User> userRef = getArguments().getParcelable(ARG_USER_REF);
        userManager.fetchUser(userRef, new FetchCallback<User>() {
            @Override
            public void onFetched(User user, UaException e) {
                // On error only a log entry is written; the screen keeps whatever it showed
                // before.
                if (e != null) {
                    MmfLogger.error("ProfileFragment failed to load the user.", e);
                } else if (isAdded()) {
                    name.setText(user.getDisplayName());
                    getHostActivity().setContentTitle(user.getDisplayName());
                }
            }
        });
    }
}
