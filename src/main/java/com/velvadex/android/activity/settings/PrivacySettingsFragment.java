/*
 * Two spinners list private, friends and public in Privacy.Level order, and showUserPrivacy
 * selects the current user's levels in them. A selection that differs from the user's present
 * level is written onto the user object and sent with updateUser. If that update fails,
 * MyUserSaveCallback shows a toast, puts the earlier level back on the current user and reselects
 * both spinners. The changed-level check keeps the selections made by showUserPrivacy from
 * triggering updates.
 */
package com.velvadex.android.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.User;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * Workout and profile privacy settings: each choice is saved at once; a refused save reverts it.
 */
public class PrivacySettingsFragment extends BaseFragment {

    @Inject
    UserManager userManager;

    private Spinner profilePrivacy;
    private Spinner workoutPrivacy;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "privacy_settings";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.layout_privacy);
        View view = inflater.inflate(R.layout.privacy_settings, container, false);
        profilePrivacy = setUp(view, R.id.profilePrivacy);
        workoutPrivacy = setUp(view, R.id.workoutPrivacy);
        showUserPrivacy();
        return view;
    }

    /** Its choices are the privacy levels, in their order. */
    private Spinner setUp(View view, int id) {
        Spinner spinner = (Spinner) view.findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, new String[]{
                getString(R.string.privacyContentDescription_private), getString(R.string.privacyContentDescription_friends),
                getString(R.string.privacyContentDescription_public)}));
        // Both spinners share one listener class, which tells them apart by comparing the parent
        // view with the profilePrivacy field.
        spinner.setOnItemSelectedListener(new PrivacySelectedListener());
        return spinner;
    }

    private void showUserPrivacy() {
        User user = userManager.getCurrentUser();
        profilePrivacy.setSelection(user.getProfilePrivacy().getLevel().ordinal());
        // A workout privacy that was never set has no Privacy object, so level gives PRIVATE here
        // instead of a null dereference.
        workoutPrivacy.setSelection(level(user.getWorkoutPrivacy()).ordinal());
    }

    /** A workout privacy never set is private, as new workouts take it. */
    private static Privacy.Level level(Privacy privacy) {
        return privacy == null ? Privacy.Level.PRIVATE : privacy.getLevel();
    }

    private class PrivacySelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            User user = userManager.getCurrentUser();
            // The position indexes Privacy.Level.values(), so the three labels in setUp must stay
            // in the enum's order.
            Privacy.Level chosen = Privacy.Level.values()[position];
            Privacy.Level before = parent == profilePrivacy ? user.getProfilePrivacy().getLevel() : level(user.getWorkoutPrivacy());
            // Spinner selections made by showUserPrivacy also reach this listener; they equal the
            // stored level, so they cause no update.
            if (chosen != before) {
                set(user, parent, chosen);
                // The earlier level goes with the callback so that a refused save can restore it.
                userManager.updateUser(user, new MyUserSaveCallback(parent, before));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Any view other than profilePrivacy is treated as the workout spinner.
     */
    private void set(User user, AdapterView<?> spinner, Privacy.Level level) {
        if (spinner == profilePrivacy) {
            user.setProfilePrivacy(level);
        } else {
            user.setWorkoutPrivacy(level);
        }
    }

    private class MyUserSaveCallback implements SaveCallback<User> {
        private final AdapterView<?> spinner;
        private final Privacy.Level before;

        MyUserSaveCallback(AdapterView<?> spinner, Privacy.Level before) {
            this.spinner = spinner;
            this.before = before;
        }

        @Override
        public void onSaved(User user, UaException exception) {
            if (exception != null) {
                Toast.makeText(appContext, R.string.cannotUpdateSettings, Toast.LENGTH_SHORT).show();
                set(userManager.getCurrentUser(), spinner, before);
                if (isAdded()) {
                    // Reselecting the spinners fires the listener again, but the chosen level now
                    // equals the restored one, so no second update is sent.
                    showUserPrivacy();
                }
            }
        }
    }
}
