/*
 * Builds an alert dialog around one numeric EditText and turns the typed text into a value of type
 * T. Subclasses supply the title, the starting text and the parsing. onCreateDialogSafe wires
 * these into the dialog. The OK handler passes a non-null parsed value to onResult, which forwards
 * it to the listener given to setListener. Cancel, or text that parse rejects with null, ends the
 * dialog with no callback.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.velvadex.android.config.BaseDialogFragment;

/**
 * A dialog with one number field; OK hands the parsed value to the listener.
 */
public abstract class AbstractInputDialog<T> extends BaseDialogFragment {
    /**
     * Optional. With no listener set, a valid value is parsed and then dropped.
     */
    private InputDialogListener<T> listener;

    public void setListener(InputDialogListener<T> listener) {
        this.listener = listener;
    }

    protected abstract String getTitle();

    protected abstract String getInitialText();

    /**
     * @return the value of the text, or null when the text is no valid value
     */
    protected abstract T parse(String text);

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        // The decimal flag lets the keyboard offer a separator, so parse must accept fractional
        // text as well as whole numbers.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(getInitialText());
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        T value = parse(input.getText().toString());
                        // A null from parse marks invalid input. The click then produces no
                        // result, and the dialog still closes as AlertDialog buttons do.
                        if (value != null) {
                            onResult(value);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Subclasses override this to deliver the value to a listener of their own type instead of the
     * generic one.
     */
    protected void onResult(T value) {
        if (listener != null) {
            listener.onResult(value);
        }
    }

    public interface InputDialogListener<T> {
        void onResult(T value);
    }
}
