/*
 * Shows a themed yes/no alert about a social privacy update and forwards the choice to a
 * caller-supplied Listener. onCreateDialogSafe gives both buttons one shared click handler. That
 * handler reads the listener field at click time, so setListener may be called before or after the
 * dialog is built. With no listener set, either button only closes the dialog.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class SocialPrivacyUpdateDialog extends BaseDialogFragment
{
    private Listener listener;

    public static SocialPrivacyUpdateDialog newInstance()
    {
        return new SocialPrivacyUpdateDialog();
    }

    @Inject
    public SocialPrivacyUpdateDialog()
    {

    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey()
    {
        // No analytics key is supplied for this dialog.
        return null;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState)
    {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder.setTitle(getResources().getString(R.string.socialPrivacyUpdateTitle));
        builder.setMessage(getResources().getString(R.string.socialPrivacyUpdateContent));

        MyDialogClickListener dialogClickListener = new MyDialogClickListener();

        builder.setPositiveButton(R.string.yes, dialogClickListener);
        builder.setNegativeButton(R.string.no, dialogClickListener);

        AlertDialog alertDialog = builder.create();
        // A tap outside cancels the dialog without going through the button handler, so neither
        // onAccept nor onDeny is called.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    private class MyDialogClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if (listener != null)
            {
                // Only the two buttons set above can reach here; any other which value is ignored
                // by the default branch.
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        listener.onAccept();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        listener.onDeny();
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * onAccept is called for the yes button and onDeny for the no button, and only when a listener
     * is set.
     */
    public interface Listener
    {
        void onAccept();
        void onDeny();
    }
}
