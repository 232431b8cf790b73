/*
 * Shows a fixed title with a message chosen by DialogType. The upgrade button opens
 * PremiumUpgradeFragment in the host activity and passes along the stored entry point string. Both
 * values travel in the fragment arguments, so setArguments must be called before the dialog is
 * created.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import javax.inject.Inject;

/**
 * Tells a non-premium user that a feature needs premium, and offers the upgrade screen.
 */
public class PremiumUpgradeDialog extends BaseDialogFragment {
    private static final String ARG_DIALOG_TYPE = "dialogType";
    private static final String ARG_ENTRY_POINT = "entryPoint";

    /**
     * The injectable no-argument constructor lets the dependency graph create instances. Arguments
     * are still set separately afterward.
     */
    @Inject
    public PremiumUpgradeDialog() {
    }

    /**
     * entryPoint is only carried through to PremiumUpgradeFragment.createArgs.
     */
    public void setArguments(DialogType dialogType, String entryPoint) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DIALOG_TYPE, dialogType);
        args.putString(ARG_ENTRY_POINT, entryPoint);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // A missing dialog type leaves this null, and reading messageResId from it would then
        // fail.
        DialogType dialogType = (DialogType) getArguments().getSerializable(ARG_DIALOG_TYPE);
        final String entryPoint = getArguments().getString(ARG_ENTRY_POINT);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.premium_upgrade_dialog_title)
                .setMessage(dialogType.messageResId)
                .setPositiveButton(R.string.premium_upgrade_dialog_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry point is captured when the dialog is built, so later argument
                        // changes do not affect an open dialog.
                        getHostActivity().show(PremiumUpgradeFragment.class,
                                PremiumUpgradeFragment.createArgs(false, false, entryPoint));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Maps each premium-locked feature to the message string resource shown in the dialog body.
     */
    public enum DialogType {
        HR_ZONE(R.string.premium_upgrade_dialog_hr_zone),
        SPLITS(R.string.premium_upgrade_dialog_splits);

        final int messageResId;

        DialogType(int messageResId) {
            this.messageResId = messageResId;
        }
    }
}
