/*
 * An animation that moves a progress bar between two values as it runs. Each frame maps the
 * interpolated time to a value and sets it as the bar's progress.
 */
package com.velvadex.android.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Animates a progress bar's progress from one value to another.
 */
public class ProgressBarAnimation extends Animation {

    private final ProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear mix of the two ends: from 20 to 80 at time 0.5 gives 50, and at 0.33 gives 39.8,
        // which the cast cuts to 39.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
