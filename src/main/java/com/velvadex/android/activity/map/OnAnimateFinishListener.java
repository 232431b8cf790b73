package com.velvadex.android.activity.map;

/**
 * Hears the end of a camera animation.
 */
public interface OnAnimateFinishListener {

    void onAnimateFinished();

    void onAnimateCanceled();
}
