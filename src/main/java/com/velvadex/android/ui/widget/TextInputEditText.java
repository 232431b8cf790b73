package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's edit text inside a TextInputLayout.
 */
public class TextInputEditText extends android.support.design.widget.TextInputEditText {

    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
