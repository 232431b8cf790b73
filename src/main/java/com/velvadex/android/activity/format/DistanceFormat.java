/*
 * Turns a distance in meters into text in miles or kilometers, chosen on each call by the base
 * class's useImperialForDistance. The three public formatters differ only in their decimal places
 * and all pass through format, which divides by metersPerUnit. metersPerUnit is public so that
 * goal code can convert typed units with the same factor.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats distances given in meters, in miles or kilometers after the user's units.
 */
public class DistanceFormat extends BaseFormat {
    private static final double METERS_PER_MILE = 1609.344;
    private static final double METERS_PER_KM = 1000.0;

    @Inject
    public DistanceFormat() {
    }

    public String formatLong(double meters, boolean showUnits) {
        return format(meters, "%.2f", showUnits);
    }

    public String formatShort(double meters, boolean showUnits) {
        return format(meters, "%.1f", showUnits);
    }

    public String formatNoDecimal(double meters) {
        return format(meters, "%.0f", false);
    }

    public String getLabelWithUnits(boolean upperCase) {
        String label = res.getString(R.string.distance) + " (" + getUnits() + ")";
        return upperCase ? label.toUpperCase(Locale.getDefault()) : label;
    }

    private String format(double meters, String pattern, boolean showUnits) {
        // Example: 5000 meters with imperial units gives 5000 / 1609.344 ≈ 3.107, so formatShort
        // shows "3.1", while metric units give "5.0", using the default locale's decimal mark.
        String text = String.format(Locale.getDefault(), pattern, meters / metersPerUnit());
        return showUnits ? text + " " + getUnits() : text;
    }

    public double metersPerUnit() {
        return useImperialForDistance() ? METERS_PER_MILE : METERS_PER_KM;
    }

    private String getUnits() {
        return res.getString(useImperialForDistance() ? R.string.mile : R.string.km);
    }
}
