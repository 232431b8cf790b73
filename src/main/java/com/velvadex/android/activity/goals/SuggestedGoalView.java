package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuggestedGoalView extends FrameLayout {

    public SuggestedGoalView(Context context) {
        super(context);
    }

    public SuggestedGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
