package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Tells users of the retired "plus" edition of the app that it is no longer supported.
 */
public class PlusAppDeprecationDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.plus_app_deprecation_title)
                .setMessage(R.string.plus_app_deprecation_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
