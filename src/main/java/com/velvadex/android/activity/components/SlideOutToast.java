package com.velvadex.android.activity.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlideOutToast extends FrameLayout {

    public SlideOutToast(Context context) {
        super(context);
    }

    public SlideOutToast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
