package com.ua.ralteto.ui;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvadex.android.activity.VideoPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class VideoHelperTest {

    @After
    public void tearDown() {
        VideoHelper.setApiKey(null);
    }

    /** Opens the app's video player for this video id; gives what it started. */
    private static Intent play(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("providerId", videoId);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        return shadowOf(player).getNextStartedActivity();
    }

    @Test
    public void anUnknownTopicHasNoVideoAndPlaysNothing() {
        // The wearing video played from the heart-rate screen is in BleSensorHeartRateTest.
        assertNull(VideoHelper.getVideoId("notAVideo"));
        assertNull(play(VideoHelper.getVideoId("notAVideo")));
    }
}
