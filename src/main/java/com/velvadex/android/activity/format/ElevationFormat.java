/*
 * Turns an elevation in meters into a whole number of feet or meters, chosen by the same imperial
 * setting the distance formats use, and adds the unit word from string resources.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats elevations given in meters, in feet or meters after the user's units.
 */
public class ElevationFormat extends BaseFormat {
    private static final double FEET_PER_METER = 3.28084;

    @Inject
    public ElevationFormat() {
    }

    public String format(double meters, boolean showUnits) {
        double value = useImperialForDistance() ? meters * FEET_PER_METER : meters;
        // Rounds before formatting with grouping, so 1000 meters in imperial becomes 3280.84 feet,
        // shown as "3,281" in a US locale.
        String text = String.format(Locale.getDefault(), "%,d", Math.round(value));
        return showUnits ? text + " " + getUnits() : text;
    }

    public String getLabelWithUnit() {
        return res.getString(R.string.format_elevation_label, getUnits());
    }

    private String getUnits() {
        return res.getString(useImperialForDistance() ? R.string.feet : R.string.meter);
    }
}
