/*
 * Adds an icon view to the settings row, placed between the title and the value text.
 */
package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A settings row with an icon after its title.
 */
public class ImageSettingItem extends SettingItem {
    private final ImageView icon;

    public ImageSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        // SettingItem's constructor has already added the title at index 0 and the value at index
        // 1, so index 1 puts the icon after the title and moves the value to the end.
        addView(icon, 1);
    }

    public void setSettingIcon(int drawableResId) {
        icon.setImageResource(drawableResId);
    }
}
