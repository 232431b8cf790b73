/*
 * Shows a single-choice list of tire sizes from TireSize under a custom inflated title and reports
 * the tapped index to a DialogListener. The item labels are loaded once, when the class
 * initializes, and shared by every instance. The checked row is read from
 * TireSize.getSelectedTire() each time the dialog is built. Each tap notifies the listener if one
 * is set and then dismisses the dialog, so one selection closes it.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.velvadex.android.R;
import com.velvadex.android.common.TireSize;
import com.velvadex.android.config.BaseDialogFragment;

import javax.inject.Inject;

public class TireSizeDialog extends BaseDialogFragment
{
    /**
     * Static, so the size labels are fetched once per class load, not per dialog.
     */
    private static final String[] items = TireSize.getTireSizes();
    LayoutInflater layoutInflater;
    private DialogListener listener;

    @Inject
    public TireSizeDialog()
    {

    }

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }

    public void setListener(DialogListener listener)
    {
        this.listener = listener;
    }


    @Override
    public Dialog onCreateDialogSafe(Bundle bundle)
    {
      final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
      layoutInflater = LayoutInflater.from(contextThemeWrapper);

      AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);

      builder.setTitle(getString(R.string.tiresize));

      // A custom title view takes precedence over the text title set just above, so the inflated
      // layout is what appears.
      builder.setCustomTitle(layoutInflater.inflate(R.layout.tiresizetitle, null));

      // which is the tapped row's index into items, and the listener receives that index rather
      // than the label string.
      builder.setSingleChoiceItems(items, TireSize.getSelectedTire(), new DialogInterface.OnClickListener()
      {
          public void onClick(DialogInterface dialog, int which)
          {
              if (listener != null)
              {
                  listener.onResult(which);
              }
              dialog.dismiss();
          }
      });

      AlertDialog alertDialog = builder.create();
      alertDialog.setCanceledOnTouchOutside(true);
      return alertDialog;
    }

    public interface DialogListener
    {
        void onResult(int i);
    }
}
