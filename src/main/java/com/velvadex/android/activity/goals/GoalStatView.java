/*
 * A vertical, horizontally centred view that builds its own three children in code: an image, then
 * a value text, then a label text, from top to bottom. Each setter writes straight into one of
 * those children, so the stat's parts can be set in any order and replaced at any time.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one GoalStat: icon, value and label, stacked.
 */
public class GoalStatView extends LinearLayout {
    private final ImageView icon;
    private final TextView value;
    private final TextView label;

    public GoalStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        addView(icon);
        value = new TextView(context);
        addView(value);
        label = new TextView(context);
        addView(label);
    }

    public void setIconResId(int resId) {
        icon.setImageResource(resId);
    }

    public void setValueText(String text) {
        value.setText(text);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }
}
