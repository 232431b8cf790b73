/*
 * Shows a calculating animation after a jump test while waiting up to ten seconds for results,
 * then opens the results screen once the animation finishes. A pausable timer and the
 * jump-test-stopped callback both move the animation to JUMP_SUCCESSFUL. When either arrives while
 * the screen is paused or the cancel dialog is up, a flag defers it to onResume or to dialog
 * dismissal. The animation callback, registered only between onResume and onPause, starts the
 * results activity at most once, and the deferral flags survive recreation through the saved
 * instance state.
 */
package com.ua.qualevel.ui.jumptest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.jumptest.animation.AtlasCalculatingJumpTestAnimationUtility;
import com.ua.dalnelia.ui.TimedEventCallback;
import com.ua.dalnelia.ui.TimedEventController;

/**
 * Calculating jump test screen - I display an animation before the results screen while waiting
 * for the results or timing out.
 */
public class AtlasCalculatingJumpTestActivity extends AtlasJumpTestBaseActivity {

    private TextView title;
    private UaCountDownRing jumpRing;
    private ImageView uaLogo;
    /**
     * Set when the cancel menu item is chosen and cleared when the dialog closes without
     * confirming; while set, incoming results are held back.
     */
    private boolean isShowingCancelDialog;
    private boolean screenIsPaused;
    /**
     * Milliseconds before a timeout forces the success animation and stops the jump test; 10000L
     * is ten seconds.
     */
    public static final long MAXIMUM_WAIT_TIME = 10000L;
    private TimedEventController maximumWaitTimer = new TimedEventController();
    /**
     * Records a timeout that fired while paused so that onResume can run the timeout steps.
     */
    private boolean timedOutWhilePaused;
    private AtlasCalculatingJumpTestAnimationUtility atlasCalculatingJumpTestAnimationUtility;
    private static final String TIMED_OUT_WHILE_PAUSED = "timedOutWhilePaused";
    private static final String RESULTS_ACTIVITY_STARTED = "resultsActivityStarted";
    private static final String RESULTS_RECEIVED_WHILE_PAUSED = "resultsReceivedWhilePaused";
    /**
     * Set by onJumpTestStopped while paused; onResume consumes it to advance the animation.
     */
    private boolean resultsReceivedWhilePaused;
    /**
     * Guards startResultsActivity so the results screen is launched only once, including after
     * recreation.
     */
    private boolean resultsActivityIsStarted;

    /**
     * Set when results arrive while the cancel dialog is showing; checked when that dialog closes
     * without confirming.
     */
    private boolean resultsReceivedWhileDialogWasShown;

    @Override
    boolean restartJumpTestFromHere() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The caller can tell a back press (RESTART_JUMP_TEST) apart from a confirmed cancel
        // (EXIT_JUMP_TEST).
        setResult(RESTART_JUMP_TEST);
        super.onBackPressed();
    }

    /**
     * This activity does not show any dialogs for the state of shoe connection.
     *
     * @return always returns false.
     */
    @Override
    public boolean shouldShowConnectionErrorDialog() {
        return false;
    }

    @Override
    protected DialogInterface.OnClickListener getDialogClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                switch (whichButton) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Confirming the cancel stops the timer so it cannot fire after finish,
                        // clears the self-assessment data and reports EXIT_JUMP_TEST.
                        maximumWaitTimer.stopTimer();
                        clearSelfAssessmentData();
                        dialogInterface.dismiss();
                        setResult(EXIT_JUMP_TEST);
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Declining resumes the timer and then falls through, so it shares the
                        // dismissal steps with any other button.
                        maximumWaitTimer.resumeTimer();
                    default:
                        dialogInterface.dismiss();
                        isShowingCancelDialog = false;
                        // Results held back while the dialog was open are applied now by advancing
                        // the animation.
                        if (resultsReceivedWhileDialogWasShown) {
                            atlasCalculatingJumpTestAnimationUtility.nextState
                                    (AtlasCalculatingJumpTestAnimationUtility.State.JUMP_SUCCESSFUL);
                        }
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyFrameLayout(R.layout.activity_atlas_calculating_jump_test);
        title = (TextView) findViewById(R.id.atlas_calculating_title_text);
        jumpRing = (UaCountDownRing) findViewById(R.id.atlas_jump_progress_bar);
        uaLogo = (ImageView) findViewById(R.id.ua_logo_image_view);
        findViewById(R.id.atlas_toolbar).setVisibility(View.GONE);
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.atlas_body);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Zeroes only the top margin of the body so the content takes the place of the hidden
        // toolbar; the other margins are kept.
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        contentLayout.setLayoutParams(params);
        updateFonts();
        // When the timer expires it stops itself; if the screen is paused, the timeout waits for
        // onResume, otherwise the animation advances and the jump test stops.
        maximumWaitTimer.startTimer(MAXIMUM_WAIT_TIME, new TimedEventCallback() {
            @Override
            public void timerEventTriggered() {
                maximumWaitTimer.stopTimer();
                if (screenIsPaused) {
                    timedOutWhilePaused = true;
                } else {
                    performTimeOutProcedures();
                }
            }
        });
        //This timer will be restarted when onResume is called
        maximumWaitTimer.pauseTimer();
        // Built here, but the callback is registered and the animation started only in onResume.
        atlasCalculatingJumpTestAnimationUtility = new AtlasCalculatingJumpTestAnimationUtility
                (jumpRing, uaLogo, title);
        trackViewAnalytics("Jump Test Calculating");
    }

    private void performTimeOutProcedures() {
        atlasCalculatingJumpTestAnimationUtility
                .nextState(AtlasCalculatingJumpTestAnimationUtility.State.JUMP_SUCCESSFUL);
        AtlasUiManager.getJumpTestController().stopJumpTest();
    }

    private void updateFonts() {
        TextView textView = (TextView) this.findViewById(R.id.atlas_calculating_title_text);
        textView.setTypeface(AtlasFontHelper.getInstance().getArmourBlackTypeface(getApplicationContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is registered only while the screen is resumed, so the results screen opens
        // only from a visible screen; onPause unregisters it.
        atlasCalculatingJumpTestAnimationUtility.register(animationCallback);
        atlasCalculatingJumpTestAnimationUtility.start();
        // Resumes the countdown that was paused in onCreate or by the cancel item. onPause does
        // not pause it, which is why an expiry while paused is recorded in timedOutWhilePaused.
        maximumWaitTimer.resumeTimer();
        screenIsPaused = false;
        // Deferred events are applied after screenIsPaused is cleared, so events that arrive from
        // now on act at once.
        if (timedOutWhilePaused) {
            timedOutWhilePaused = false;
            performTimeOutProcedures();
        }
        if (resultsReceivedWhilePaused) {
            resultsReceivedWhilePaused = false;
            atlasCalculatingJumpTestAnimationUtility
                    .nextState(AtlasCalculatingJumpTestAnimationUtility.State.JUMP_SUCCESSFUL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        atlasCalculatingJumpTestAnimationUtility.unRegister(animationCallback);
        atlasCalculatingJumpTestAnimationUtility.stop();
        // From here on, timer expiry and results are stored as flags instead of acting on the
        // animation.
        screenIsPaused = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these three flags are saved; onCreate starts the timer again with its full wait.
        outState.putBoolean(TIMED_OUT_WHILE_PAUSED, timedOutWhilePaused);
        outState.putBoolean(RESULTS_ACTIVITY_STARTED, resultsActivityIsStarted);
        outState.putBoolean(RESULTS_RECEIVED_WHILE_PAUSED, resultsReceivedWhilePaused);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        timedOutWhilePaused = savedInstanceState.getBoolean(TIMED_OUT_WHILE_PAUSED);
        resultsActivityIsStarted = savedInstanceState.getBoolean(RESULTS_ACTIVITY_STARTED);
        resultsReceivedWhilePaused = savedInstanceState.getBoolean(RESULTS_RECEIVED_WHILE_PAUSED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.jump_test_cancel) {
            trackActionAnalytics("Cancel Jump Test", "Jump Test Calculating", null);
            if (!isShowingCancelDialog) {
                isShowingCancelDialog = true;
            }
            // The timer pauses whenever cancel is chosen, and the dialog's negative button resumes
            // it.
            maximumWaitTimer.pauseTimer();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Start a results activity once the animations have stopped.
     */
    private void startResultsActivity() {
        if (!resultsActivityIsStarted) {
            resultsActivityIsStarted = true;
            // Stops the timer so a late timeout cannot advance the animation after the results
            // screen opens.
            maximumWaitTimer.stopTimer();
            Intent intent = new Intent(this, AtlasJumpTestResultsActivity.class);
            startActivityForResult(intent, JUMP_TEST_REQUEST_CODE);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * When the jump test is halted the results activity should be started once the dialog for
     * leaving the current activity has been dismissed.
     */
    @Override
    public void onJumpTestStopped(int reason) {
        // Results have arrived, so the timeout is no longer needed; the branch order checks the
        // cancel dialog before the paused state.
        maximumWaitTimer.stopTimer();
        if (isShowingCancelDialog) {
            resultsReceivedWhileDialogWasShown = true;
        } else if (screenIsPaused) {
            resultsReceivedWhilePaused = true;
        } else {
            atlasCalculatingJumpTestAnimationUtility
                    .nextState(AtlasCalculatingJumpTestAnimationUtility.State.JUMP_SUCCESSFUL);
        }
    }

    @Override
    public boolean shouldAddStatusBarHeight() {
        return true;
    }

    /**
     * Use this to start the results activity once the animations are finished.
     */
    private AtlasCalculatingJumpTestAnimationUtility.AnimationCallback animationCallback =
            new AtlasCalculatingJumpTestAnimationUtility.AnimationCallback() {
                @Override
                public void onAnimationsFinished(AtlasCalculatingJumpTestAnimationUtility.
                        State stateWhenFinished) {
                    // Launches the results screen whatever the finishing state is;
                    // startResultsActivity ignores repeat calls.
                    startResultsActivity();
                }
            };
}
