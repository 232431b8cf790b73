package com.ua.qualevel.ui.jumptest.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.jumptest.AtlasRateFatigueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AtlasJumpTestCarouselActivityTest {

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
        assertTrue(continueOnLastSlide(false).isFinishing());

        AtlasJumpTestCarouselActivity activity = continueOnLastSlide(true);
        ShadowActivity.IntentForResult rate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AtlasRateFatigueActivity.class.getName(), rate.intent.getComponent().getClassName());
        assertEquals(1337, rate.requestCode);
        // The jump test's result is passed on to the carousel's caller.
        shadowOf(activity).receiveResult(rate.intent, 187, null);
        assertTrue(activity.isFinishing());
        assertEquals(187, shadowOf(activity).getResultCode());
    }
}
