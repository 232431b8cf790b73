/*
 * Builds a settings-list row that pairs a title with an extra text and reports clicks along with
 * an id of any type. getView builds a fresh row on each call and remembers its extra-text view, so
 * a later setExtraText changes the newest row on screen. The extraTextBelow flag picks a stacked
 * layout or a single line with the extra text pushed to the end.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable row with a title and an extra text (the current value), which is shown under the
 * title or at the end of the row.
 */
public class MmfItemButton<T> extends AbstractItemBase {
    private final String title;
    /**
     * Passed back unchanged to the listener, so one listener can tell many buttons apart.
     */
    private final T id;
    private final boolean extraTextBelow;
    private final OnClickListener<T> listener;
    /**
     * Kept so that a rebuilt row shows the latest value, even one set before any view existed.
     */
    private String extraText;
    private TextView extraTextView;

    public MmfItemButton(Context context, String title, T id, boolean extraTextBelow, OnClickListener<T> listener) {
        super(context);
        this.title = title;
        this.id = id;
        this.extraTextBelow = extraTextBelow;
        this.listener = listener;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
        // Before the first getView there is no view yet, and the text is only stored.
        if (extraTextView != null) {
            extraTextView.setText(extraText);
        }
    }

    @Override
    public View getView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(extraTextBelow ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        // Side by side, the title gets zero width and weight 1, so it takes the free space and the
        // extra text sits at the right end; stacked, both wrap their content.
        row.addView(titleView, extraTextBelow ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        extraTextView = new TextView(context);
        extraTextView.setText(extraText);
        row.addView(extraTextView);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener's boolean result is not used here.
                    listener.onClick(v, id);
                }
            }
        });
        return row;
    }

    public interface OnClickListener<T> {
        boolean onClick(View v, T id);
    }
}
