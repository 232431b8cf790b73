/*
 * Edits a voice-feedback interval held in seconds but shown and typed in whole minutes. It sends
 * the result in seconds to its own listener instead of the base class listener.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.R;

/**
 * Asks for the time between two voice feedbacks, in minutes; the result is in seconds.
 */
public class FeedbackDurationDialog extends AbstractInputDialog<Integer> {
    private int initialDurationSec;
    private FeedbackDurationDialogListener feedbackListener;

    /**
     * A null duration is stored as 0, which displays as "0".
     */
    public void setInitialDuration(Integer durationSec) {
        this.initialDurationSec = durationSec != null ? durationSec : 0;
    }

    public void setListener(FeedbackDurationDialogListener listener) {
        this.feedbackListener = listener;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.updatePeriod);
    }

    @Override
    protected String getInitialText() {
        // Integer division drops leftover seconds: 90 seconds shows as "1".
        return String.valueOf(initialDurationSec / 60);
    }

    @Override
    protected Integer parse(String text) {
        try {
            // Fractions are truncated toward zero: "2,7" becomes 2 minutes (120 seconds), while
            // "0.5" becomes 0 and is rejected by the check below.
            int minutes = (int) Double.parseDouble(text.replace(',', '.'));
            return minutes > 0 ? minutes * 60 : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Replaces the base forwarding, so a listener given to the inherited setListener is never
     * called.
     */
    @Override
    protected void onResult(Integer durationSec) {
        if (feedbackListener != null) {
            feedbackListener.onResult(durationSec);
        }
    }

    public interface FeedbackDurationDialogListener {
        void onResult(int durationSeconds);
    }
}
