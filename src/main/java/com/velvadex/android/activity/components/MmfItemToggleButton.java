/*
 * Builds a row with a title block on the left and a switch on the right, and reports each change
 * of the switch. The last state is kept in the item, so a view built later by another getView call
 * shows the switch as the user left it.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * A row with a title (and an optional description) and a switch.
 */
public class MmfItemToggleButton extends AbstractItemBase {
    private final String title;
    private final String description;
    /**
     * Updated on every change, so it holds the switch state the next getView will show.
     */
    private boolean isOn;
    private final OnToggleListener listener;

    public MmfItemToggleButton(Context context, String title, boolean isOn, OnToggleListener listener) {
        this(context, title, null, isOn, listener);
    }

    public MmfItemToggleButton(Context context, String title, String description, boolean isOn, OnToggleListener listener) {
        super(context);
        this.title = title;
        this.description = description;
        this.isOn = isOn;
        this.listener = listener;
    }

    @Override
    public View getView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        LinearLayout titleBlock = createTitleBlock(title, description);
        // Zero width with weight 1 lets the title block fill the row and keeps the switch at its
        // right end.
        row.addView(titleBlock, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Switch toggle = new Switch(context);
        // Set before the listener is attached, so building the view does not report a change.
        toggle.setChecked(isOn);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOn = isChecked;
                if (listener != null) {
                    listener.onToggle(buttonView, isChecked);
                }
            }
        });
        row.addView(toggle);
        return row;
    }

    public interface OnToggleListener {
        void onToggle(View v, boolean isOn);
    }
}
