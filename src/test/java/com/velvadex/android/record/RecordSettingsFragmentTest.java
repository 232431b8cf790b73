package com.velvadex.android.record;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RecordSettingsFragmentTest {

    private AppDriver app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "rae" + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Rae", "Lin");
        home = app.signIn(email, "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The drawer's Settings row; Settings takes the place of the home screen in its activity. */
    private HostActivity openSettings() {
        app.openDrawerRow(home, "Settings");
        return (HostActivity) home;
    }

    @Test
    public void theCountdownPickedInSettingsIsSummedUpOnTheWorkoutSetup() {
        HostActivity settings = openSettings();
        settings.findViewById(R.id.recordCountdown).performClick();
        Activity countdown = app.follow();
        AppDriver.idle();
        ListView choices = find(countdown.getWindow().getDecorView());
        assertTrue(choices.isItemChecked(0));
        choices.performItemClick(choices.getChildAt(3), 3, 3);
        AppDriver.idle();
        assertTrue(countdown.isFinishing());

        settings = openSettings();
        String texts = AppDriver.texts(settings.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Record Countdown\n" + settings.getString(R.string.fifteenSeconds) + "\n"));

        // The record screen's settings entry opens the workout setup.
        app.openDrawerRow(settings, settings.getString(R.string.recordWorkoutNav));
        home.findViewById(R.id.record_settings).performClick();
        Activity setup = app.launch(shadowOf(home).getNextStartedActivity());
        AppDriver.idle();
        texts = AppDriver.texts(setup.findViewById(R.id.listSettingsContainer));
        assertTrue(texts, texts.contains("Coaching\nOFF\nRecord Countdown\n15 Seconds\n"));
    }

    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
