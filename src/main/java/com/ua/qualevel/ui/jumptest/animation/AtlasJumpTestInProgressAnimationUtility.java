/*
 * Drives the in-progress screen's animation. start makes the logo, ring, done button and title
 * fully opaque and spins the ring. nextState stops the spin, fades all four views to transparent
 * and, when the fade ends, reports the state to the registered callback. finishingState is the
 * flag that lets only one fade start per call to start, and stop cancels the spin and clears view
 * animations on the views passed in.
 */
package com.ua.qualevel.ui.jumptest.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.oobe.AtlasOobeAnimationUtil;

/**
 * Spins the ring while jumps are recorded; nextState fades the screen out and then tells the
 * registered callback which state the test ended in.
 */
public class AtlasJumpTestInProgressAnimationUtility {

    public enum State {
        JUMP_DONE, JUMP_STOPPED
    }

    public interface AnimationCallback {
        void onAnimationsFinished(State stateWhenFinished);
    }

    /**
     * Milliseconds for the fade from alpha 1 to 0.
     */
    private static final long FADE_DURATION = 400L;

    private final ImageView uaLogo;
    private final UaCountDownRing jumpRing;
    private final Button doneBtn;
    private final TextView title;
    private final ValueAnimator rotation = AtlasOobeAnimationUtil.getRotationAnimation();
    private AnimationCallback callback;
    private State finishingState;

    public AtlasJumpTestInProgressAnimationUtility(ImageView uaLogo, UaCountDownRing jumpRing, Button doneBtn, TextView title) {
        this.uaLogo = uaLogo;
        this.jumpRing = jumpRing;
        this.doneBtn = doneBtn;
        this.title = title;
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AtlasJumpTestInProgressAnimationUtility.this.jumpRing.setRotationAngle((float) animation.getAnimatedValue());
            }
        });
    }

    public void registerCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public void unRegister(AnimationCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public void start() {
        // Resetting the flag re-arms nextState, and the alpha loop undoes any earlier fade so that
        // a restarted test is visible again.
        finishingState = null;
        for (View view : new View[]{uaLogo, jumpRing, doneBtn, title}) {
            view.setAlpha(1f);
        }
        rotation.start();
    }

    /**
     * Only the first call counts until start runs again.
     */
    public void nextState(final State state) {
        if (finishingState != null) {
            return;
        }
        // Set before anything else, so a second call during the fade, say JUMP_STOPPED after
        // JUMP_DONE, returns at the check above and the callback receives only the first state.
        finishingState = state;
        rotation.cancel();
        // Always runs from 1 down to 0, whatever alpha the views have at that moment.
        ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f);
        fade.setDuration(FADE_DURATION);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                uaLogo.setAlpha(alpha);
                jumpRing.setAlpha(alpha);
                doneBtn.setAlpha(alpha);
                title.setAlpha(alpha);
            }
        });
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback is read when the fade ends, so unregistering during the fade
                // suppresses it.
                if (callback != null) {
                    callback.onAnimationsFinished(state);
                }
            }
        });
        fade.start();
    }

    public void stop(ImageView uaLogo, UaCountDownRing jumpRing, Button doneBtn, TextView title) {
        rotation.cancel();
        uaLogo.clearAnimation();
        jumpRing.clearAnimation();
        doneBtn.clearAnimation();
        title.clearAnimation();
    }
}
