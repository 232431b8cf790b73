/*
 * Lists three privacy choices and reports the tapped one as a Privacy.Level. It extends
 * DialogFragment directly and overrides onCreateDialog itself, unlike the BaseDialogFragment
 * dialogs here. The listener is set through setListener after construction.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.velvadex.android.R;
import com.ua.zenvenix.privacy.Privacy;

/**
 * Lets the user choose who sees a post or workout: only me, friends or everyone.
 */
public class PrivacyDialog extends DialogFragment {
    /**
     * Index-aligned with the items array in onCreateDialog: position 0 is PRIVATE, 1 FRIENDS and 2
     * PUBLIC. Both lists must change together.
     */
    private static final Privacy.Level[] LEVELS = {Privacy.Level.PRIVATE, Privacy.Level.FRIENDS, Privacy.Level.PUBLIC};

    private PrivacyDialogListener listener;

    public static PrivacyDialog newInstance() {
        return new PrivacyDialog();
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Labels in the same order as LEVELS, so a tap on the second row yields FRIENDS.
        String[] items = {getString(R.string.me), getString(R.string.privacyFriends), getString(R.string.privacyPublic)};
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.privacy_dialog_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is the tapped row index, used directly as an index into
                            // LEVELS.
                            listener.onResult(LEVELS[which]);
                        }
                    }
                })
                .create();
    }

    public interface PrivacyDialogListener {
        void onResult(Privacy.Level level);
    }
}
