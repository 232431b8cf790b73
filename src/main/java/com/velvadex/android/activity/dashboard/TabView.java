package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The content of one tab of the dashboard.
 */
public abstract class TabView extends FrameLayout {

    public enum Type {
        DASHBOARD,
        MY_PLAN,
        WORKOUTS
    }

    public TabView(Context context) {
        super(context);
    }
}
