package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GoalStatView extends FrameLayout {

    public GoalStatView(Context context) {
        super(context);
    }

    public GoalStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
