/*
 * Builds an alert with a title, a message, a settings button and a cancel button. The settings
 * button asks the host activity to show PrivacySettingsFragment with the arguments from its
 * createArgs. Cancel passes a null listener, so that button only dismisses the dialog.
 */
package com.velvadex.android.activity.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.activity.settings.PrivacySettingsFragment;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Tells a user with a private profile that liking and commenting need a more open profile, and
 * offers the privacy settings.
 */
public class PrivacyErrorDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.privacy_error_title)
                .setMessage(R.string.privacy_error_message)
                .setPositiveButton(R.string.privacy_error_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getHostActivity is called when the button is tapped, not when the dialog
                        // is built.
                        getHostActivity().show(PrivacySettingsFragment.class, PrivacySettingsFragment.createArgs());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
