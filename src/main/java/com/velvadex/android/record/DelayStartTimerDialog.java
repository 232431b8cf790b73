/*
 * Shows the start delay in whole seconds and refreshes it from a CountDownTimer. When the timer
 * ends the dialog dismisses itself, and destroying the fragment cancels the timer so it cannot
 * fire later.
 */
package com.velvadex.android.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.velvadex.android.config.BaseDialogFragment;

/**
 * Counts down the start delay before a recording begins, then closes itself. Cancel closes it
 * early.
 */
public class DelayStartTimerDialog extends BaseDialogFragment {

    public static final String ARG_START_DELAY = "startDelay";

    private CountDownTimer timer;

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // Missing arguments give a delay of 0, and then the timer finishes at once.
        long delay = getArguments() == null ? 0L : getArguments().getLong(ARG_START_DELAY);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(String.valueOf(delay / 1000))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        timer = new CountDownTimer(delay, 250) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 2400 ms left shows 3, and 1000 ms left shows 1.
                dialog.setMessage(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Allows the dismissal even after the activity has saved its state.
                dismissAllowingStateLoss();
            }
        }.start();
        return dialog;
    }

    @Override
    public void onDestroySafe() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
