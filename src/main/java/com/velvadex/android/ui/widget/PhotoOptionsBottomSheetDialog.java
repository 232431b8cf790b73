/*
 * A dialog fragment whose dialog is an empty bottom sheet created against the current activity.
 */
package com.velvadex.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;

import com.velvadex.android.config.BaseDialogFragment;

/**
 * Bottom sheet for the options of a photo.
 */
public class PhotoOptionsBottomSheetDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity());
    }
}
