package com.velvadex.android.stats;

import android.support.annotation.DrawableRes;

/**
 * One stat cell: an icon, a formatted value and its label.
 */
public interface StatItem {

    @DrawableRes
    int getIconResId();

    String getValue();

    String getLabel();
}
