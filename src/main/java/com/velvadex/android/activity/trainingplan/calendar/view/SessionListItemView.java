package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SessionListItemView extends FrameLayout {

    public SessionListItemView(Context context) {
        super(context);
    }

    public SessionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
