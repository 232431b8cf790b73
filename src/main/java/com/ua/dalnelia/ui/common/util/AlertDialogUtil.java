package com.ua.dalnelia.ui.common.util;

import android.support.v7.app.AlertDialog;

/**
 * Builds its dialog once from the builder and shows that same dialog each time.
 */
public class AlertDialogUtil {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public AlertDialogUtil(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (dialog == null) {
            dialog = builder.create();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

}
