/*
 * Immutable StatItem that holds the icon resource, display value and label given to its
 * constructor; the getters return them unchanged, so any formatting has to happen before
 * construction.
 */
package com.velvadex.android.stats.workout;

import android.support.annotation.DrawableRes;

import com.velvadex.android.stats.StatItem;

/**
 * A stat of a finished workout, already formatted for display.
 */
public class WorkoutStatItem implements StatItem {

    private final int iconResId;
    private final String value;
    private final String label;

    public WorkoutStatItem(@DrawableRes int iconResId, String value, String label) {
        this.iconResId = iconResId;
        this.value = value;
        this.label = label;
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
