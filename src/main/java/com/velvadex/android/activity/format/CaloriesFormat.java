/*
 * Converts joules to whole kilocalories and formats them in the default locale, with optional
 * digit grouping and unit.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats energy as kilocalories.
 */
public class CaloriesFormat extends BaseFormat {
    private static final double JOULES_PER_KCAL = 4184.0;

    @Inject
    public CaloriesFormat() {
    }

    public String formatFromJoules(long joules, boolean showUnits, boolean grouping) {
        // Rounds to the nearest whole number: 10,000 J / 4184 ≈ 2.39, giving 2 kcal. With
        // grouping, 1500000 prints as "1,500,000" in a US locale.
        long kcal = Math.round(joules / JOULES_PER_KCAL);
        String text = String.format(Locale.getDefault(), grouping ? "%,d" : "%d", kcal);
        return showUnits ? text + " " + res.getString(R.string.calories) : text;
    }
}
