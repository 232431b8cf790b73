package com.velvadex.android.activity.dialog;

import com.velvadex.android.R;

/**
 * Asks for the distance between two voice feedbacks, in the user's units; the result is in meters.
 */
public class FeedbackDistanceDialog extends DistanceDialog {
    private FeedbackDistanceDialogListener feedbackListener;

    public void setInitialDistance(Double distanceMeters) {
        setInitialDistance(distanceMeters, null);
    }

    public void setListener(FeedbackDistanceDialogListener listener) {
        this.feedbackListener = listener;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.updatePeriod);
    }

    @Override
    protected void onResult(Double distanceMeters) {
        if (feedbackListener != null) {
            feedbackListener.onResult(distanceMeters);
        }
    }

    public interface FeedbackDistanceDialogListener {
        void onResult(double distanceMeters);
    }
}
