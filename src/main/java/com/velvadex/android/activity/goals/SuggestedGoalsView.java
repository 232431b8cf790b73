package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuggestedGoalsView extends FrameLayout {

    public SuggestedGoalsView(Context context) {
        super(context);
    }

    public SuggestedGoalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
