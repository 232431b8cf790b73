/*
 * Builds a new spinning animator on each call, so each ring screen attaches its own update
 * listeners to its own instance.
 */
package com.ua.qualevel.ui.oobe;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class AtlasOobeAnimationUtil {

    /**
     * Milliseconds per full turn.
     */
    public static final long ROTATION_DURATION = 1500L;

    /**
     * A full turn, 0 to 360 degrees, repeated until cancelled.
     */
    public static ValueAnimator getRotationAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(ROTATION_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // A linear curve keeps the speed constant, so each turn runs into the next without easing
        // at 360.
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
