package com.velvadex.android.activity.dialog;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Asks for the distance between two voice feedbacks, in the user's units; the result is in meters.
 */
public class FeedbackDistanceDialog extends AbstractInputDialog<Double> {
    private static final double METERS_PER_MILE = 1609.344;
    private static final double METERS_PER_KM = 1000.0;

    @Inject
    DistanceFormat distanceFormat;

    private double initialDistanceMeters;
    private FeedbackDistanceDialogListener feedbackListener;

    public void setInitialDistance(Double distanceMeters) {
        this.initialDistanceMeters = distanceMeters;
    }

    public void setListener(FeedbackDistanceDialogListener listener) {
        this.feedbackListener = listener;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.updatePeriod);
    }

    @Override
    protected String getInitialText() {
        return String.format(Locale.US, "%.2f", initialDistanceMeters / metersPerUnit());
    }

    @Override
    protected Double parse(String text) {
        try {
            double value = Double.parseDouble(text.replace(',', '.'));
            return value > 0 ? value * metersPerUnit() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onResult(Double distanceMeters) {
        if (feedbackListener != null) {
            feedbackListener.onResult(distanceMeters);
        }
    }

    private double metersPerUnit() {
        return distanceFormat.useImperialForDistance() ? METERS_PER_MILE : METERS_PER_KM;
    }

    public interface FeedbackDistanceDialogListener {
        void onResult(double distanceMeters);
    }
}
