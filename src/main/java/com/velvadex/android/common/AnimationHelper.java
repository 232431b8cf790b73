package com.velvadex.android.common;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view open or shut by animating its height between 0 and a given height.
 */
public class AnimationHelper {
    private static final long DURATION_MS = 300;

    public enum Type {
        COLLAPSED,
        EXPANDED
    }

    private final int height;

    public AnimationHelper(int height) {
        this.height = height;
    }

    /**
     * Animates the view to the given end state: EXPANDED shows it and grows it to the full height,
     * COLLAPSED shrinks it to nothing and then hides it.
     */
    public void start(final View view, final Type type) {
        final boolean expand = type == Type.EXPANDED;
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (expand) {
            params.height = 0;
            view.setVisibility(View.VISIBLE);
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                params.height = (int) (height * (expand ? interpolatedTime : 1f - interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION_MS);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                params.height = height;
                if (!expand) {
                    view.setVisibility(View.GONE);
                }
                view.requestLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
