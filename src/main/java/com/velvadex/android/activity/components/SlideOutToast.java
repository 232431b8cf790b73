/*
 * Shows a text banner that slides down from above its own position and later slides back up and
 * hides. show cancels any pending hide and running animation first, so repeated calls restart
 * cleanly. setText with a duration posts a delayed hide, and hide animates away only if the banner
 * is visible.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A banner message that slides in over the top of its screen and slides out again.
 */
public class SlideOutToast extends TextView {
    private static final long SLIDE_DURATION = 300;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public SlideOutToast(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void show(String text) {
        // Drops an earlier timed hide so it cannot hide this newer message early.
        removeCallbacks(hideRunnable);
        // Stopping a hide in progress also drops its end action, so the banner is not set to GONE
        // after this show.
        animate().cancel();
        setText(text);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            // Starts one full height above. On the first show the view has not been laid out and
            // its height is 0, so it appears in place without sliding.
            setTranslationY(-getHeight());
        }
        animate().translationY(0).setDuration(SLIDE_DURATION).start();
    }

    public void show(int textResId) {
        show(getContext().getString(textResId));
    }

    /**
     * Shows the text and slides it out after durationMs.
     */
    public void setText(String text, int durationMs) {
        show(text);
        // Posted after show, which cleared earlier callbacks, so only this delay is left pending.
        postDelayed(hideRunnable, durationMs);
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        if (getVisibility() == VISIBLE) {
            animate().translationY(-getHeight()).setDuration(SLIDE_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Hiding only at the end of the slide keeps the view drawn while it moves
                    // away.
                    setVisibility(GONE);
                }
            }).start();
        }
    }
}
