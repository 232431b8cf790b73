/*
 * Builds a horizontal, clickable settings row. Its title comes from the android:text attribute of
 * the layout XML, and a value text set in code sits at its right end.
 */
package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable settings row: title (android:text) on the left, the value on the right.
 */
public class SettingItem extends LinearLayout {
    private final TextView settingText;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        TextView title = new TextView(context);
        // Zero width with weight 1 makes the title fill the row, which pushes the value text to
        // the right edge.
        title.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Reads android:text from the XML attributes; the array is recycled right after, as
        // TypedArray requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        addView(title);

        settingText = new TextView(context);
        addView(settingText);
    }

    public void setSettingText(String text) {
        settingText.setText(text);
    }

    public void setSettingText(int textResId) {
        settingText.setText(textResId);
    }
}
