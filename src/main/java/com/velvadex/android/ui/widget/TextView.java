/*
 * The app's text view, created either in code or from layouts, with AppCompat behavior.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view.
 */
public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
