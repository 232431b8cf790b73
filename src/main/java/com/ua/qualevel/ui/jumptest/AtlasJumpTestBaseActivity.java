/*
 * Provides the shared frame for the jump test screens: it inflates a base layout with a toolbar
 * and a body frame that subclasses fill, and it hosts the cancel confirmation dialog. While the
 * activity is resumed, a private callback is registered with the jump test controller taken from
 * AtlasUiManager. That callback handles disconnects and reconnects by showing or updating a
 * JumpTestErrorDialog, then forwards each event to empty hook methods that subclasses can
 * override. Child screens are started with JUMP_TEST_REQUEST_CODE and report back through the
 * result code constants. onActivityResult copies each code onto this activity's own result, so an
 * outcome travels back up the chain.
 */
package com.ua.qualevel.ui.jumptest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ua.qualevel.control.jumptest.AtlasJumpTestCallback;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasMenuUtility;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.jumptest.error.JumpTestErrorDialog;
import com.ua.dalnelia.ui.common.util.AlertDialogUtil;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

public abstract class AtlasJumpTestBaseActivity extends AppCompatActivity implements AtlasJumpTestCallback {

    /**
     * Result codes passed through setResult and onActivityResult by the screens in the jump test
     * chain; a screen that receives one from its child passes the same value on as its own result.
     */
    public static final int JUMP_TEST_FINISHED = 42;
    public static final int JUMP_TEST_CONNECTION_ERROR = 404;
    public static final int RESTART_JUMP_TEST = 86;
    public static final int EXIT_JUMP_TEST_TO_HELP = 186;
    public static final int EXIT_JUMP_TEST = 187;
    public static final int CANCEL_JUMP_TEST = 345;

    /**
     * Request code for each child started in the chain; onActivityResult ignores results that
     * carry any other request code.
     */
    public static final int JUMP_TEST_REQUEST_CODE = 1337;  // :)

    public static final long ONE_SECOND = 1000L;

    private AtlasJumpTestController jumpTestController;
    private FrameLayout contentFrameLayout;

    /**
     * Connection error dialog, created on the first disconnect and reused for later ones.
     */
    private JumpTestErrorDialog dialog;

    private DialogInterface.OnClickListener dialogClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentView supplies the layout, which must contain atlas_body and atlas_toolbar
        // because both are looked up right after.
        setContentView(getContentView());

        jumpTestController = AtlasUiManager.getJumpTestController();
        contentFrameLayout = (FrameLayout) findViewById(R.id.atlas_body);
        
        setUpToolbar();

        // The listener must be assigned before getDialogUtil runs, because the builder reads
        // dialogClickListener from the field; with the two lines swapped, the buttons would get a
        // null listener. getDialogClickListener can be overridden, so a subclass's version is the
        // one wired into the dialog.
        this.dialogClickListener = getDialogClickListener();
        this.dialogUtil = getDialogUtil();
    }

    /**
     * The negative case has no break, so after logging "No" it falls into the default branch,
     * which only dismisses and leaves the test running. The positive button clears self-assessment
     * data and ends this activity with EXIT_JUMP_TEST, which makes the parent's onActivityResult
     * finish in turn.
     */
    protected DialogInterface.OnClickListener getDialogClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface currentDialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        // No
                        trackActionAnalytics( "No", "Cancel Jump Test", null );
                    default:
                        currentDialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // Yes
                        trackActionAnalytics( "Yes", "Cancel Jump Test", null );
                        clearSelfAssessmentData();
                        if (null != currentDialog) {
                            currentDialog.dismiss();
                        }
                        setResult( EXIT_JUMP_TEST );
                        finish();
                }
            }
        };
    }

    /**
     * Cancel confirmation, opened from the cancel menu item and from the error dialog; it is not
     * cancelable, so it closes only through one of its two buttons.
     */
    protected AlertDialogUtil dialogUtil;
    private AlertDialogUtil getDialogUtil(){
        AlertDialog.Builder builder =
                new AlertDialog.Builder( this )
                        .setCancelable( false )
                        .setTitle( R.string.ua_devices_atlas_jumpTest_jumpCancelDialog_title )
                        .setMessage( R.string.ua_devices_atlas_jumpTest_jumpCancelDialog_message )
                        .setPositiveButton( R.string.ua_devices_atlas_jumpTest_cancelDialog_button_positive, dialogClickListener )
                        .setNegativeButton( R.string.ua_devices_atlas_jumpTest_cancelDialog_button_negative, dialogClickListener );
        return new AlertDialogUtil(builder);
    }

    @LayoutRes
    protected int getContentView() {
        return R.layout.activity_atlas_base_jump_test;
    }

    /**
     * Inflates a subclass body into the atlas_body frame and attaches it; it works only after
     * onCreate has set contentFrameLayout.
     */
    protected void setBodyFrameLayout( @LayoutRes int bodyFrameLayout ) {
        LayoutInflater.from( this ).inflate( bodyFrameLayout, contentFrameLayout, true );
    }



    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById( R.id.atlas_toolbar );
        if( shouldAddStatusBarHeight() ) {
            // New RelativeLayout params are built from the current ones so the status bar height
            // can be added to the top margin, moving the toolbar below the status bar.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( toolbar.getLayoutParams() );
            params.topMargin += getStatusBarHeight();
            toolbar.setLayoutParams( params );
        }
        if( shouldShowTitle() ) {
            toolbar.setTitle( R.string.ua_devices_atlas_jumpTest_carousel_title );
            // Child 0 is taken to be the title TextView once setTitle has been called.
            setFontBlack( (TextView) toolbar.getChildAt( 0 ) );
        }
    }

    /**
     * Reads the platform's status_bar_height dimension; if the identifier lookup returns 0, the
     * height stays 0 and the toolbar margin is unchanged.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // The result is copied before the switch, so a code that leaves this screen open is still
        // passed on when it finishes later. For example, a child returning RESTART_JUMP_TEST makes
        // this activity finish unless restartJumpTestFromHere returns true, while an unlisted code
        // such as CANCEL_JUMP_TEST leaves it open.
        if( JUMP_TEST_REQUEST_CODE == requestCode ) {
            setResult( resultCode );
            switch( resultCode ) {
                case JUMP_TEST_FINISHED:
                case EXIT_JUMP_TEST:
                case EXIT_JUMP_TEST_TO_HELP:
                    finish();
                    break;
                case RESTART_JUMP_TEST:
                    if( !restartJumpTestFromHere() ) {
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * A subclass returns true when it can rerun the test itself, which keeps it open after a
     * RESTART_JUMP_TEST result.
     */
    abstract boolean restartJumpTestFromHere();

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.jump_test_menu, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The isShowing check stops a second tap from opening a second cancel dialog. Home sets
        // RESTART_JUMP_TEST before going back, so the parent treats it as a restart; all other
        // items go to the shared menu utility.
        if (item.getItemId() == R.id.jump_test_cancel) {
            // Cancel button
            // To prevent 'double cancel'.
            if (!dialogUtil.isShowing()) {
                trackViewAnalytics("Cancel Jump Test");
                dialogUtil.show();
            }
        } else if( item.getItemId() == android.R.id.home ) {
            setResult( RESTART_JUMP_TEST );
            onBackPressed();
        } else {
            AtlasMenuUtility.menuItemSelected(item.getItemId(), this);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The controller delivers events to this activity only between this registration and the
        // unregister in onStop.
        jumpTestController.register( jumpTestCallback );
    }

    @Override
    protected void onStop() {
        super.onStop();
        jumpTestController.unregister( jumpTestCallback );
    }

    protected AtlasJumpTestController getJumpTestController(){
        return jumpTestController;
    }

    /**
     * Wrapper registered with the controller: it drives the error dialog and then calls the
     * activity's own hook methods, which subclasses override instead of registering their own
     * callback.
     */
    private AtlasJumpTestCallback jumpTestCallback = new AtlasJumpTestCallback() {
        @Override
        public void onDeviceConnected() {
            AtlasJumpTestBaseActivity.this.onDeviceConnected();
            // The isResumed check avoids updating the dialog fragment when it is not in the
            // resumed state.
            if (AtlasJumpTestBaseActivity.this.dialog != null && AtlasJumpTestBaseActivity.this.dialog.isResumed()) {
                AtlasJumpTestBaseActivity.this.dialog.deviceReconnected();
            }
        }

        @Override
        public void onDeviceDisconnected() {
            // Made non-cancelable so the user has to pick one of its callback actions.
            if( AtlasJumpTestBaseActivity.this.dialog == null ) {

                AtlasJumpTestBaseActivity.this.dialog = new JumpTestErrorDialog();
                AtlasJumpTestBaseActivity.this.dialog.setCancelable( false );
            }
            // The dialog is shown only if the subclass allows it and it is not already up; if it
            // is already showing, it is told about the new disconnect instead. The subclass hook
            // runs after either path.
            if(    shouldShowConnectionErrorDialog()
                && !AtlasJumpTestBaseActivity.this.dialog.isShowing() ) {
                // getErrorDialogState lets a subclass choose the dialog variant; the default is
                // OUT_TEST.
                AtlasJumpTestBaseActivity.this.dialog.show(
                                 AtlasJumpTestBaseActivity.this.getSupportFragmentManager(),
                                 "dialog",
                                 getErrorDialogState(),
                        new JumpTestErrorDialog.JumpTestErrorDialogCallback() {
                            @Override
                            public void onUserCancelledJumpTest(){
                                // Cancelling from the error dialog reuses the cancel confirmation
                                // instead of ending the test at once.
                                if( !AtlasJumpTestBaseActivity.this.dialogUtil.isShowing()) {
                                    AtlasJumpTestBaseActivity.this.dialogUtil.show();
                                }
                            }

                            @Override
                            public void onUserNeedsHelp(){
                                // Help and redo both end this activity with a result code that the
                                // parent's onActivityResult acts on.
                                AtlasJumpTestBaseActivity.this.setResult(EXIT_JUMP_TEST_TO_HELP);
                                AtlasJumpTestBaseActivity.this.finish();
                            }

                            @Override
                            public void onRedoJumps(){
                                AtlasJumpTestBaseActivity.this.setResult(RESTART_JUMP_TEST);
                                AtlasJumpTestBaseActivity.this.finish();
                            }
                        }
                                 );
            } else {
                if( AtlasJumpTestBaseActivity.this.dialog.isShowing() ) {
                    AtlasJumpTestBaseActivity.this.dialog.deviceDisconnected();
                }
            }
            AtlasJumpTestBaseActivity.this.onDeviceDisconnected();
        }

        @Override
        public void onJumpReceived() {
            AtlasJumpTestBaseActivity.this.onJumpReceived();
        }

        @Override
        public void onJumpTestStopped( int reason ) {
            AtlasJumpTestBaseActivity.this.onJumpTestStopped( reason );
        }

        @Override
        public void onResultsCalculated( JumpTest jumpTest ) {
            AtlasJumpTestBaseActivity.this.onResultsCalculated(jumpTest);
        }
    };

    /**
     * Empty hooks, reached only through jumpTestCallback; subclasses override just the events they
     * need.
     */
    @Override
    public void onDeviceConnected(){}
    @Override
    public void onDeviceDisconnected(){}
    @Override
    public void onJumpReceived(){}
    @Override
    public void onJumpTestStopped( int reason ){ }
    @Override
    public void onResultsCalculated( JumpTest jumpTest ){}

    /**
     * Gets the controller from AtlasUiManager again rather than using the stored field.
     */
    protected void clearSelfAssessmentData(){
        AtlasJumpTestController jumpTestController = AtlasUiManager.getJumpTestController();
        jumpTestController.clearSelfAssessmentData();
    }

    /**
     * will default to true
     * @return if a user should see the disconnect dialog
     */
    public boolean shouldShowConnectionErrorDialog(){
        return true;
    }

    public JumpTestErrorDialog.Type getErrorDialogState(){
        return JumpTestErrorDialog.Type.OUT_TEST;
    }

    public boolean shouldShowTitle() {
        return false;
    }

    public boolean shouldAddStatusBarHeight() {
        return false;
    }

    protected void trackViewAnalytics( String view ){ AtlasAnalyticsUtil.trackViewAnalytics( this, view ); }
    protected void trackActionAnalytics( String action, String category, String label ){ AtlasAnalyticsUtil.trackActionAnalytics( this, action, category, label ); }

    /**
     * Applies the same typeface to each view passed, so several views can be styled in one call.
     */
    protected void setFontBlack( TextView... textViews ) {
        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        for( TextView textView : textViews ){
            textView.setTypeface( fontHelper.getArmourBlackTypeface(this) );
        }
    }

}
