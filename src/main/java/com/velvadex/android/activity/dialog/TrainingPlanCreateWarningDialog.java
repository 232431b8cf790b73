/*
 * Shows a title-less warning with Continue and Cancel buttons. Each button calls the matching
 * method on the listener given to setDialogListener. With no listener, either button just closes
 * the dialog.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Warns that creating a training plan replaces the active one.
 */
public class TrainingPlanCreateWarningDialog extends BaseDialogFragment {
    /**
     * Kept only in memory, so it is not restored with the fragment arguments.
     */
    private TrainingPlanCreateWarningDialogListener listener;

    /**
     * Named setDialogListener rather than setListener, unlike the other dialogs in this package.
     */
    public void setDialogListener(TrainingPlanCreateWarningDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.training_plan_create_warning_message)
                .setPositiveButton(R.string.training_plan_create_warning_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The caller decides what continuing means. This dialog only relays
                            // the choice.
                            listener.onContinue();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Called only from the Cancel button, not from other ways of
                            // dismissing the dialog.
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }

    public interface TrainingPlanCreateWarningDialogListener {
        void onContinue();

        void onCancel();
    }
}
