/*
 * Builds a placeholder row in code with no layout file: a FrameLayout that is full width and as
 * tall as its content, with a ProgressBar centred in it. createView is static because it has to
 * run before the view is handed to super.
 */
package com.velvadex.android.activity.feed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velvadex.android.ui.view.BaseViewHolder;

/**
 * A row that only shows a spinner while its story loads.
 */
public class LoadingItemViewHolder extends BaseViewHolder {

    public LoadingItemViewHolder(ViewGroup container) {
        super(createView(container));
    }

    private static View createView(ViewGroup container) {
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(container.getContext());
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    /**
     * Returns the frame built by createView, the same view the base holder received.
     */
    public View getItemView() {
        return itemView;
    }
}
