/*
 * A FrameLayout with only the two-argument constructor, the one layout inflation calls.
 */
package com.velvadex.android.activity.record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LiveTrackingButton extends FrameLayout {

    public LiveTrackingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
