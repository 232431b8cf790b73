/*
 * A vertical, clickable view that builds three text children in code: title, description and date,
 * from top to bottom. Each setter fills one child. The one-argument constructor passes null
 * attributes so the view can be created from code, which is how SuggestedGoalsView builds its
 * rows.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A suggested goal: a title, the goal's description and its start date. Clickable.
 */
public class SuggestedGoalView extends LinearLayout {
    private final TextView title;
    private final TextView text;
    private final TextView date;

    public SuggestedGoalView(Context context) {
        this(context, null);
    }

    public SuggestedGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        title = new TextView(context);
        addView(title);
        text = new TextView(context);
        addView(text);
        date = new TextView(context);
        addView(date);
    }

    public void setTitleText(String titleText) {
        title.setText(titleText);
    }

    public void setText(String description) {
        text.setText(description);
    }

    public void setDateText(String dateText) {
        date.setText(dateText);
    }
}
