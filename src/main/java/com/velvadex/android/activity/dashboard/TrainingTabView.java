package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TrainingTabView extends FrameLayout {

    public TrainingTabView(Context context) {
        super(context);
    }

    public TrainingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
