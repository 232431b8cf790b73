/*
 * Specializes the numeric input dialog for distances. It stores meters in the arguments, shows
 * them divided by distanceFormat.metersPerUnit(), and multiplies the parsed number back to meters.
 * A null title argument falls back to the generic distance string.
 */
package com.velvadex.android.activity.dialog;

import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Asks for a distance in the user's units (miles or kilometers); the result is in meters.
 */
public class DistanceDialog extends AbstractInputDialog<Double> {
    private static final String ARG_DISTANCE_METERS = "distanceMeters";
    private static final String ARG_TITLE = "title";

    @Inject
    DistanceFormat distanceFormat;

    /**
     * Creates the dialog with its arguments already set, so getTitle and getInitialText can read
     * them.
     */
    public static DistanceDialog newInstance(double distanceMeters, String title) {
        DistanceDialog dialog = new DistanceDialog();
        dialog.setInitialDistance(distanceMeters, title);
        return dialog;
    }

    protected void setInitialDistance(double distanceMeters, String title) {
        Bundle args = new Bundle();
        args.putDouble(ARG_DISTANCE_METERS, distanceMeters);
        args.putString(ARG_TITLE, title);
        setArguments(args);
    }

    @Override
    protected String getTitle() {
        String title = getArguments().getString(ARG_TITLE);
        return title != null ? title : getString(R.string.distance);
    }

    @Override
    protected String getInitialText() {
        // If metersPerUnit returned 1000, a stored 5000 meters would show as "5.00". Locale.US
        // keeps the dot as the separator.
        return String.format(Locale.US, "%.2f", getArguments().getDouble(ARG_DISTANCE_METERS) / distanceFormat.metersPerUnit());
    }

    @Override
    protected Double parse(String text) {
        try {
            // Replacing the comma accepts "3,5" as 3.5. Text that still fails to parse falls to
            // the catch and yields null.
            double value = Double.parseDouble(text.replace(',', '.'));
            // Zero and negative distances are rejected. With 1000 meters per unit, "3,5" returns
            // 3500.0.
            return value > 0 ? value * distanceFormat.metersPerUnit() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
