/*
 * Builds a titled horizontal group of radio buttons from the option strings and reports the index
 * of the one the user taps. The chosen index is saved in the item, so a view built later by
 * another getView call checks the same button.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * A row with a title and a set of radio buttons; the listener hears the index of the chosen one.
 */
public class MmfItemRadioList extends AbstractItemBase {
    private final String title;
    private final String[] options;
    /**
     * Index into options; a value outside 0 to options.length - 1 leaves every button unchecked.
     */
    private int selected;
    private final OnClickListener listener;

    public MmfItemRadioList(Context context, String title, String[] options, int selected, OnClickListener listener) {
        super(context);
        this.title = title;
        this.options = options;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public View getView(ViewGroup parent) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        block.addView(titleView);

        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < options.length; i++) {
            final int index = i;
            RadioButton button = new RadioButton(context);
            // RadioGroup works out which button is checked from view ids, so each button needs its
            // own id for the buttons to exclude each other.
            button.setId(View.generateViewId());
            button.setText(options[i]);
            button.setChecked(i == selected);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before the listener runs, so a rebuilt view shows this choice even if
                    // the listener rebuilds the list.
                    selected = index;
                    if (listener != null) {
                        listener.onClick(index);
                    }
                }
            });
            group.addView(button);
        }
        block.addView(group);
        return block;
    }

    public interface OnClickListener {
        void onClick(int selectedButton);
    }
}
