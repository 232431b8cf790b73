/*
 * An alert dialog whose message and Redo button follow the shoe's connection state. show records
 * the type and callback and resets connected to false before showing. deviceReconnected and
 * deviceDisconnected update connected and refresh the dialog, and for OUT_TEST deviceReconnected
 * dismisses it instead. Each of the three buttons forwards to the callback if one is set.
 */
package com.ua.qualevel.ui.jumptest.error;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * Shown when the shoe disconnects during the jump test. While disconnected the user can get help
 * or cancel the test; once the shoe is back, an interrupted test (IN_TEST) offers to redo the
 * jumps, and otherwise the dialog closes itself.
 */
public class JumpTestErrorDialog extends DialogFragment {

    public enum Type {
        IN_TEST, OUT_TEST
    }

    public interface JumpTestErrorDialogCallback {
        void onUserCancelledJumpTest();
        void onUserNeedsHelp();
        void onRedoJumps();
    }

    private Type type = Type.OUT_TEST;
    private JumpTestErrorDialogCallback callback;
    private boolean connected;

    public void show(FragmentManager manager, String tag, Type type, JumpTestErrorDialogCallback callback) {
        this.type = type;
        this.callback = callback;
        // Every show starts in the disconnected state, so Redo starts disabled.
        this.connected = false;
        show(manager, tag);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void deviceReconnected() {
        connected = true;
        if (type == Type.OUT_TEST) {
            // The state-loss variant does not throw if this runs after the host's state has been
            // saved.
            dismissAllowingStateLoss();
        } else {
            updateDialog();
        }
    }

    public void deviceDisconnected() {
        connected = false;
        updateDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built once with the message for the current connected value; later changes go through
        // updateDialog. Pressing any button also closes the dialog, as AlertDialog buttons do.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Shoe disconnected")
                .setMessage(message())
                .setPositiveButton("Redo jumps", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onRedoJumps();
                        }
                    }
                })
                .setNeutralButton("Help", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onUserNeedsHelp();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onUserCancelledJumpTest();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The alert's buttons exist only once super.onStart has shown the dialog, so this is the
        // first point at which Redo can be disabled.
        updateDialog();
    }

    private String message() {
        return connected
                ? "Your shoe is connected again. Redo your jumps to finish the test."
                : "Keep your shoes close to your phone while they reconnect.";
    }

    private void updateDialog() {
        // The instanceof test also covers a null dialog, so calls made before the dialog is
        // created or after it is gone do nothing.
        if (getDialog() instanceof AlertDialog) {
            AlertDialog dialog = (AlertDialog) getDialog();
            dialog.setMessage(message());
            if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                // Redo is enabled only for an interrupted test with the shoe reconnected. IN_TEST
                // while disconnected, or OUT_TEST in any state, leaves it disabled.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(connected && type == Type.IN_TEST);
            }
        }
    }
}
