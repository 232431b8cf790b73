/*
 * Drives a UaCountDownRing through two states. While the state is CALCULATING, start spins a
 * quarter-filled ring with a repeating rotation animator. nextState(JUMP_SUCCESSFUL) stops the
 * spin, animates progress from its current value to full, and at the end restores the logo and
 * title alpha to 1 and passes the new state to the one registered callback. state is never set
 * back to CALCULATING, so after that start no longer spins the ring.
 */
package com.ua.qualevel.ui.jumptest.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.oobe.AtlasOobeAnimationUtil;

/**
 * Spins the ring while results are calculated; nextState fills the ring and then tells the
 * registered callback.
 */
public class AtlasCalculatingJumpTestAnimationUtility {

    public enum State {
        CALCULATING, JUMP_SUCCESSFUL
    }

    public interface AnimationCallback {
        void onAnimationsFinished(State stateWhenFinished);
    }

    private static final long FILL_DURATION = 600L;

    private final UaCountDownRing jumpRing;
    private final ImageView uaLogo;
    private final TextView title;
    private final ValueAnimator rotation = AtlasOobeAnimationUtil.getRotationAnimation();
    private AnimationCallback callback;
    private State state = State.CALCULATING;

    public AtlasCalculatingJumpTestAnimationUtility(UaCountDownRing jumpRing, ImageView uaLogo, TextView title) {
        this.jumpRing = jumpRing;
        this.uaLogo = uaLogo;
        this.title = title;
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AtlasCalculatingJumpTestAnimationUtility.this.jumpRing.setRotationAngle((float) animation.getAnimatedValue());
            }
        });
    }

    public void register(AnimationCallback callback) {
        this.callback = callback;
    }

    public void unRegister(AnimationCallback callback) {
        // Clears the slot only if it still holds this callback, so an older listener unregistering
        // cannot drop a newer one.
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public void start() {
        if (state == State.CALCULATING) {
            jumpRing.setProgress(0.25f);
            rotation.start();
        }
    }

    public void stop() {
        rotation.cancel();
    }

    public void nextState(final State nextState) {
        // CALCULATING is never a target and a repeat of the current state is ignored, so the fill
        // and its callback run at most once per instance.
        if (nextState == State.CALCULATING || state == nextState) {
            return;
        }
        state = nextState;
        rotation.cancel();
        ValueAnimator fill = ValueAnimator.ofFloat(jumpRing.getProgress(), 1f);
        fill.setDuration(FILL_DURATION);
        fill.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                jumpRing.setProgress((float) animation.getAnimatedValue());
            }
        });
        fill.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                uaLogo.setAlpha(1f);
                title.setAlpha(1f);
                // The callback is read when the fill ends, so unregistering before then suppresses
                // the call.
                if (callback != null) {
                    callback.onAnimationsFinished(nextState);
                }
            }
        });
        fill.start();
    }
}
