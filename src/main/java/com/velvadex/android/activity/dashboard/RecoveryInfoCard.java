/*
 * An empty FrameLayout subclass with only the constructor XML inflation uses, adding no behavior
 * of its own.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RecoveryInfoCard extends FrameLayout {

    public RecoveryInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
