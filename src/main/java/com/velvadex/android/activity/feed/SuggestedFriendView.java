/*
 * A FrameLayout with only the two-argument constructor that XML inflation calls; it adds no
 * behaviour.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuggestedFriendView extends FrameLayout {

    public SuggestedFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
