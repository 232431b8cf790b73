/*
 * Builds a titled seek bar that picks whole numbers from min to max in steps of step, with a live
 * value label above it. The bar works in step counts, which are converted back to values both
 * while dragging and on release, and the value saved on release seeds the next view built. The
 * listener hears only the final value on release, not each move.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A row with a title, the value (with unit, if any) and a seek bar from min to max by step; the
 * listener hears the value on release.
 */
public class MmfItemSeekBar extends AbstractItemBase {
    private final String title;
    private final int min;
    private final int max;
    /**
     * Divides both the range and the offset, so it must be non-zero, and (max - min) should be a
     * multiple of it for max to be reachable.
     */
    private final int step;
    /**
     * The last value chosen, which the next getView starts from.
     */
    private int value;
    private final String unit;
    private final OnValueSelectedListener listener;

    public MmfItemSeekBar(Context context, String title, int min, int max, int step, int value, String unit,
            OnValueSelectedListener listener) {
        super(context);
        this.title = title;
        this.min = min;
        this.max = max;
        this.step = step;
        this.value = value;
        this.unit = unit;
        this.listener = listener;
    }

    @Override
    public View getView(ViewGroup parent) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        block.addView(titleView);
        final TextView valueView = new TextView(context);
        // The label shows the stored value as given, before it is snapped to a step.
        valueView.setText(valueText(value));
        block.addView(valueView);

        SeekBar seekBar = new SeekBar(context);
        // The bar counts steps, not values: min 0, max 100, step 5 gives a bar of 0 to 20.
        seekBar.setMax((max - min) / step);
        // Integer division snaps down: with min 0 and step 5 a value of 37 puts the thumb at step
        // 7, which stands for 35.
        seekBar.setProgress((value - min) / step);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the label changes while moving; value and the listener wait for the
                // release.
                valueView.setText(valueText(min + progress * step));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                value = min + bar.getProgress() * step;
                if (listener != null) {
                    listener.onValueSelected(value);
                }
            }
        });
        block.addView(seekBar);
        return block;
    }

    private String valueText(int current) {
        // A null unit shows the bare number, for example "35"; a unit of "kg" shows "35 kg".
        return unit == null ? String.valueOf(current) : current + " " + unit;
    }

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }
}
