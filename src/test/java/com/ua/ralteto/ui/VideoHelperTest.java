package com.ua.ralteto.ui;

import static org.junit.Assert.assertEquals;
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
    public void aKnownKeyPlaysItsVideoAndAnUnknownOneNothing() {
        // Nothing in the program sets the API key (a gap, not a slip): nothing plays.
        assertNull(play(VideoHelper.getVideoId("wearingHRM")));

        VideoHelper.setApiKey("test-key");
        Intent started = play(VideoHelper.getVideoId("wearingHRM"));
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("vmVCPXDjFiM", started.getData().getSchemeSpecificPart());
        assertNull(play(VideoHelper.getVideoId("notAVideo")));
    }
}
