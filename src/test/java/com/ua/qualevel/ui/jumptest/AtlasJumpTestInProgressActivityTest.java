/*
 * Robolectric tests of the jump test's screens, driven as a user would. Each test signs in,
 * connects a simulated shoe and rates fatigue. It then follows the activities each screen starts
 * by reading the next started intent and building that activity from it. The first test sends two
 * jumps and follows done through the calculating screen to the results. The second checks the
 * result code that each way out of the jump screen sets, and the third walks the intro carousel to
 * its last slide.
 */
package com.ua.qualevel.ui.jumptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;
import com.velvadex.android.AppDriver;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AtlasJumpTestInProgressActivityTest {

    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own simulated
     * shoe.
     */
    private final SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN9", "1.1.10");

    @Before
    public void setUp() throws Exception {
        // Runs before each test, after the rule's before() has started the backend.
        ShoeDriver.signIn(app);
        ShoeDriver.connect(shoe);
    }

    /** Follows the screen the activity started, as the app's result chain does. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // This consumes the next started intent, so a second call sees the one after it; with no
        // started activity the intent is null and the next line throws a NullPointerException
        // rather than failing an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, so its views can be
        // found at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Rates fatigue 3 on the test's first screen; the jump screen it starts puts the shoe in jump-test mode. */
    private AtlasJumpTestInProgressActivity startJumping() {
        AtlasRateFatigueActivity rate = Robolectric.buildActivity(AtlasRateFatigueActivity.class).setup().get();
        // The rating button is reached by position, as the fourth child of the body's last child,
        // so a layout change that reorders them changes which rating this presses.
        FrameLayout body = (FrameLayout) rate.findViewById(R.id.atlas_body);
        ((ViewGroup) body.getChildAt(body.getChildCount() - 1)).getChildAt(3).performClick();
        AtlasJumpTestInProgressActivity jumping = next(rate, AtlasJumpTestInProgressActivity.class);
        // Runs the jump screen's posted work before the shoe's workout state is read; the
        // assertion pins that state at 3 once the screen is up.
        ShadowLooper.idleMainLooper();
        assertEquals(3, shoe.getWorkoutState());
        return jumping;
    }

    @Test
    public void jumpsThenDoneLeadThroughCalculatingToTheResults() {
        AtlasJumpTestInProgressActivity jumping = startJumping();
        // The first jump arrives at 40 seconds, before the 46 seconds the no-jumps case waits for
        // its cancel.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        shoe.sendJump(430);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // peek leaves the intent queued; ten seconds after one jump, the screen has still started
        // nothing.
        assertEquals(null, shadowOf(jumping).peekNextStartedActivity());
        shoe.sendJump(470);
        ShadowLooper.idleMainLooper();
        jumping.findViewById(R.id.done_btn).performClick();
        // Runs delayed tasks too, so any pause between done and the calculating screen has passed
        // before next() reads the intent.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        AtlasCalculatingJumpTestActivity calculating = next(jumping, AtlasCalculatingJumpTestActivity.class);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        AtlasJumpTestResultsActivity results = next(calculating, AtlasJumpTestResultsActivity.class);
        String shown = AppDriver.texts(results.findViewById(R.id.atlas_body));
        // texts() gives the shown texts one a line in view-tree order; 450 equals (430 + 470) / 2,
        // and it is followed by the count of jumps.
        assertTrue(shown, shown.startsWith("450\n2 jumps\n"));
    }

    @Test
    public void noJumpsBackCancelAndDisconnectEndTheTestWithTheirResults() {
        // No jump before the idle timeout: cancelled, with the no-jumps dialog.
        AtlasJumpTestInProgressActivity idle = startJumping();
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        // The result code is already set while the dialog still shows; the positive button's click
        // then finishes the activity.
        assertEquals(345, shadowOf(idle).getResultCode());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(idle.isFinishing());

        // Back restarts the test.
        AtlasJumpTestInProgressActivity back = startJumping();
        back.onBackPressed();
        // Each case uses a fresh jump screen from startJumping, so earlier result codes don't
        // carry over.
        assertEquals(86, shadowOf(back).getResultCode());

        // Cancel from the menu, confirmed: the test is left.
        AtlasJumpTestInProgressActivity cancelled = startJumping();
        shadowOf(cancelled).clickMenuItem(R.id.jump_test_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handler run before the result code is read.
        ShadowLooper.idleMainLooper();
        assertEquals(187, shadowOf(cancelled).getResultCode());

        // The shoe drops out: the connection error dialog; Help leaves the test for help.
        AtlasJumpTestInProgressActivity lost = startJumping();
        ShoeDriver.disconnect(shoe);
        // The connection error dialog is a support DialogFragment, found by the tag it was shown
        // with.
        DialogFragment error = (DialogFragment) lost.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) error.getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // Both are checked: the code that was set and that the activity is finishing.
        assertEquals(186, shadowOf(lost).getResultCode());
        assertTrue(lost.isFinishing());
    }

    /**
     * Builds the carousel with RUN_JUMP_TEST set as given and checks that it has four slides. The
     * action button stays gone until the last slide (index 3) is current; the helper then presses
     * it.
     */
    private static AtlasJumpTestCarouselActivity continueOnLastSlide(boolean runJumpTest) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtlasJumpTestCarouselActivity.class)
                .putExtra(AtlasJumpTestCarouselActivity.RUN_JUMP_TEST, runJumpTest);
        AtlasJumpTestCarouselActivity activity = Robolectric.buildActivity(AtlasJumpTestCarouselActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.atlas_jump_test_carousel_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        View continueButton = activity.findViewById(R.id.atlas_jump_test_carousel_action_button);
        assertEquals(View.GONE, continueButton.getVisibility());
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, continueButton.getVisibility());
        continueButton.performClick();
        return activity;
    }

    @Test
    public void continueOnTheLastSlideFinishesOrStartsTheJumpTest() {
        // Without RUN_JUMP_TEST the button only closes the carousel.
        assertTrue(continueOnLastSlide(false).isFinishing());

        AtlasJumpTestCarouselActivity activity = continueOnLastSlide(true);
        ShadowActivity.IntentForResult rate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AtlasRateFatigueActivity.class.getName(), rate.intent.getComponent().getClassName());
        // The rating screen is started for a result with request code 1337, which receiveResult
        // below answers.
        assertEquals(1337, rate.requestCode);
        // The jump test's result is passed on to the carousel's caller.
        shadowOf(activity).receiveResult(rate.intent, 187, null);
        assertTrue(activity.isFinishing());
        // The carousel finishes with exactly the code it received.
        assertEquals(187, shadowOf(activity).getResultCode());
    }
}
