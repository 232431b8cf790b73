/*
 * Shows an S Health connection failure to the user. handleSHealthConnectionError picks a message
 * string by error code and passes it, with the error, to a dialog built on the wrapped fragment's
 * activity. The resolve button hands that activity to the error's resolve step, and the cancel
 * button does nothing beyond closing the dialog. The fragment must be attached whenever these run,
 * since each reads fragment.getActivity().
 */
package com.velvadex.android.sync.shealth.mixin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

public class SHealthMixin {

    private BaseFragment fragment;

    public SHealthMixin(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSHealthConnectionError(HealthConnectionErrorResult error) {
        String message;
        // Codes 6 and 9 are matched as bare ints beside the named constants. Any code not listed
        // falls to the generic not-available message.
        switch (error.getErrorCode()) {
            case HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED:
                message = fragment.getString(R.string.shealth_install_app);
                break;
            case HealthConnectionErrorResult.OLD_VERSION_PLATFORM:
                message = fragment.getString(R.string.shealth_upgrade);
                break;
            case 6:
                message = fragment.getString(R.string.shealth_enable);
                break;
            case 9:
                message = fragment.getString(R.string.shealth_policy);
                break;
            default:
                message = fragment.getString(R.string.shealth_not_available);
                break;
        }

        showConnectionErrorDialog(message, error);
    }

    /**
     * setCancelable(false) blocks the back press and taps outside the dialog, so it closes only
     * through one of its two buttons.
     */
    private void showConnectionErrorDialog(String message, HealthConnectionErrorResult error) {
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.shealth_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.shealth_button_resolve, new ConnectionErrorDialogPositiveListener(error))
                .setNegativeButton(R.string.cancel, new ConnectionErrorDialogNegativeListener(error))
                .setCancelable(false)
                .show();
    }

    private class ConnectionErrorDialogPositiveListener implements DialogInterface.OnClickListener {

        private HealthConnectionErrorResult error;

        public ConnectionErrorDialogPositiveListener(HealthConnectionErrorResult error) {
            this.error = error;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Passes the activity current at click time, not one saved earlier, so the fragment
            // must still be attached when the button is pressed.
            error.resolve(fragment.getActivity());
        }
    }

    private class ConnectionErrorDialogNegativeListener implements DialogInterface.OnClickListener {

        private HealthConnectionErrorResult error;

        public ConnectionErrorDialogNegativeListener(HealthConnectionErrorResult error) {
            this.error = error;
        }

        /**
         * No action is taken here; the AlertDialog dismisses itself after the button click.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
}
