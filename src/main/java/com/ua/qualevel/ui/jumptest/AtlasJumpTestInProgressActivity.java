/*
 * Runs the live part of the jump test: each resume starts recording on the controller and plays
 * the progress animation until jumping ends. Jumping ends through the Done button, or a 45 second
 * idle timeout after at least one jump, both of which lead to the calculation screen. It can also
 * end when the controller reports the test stopped, which leads to the results screen. The flags
 * cancelled and subActivityStarted are shared by onPause, the jump callbacks and the timer: once
 * either is set, jump events change nothing more, and leaving the screen any other way cancels the
 * test. Results from child screens come back through the base onActivityResult, which finishes
 * here because restartJumpTestFromHere returns false.
 */
package com.ua.qualevel.ui.jumptest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.jumptest.animation.AtlasJumpTestInProgressAnimationUtility;
import com.ua.qualevel.ui.jumptest.error.JumpTestErrorDialog;
import com.ua.dalnelia.ui.TimedEventCallback;
import com.ua.dalnelia.ui.TimedEventController;
import com.ua.dalnelia.ui.common.util.AlertDialogUtil;

public class AtlasJumpTestInProgressActivity extends AtlasJumpTestBaseActivity {
    private static final String JUMP_TEST_CANCELLED = "jumpTestCancelled";
    private static final String JUMP_TEST_SUB_ACTIVITY_STARTED = "jumpTestSubActivityStarted";
    /**
     * 45000 ms, so 45 seconds without a jump fires the timer callback.
     */
    private static final long JUMP_TEST_MAXIMUM_IDLE_TIME_MILLISECONDS = 45000L;

    private AtlasJumpTestInProgressAnimationUtility animationUtility;

    private UaCountDownRing jumpRing;
    private ImageView uaLogo;
    private TextView title;
    private Button doneBtn;

    /**
     * Set by cancelJumpTest; together with subActivityStarted it decides whether onPause cancels
     * the test and whether jump events are still acted on.
     */
    private boolean cancelled;
    private boolean subActivityStarted;
    private TimedEventController idleTimer = new TimedEventController();
    private boolean jumpDetected = false;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setBodyFrameLayout( R.layout.activity_jump_test_in_progress );


        // remove the top margin of the body layout
        FrameLayout atlas_body = (FrameLayout) findViewById( R.id.atlas_body );
        // The cast assumes atlas_body sits in a RelativeLayout; only the top margin is set to 0,
        // so the body takes the space of the toolbar that is hidden below.
        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) atlas_body.getLayoutParams();
        relativeLayout.setMargins( relativeLayout.leftMargin, 0, relativeLayout.rightMargin, relativeLayout.bottomMargin );
        atlas_body.setLayoutParams( relativeLayout );

        doneBtn = (Button) findViewById( R.id.done_btn );

        doneBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                trackActionAnalytics( "Done", "Jump Test In Progress", null );
                // The tap only moves the animation on; the calculation screen starts when the
                // animation callback reports JUMP_DONE.
                animationUtility.nextState( AtlasJumpTestInProgressAnimationUtility.State.JUMP_DONE );
            }
        } );

        uaLogo = (ImageView) findViewById( R.id.ua_logo_image_view );
        jumpRing = (UaCountDownRing) findViewById( R.id.atlas_jump_progress_bar );
        title = (TextView) findViewById( R.id.atlas_jump_title_text );
        findViewById( R.id.atlas_toolbar ).setVisibility( View.GONE );

        updateFont();

        // The timer is created now but paused, so counting begins only when onResume resumes it.
        idleTimer.startTimer( JUMP_TEST_MAXIMUM_IDLE_TIME_MILLISECONDS, getIdleTimerEventCallback() );
        idleTimer.pauseTimer();

        animationUtility = new AtlasJumpTestInProgressAnimationUtility( uaLogo, jumpRing, doneBtn, title );
        trackViewAnalytics( "Jump Test In Progress" );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the display awake while the screen is visible; onStop clears the flag again.
        getWindow().addFlags( android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags( android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    }

    private TimedEventCallback getIdleTimerEventCallback(){
        return new TimedEventCallback() {
            @Override
            public void timerEventTriggered() {
                // After at least one jump, a timeout counts as finishing. With no jumps, the
                // timeout stops the test, halts the animation and shows the no-jumps dialog, with
                // CANCEL_JUMP_TEST as the result.
                if(jumpDetected) {
                    animationUtility.nextState(AtlasJumpTestInProgressAnimationUtility.State.JUMP_DONE);
                } else {
                    setResult( CANCEL_JUMP_TEST );
                    cancelJumpTest();
                    idleTimer.stopTimer();
                    animationUtility.stop( uaLogo, jumpRing, doneBtn, title );
                    showJumpTestCancelledDialog();
                }
            }
        };
    }

    private void showJumpTestCancelledDialog() {
        trackViewAnalytics("No Jumps Detected");
        // OK finishes the activity with the CANCEL_JUMP_TEST result already set by the timer
        // callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).
                setCancelable(false).
                setTitle(R.string.ua_devices_atlas_jumpTest_noJumpDialog_title).
                setMessage(R.string.ua_devices_atlas_jumpTest_noJumpDialog_message).
                setPositiveButton(R.string.ua_devices_atlas_jumpTest_noJumpDialog_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        trackActionAnalytics("Ok", "No Jumps Detected", null);
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialogUtil cancelDialog = new AlertDialogUtil(builder);
        cancelDialog.show();
    }

    private void updateFont(){
        // set the font of the title
        TextView view = (TextView) findViewById( R.id.atlas_jump_title_text );
        view.setTypeface( AtlasFontHelper.getInstance().getXlTypeface( getApplicationContext() ) );

        doneBtn.setTypeface( AtlasFontHelper.getInstance().getTitleTypeface( getApplicationContext() ) );
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A pause without a cancel or a child launch cancels the test and finishes. The launch
        // methods set subActivityStarted in the same call that starts the child, before the pause
        // that follows, so moving to the next screen does not cancel.
        if( !cancelled && !subActivityStarted ) {
            setResult( CANCEL_JUMP_TEST );
            cancelJumpTest();
            finish();
        }

        idleTimer.stopTimer();


        // The callback is removed so that animations ending while paused no longer launch child
        // screens.
        animationUtility.unRegister( callback );

        animationUtility.stop( uaLogo, jumpRing, doneBtn, title );
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recording, the animation callback, the animation and the idle timer are all started
        // again on each resume.
        getJumpTestController().startRecording();

        animationUtility.registerCallback( callback );
        animationUtility.start();
        idleTimer.resumeTimer();
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
        // Both flags are kept across recreation, so a restored instance applies the same rules in
        // onPause and in the jump callbacks.
        outState.putBoolean( JUMP_TEST_CANCELLED, cancelled );
        outState.putBoolean( JUMP_TEST_SUB_ACTIVITY_STARTED, subActivityStarted );
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState ) {
        super.onRestoreInstanceState( savedInstanceState );
        cancelled = savedInstanceState.getBoolean( JUMP_TEST_CANCELLED );
        subActivityStarted = savedInstanceState.getBoolean( JUMP_TEST_SUB_ACTIVITY_STARTED );
    }

    @Override
    boolean restartJumpTestFromHere() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back stops the test and asks the parent to restart it.
        cancelJumpTest();
        setResult( RESTART_JUMP_TEST );
        super.onBackPressed();
    }

    private void startCalculationActivity() {
        Intent i = new Intent( this, AtlasCalculatingJumpTestActivity.class );
        startActivityForResult( i, JUMP_TEST_REQUEST_CODE );
        // Zero animation resources switch to the calculation screen without a transition.
        overridePendingTransition( 0, 0 );
        subActivityStarted = true;
    }

    private void startResultsActivity() {
        Intent i = new Intent( this, AtlasJumpTestResultsActivity.class );
        startActivityForResult( i, JUMP_TEST_REQUEST_CODE );
        subActivityStarted = true;
    }

    private void cancelJumpTest() {
        cancelled = true;

        getJumpTestController().stopJumpTest();
    }

    @Override
    protected DialogInterface.OnClickListener getDialogClickListener(){
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        clearSelfAssessmentData();
                        dialog.dismiss();
                        setResult( EXIT_JUMP_TEST );
                        finish();
                        break;
                    default:
                        dialog.dismiss();
                        setResult( RESTART_JUMP_TEST );
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Every menu item, including home and the cancel item, stops the test first; the base
        // method then handles the item itself.
        trackActionAnalytics( "Cancel Jump Test", "Jump Test In Progress", null );
        cancelJumpTest();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the state the animation ends in to the next screen: JUMP_DONE goes to calculation and
     * JUMP_STOPPED to results.
     */
    private AtlasJumpTestInProgressAnimationUtility.AnimationCallback callback = new AtlasJumpTestInProgressAnimationUtility.AnimationCallback() {
        @Override
        public void onAnimationsFinished( AtlasJumpTestInProgressAnimationUtility.State stateWhenFinished ) {
            switch( stateWhenFinished ) {
                case JUMP_DONE:
                    startCalculationActivity();
                    break;
                case JUMP_STOPPED:
                    startResultsActivity();
                    break;
            }
        }
    };

    @Override
    public void onJumpTestStopped( int reason ) {
        // Ignored once the test is cancelled or a child screen has started, and also when the
        // reason is -1.
        if( !cancelled && !subActivityStarted && reason != -1 ) {
            animationUtility.nextState( AtlasJumpTestInProgressAnimationUtility.State.JUMP_STOPPED );
        }
    }

    @Override
    public void onJumpReceived(){
        // jumpDetected stays true from the first jump on, so any later idle timeout counts as
        // done.
        jumpDetected = true;
        // Each jump restarts the idle countdown.
        if( !cancelled && !subActivityStarted ) {
            // Stopping and starting again with a new callback gives a full 45000 ms; for example,
            // a jump at 40 s moves the timeout to 85 s after the start.
            idleTimer.stopTimer();
            idleTimer.startTimer( JUMP_TEST_MAXIMUM_IDLE_TIME_MILLISECONDS, getIdleTimerEventCallback() );
        }
    }

    @Override
    public JumpTestErrorDialog.Type getErrorDialogState(){
        // IN_TEST selects the error dialog variant used while recording.
        return JumpTestErrorDialog.Type.IN_TEST;
    }

    @Override
    public boolean shouldAddStatusBarHeight() {
        // Makes the base setup add the status bar height to the toolbar margin, although onCreate
        // hides the toolbar afterwards.
        return true;
    }

    // the idle timer does not run while the device is disconnected
    @Override
    public void onDeviceDisconnected(){
        // The base callback has already handled the error dialog before this hook is called.
        super.onDeviceDisconnected();
        idleTimer.pauseTimer();
    }
}
