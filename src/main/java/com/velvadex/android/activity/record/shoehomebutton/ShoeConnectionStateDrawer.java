package com.velvadex.android.activity.record.shoehomebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The drawer under the toolbar in which the connected shoe's state is shown
 * (ShoeConnectionDrawerController fills it).
 */
public class ShoeConnectionStateDrawer extends FrameLayout {

    public ShoeConnectionStateDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
