package com.velvadex.android.activity.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BulletTextItemView extends FrameLayout {

    public BulletTextItemView(Context context) {
        super(context);
    }

    public BulletTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
