/*
 * Builds a clickable settings row with a title from android:text and a switch at its right end.
 * Row clicks and switch changes are separate events; setOnSettingsChangedListener sends both to
 * one listener. A row click does not flip the switch by itself; the listener can call toggle to do
 * that.
 */
package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row with a title (android:text) and a switch; a row click goes to the listener's
 * onClick, a switch change to its onCheckedChanged.
 */
public class SettingSwitchItem extends LinearLayout {
    private final TextView title;
    private final Switch switchView;

    public SettingSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        title = new TextView(context);
        // Zero width with weight 1 lets the title fill the row and keeps the switch at the end.
        title.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        addView(title);

        switchView = new Switch(context);
        addView(switchView);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void toggle() {
        // Switch.toggle goes through setChecked, so a checked-change listener hears it too.
        switchView.toggle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passed to the switch as well, so turning the row off also stops taps on the switch.
        switchView.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The switch keeps one checked-change listener, so this one and
        // setOnSettingsChangedListener replace each other.
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setOnSettingsChangedListener(OnSettingsChangedListener listener) {
        // Registers one object for both events, switch changes and row clicks.
        switchView.setOnCheckedChangeListener(listener);
        setOnClickListener(listener);
    }

    public interface OnSettingsChangedListener extends CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    }
}
