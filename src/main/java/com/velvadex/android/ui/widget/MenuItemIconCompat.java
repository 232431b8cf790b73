package com.velvadex.android.ui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.view.MenuItem;

/**
 * Sets a menu icon from a drawable resource, vector drawables included.
 */
public class MenuItemIconCompat {

    public static void setIcon(Context context, MenuItem menuItem, @DrawableRes int iconResId) {
        menuItem.setIcon(AppCompatResources.getDrawable(context, iconResId));
    }
}
