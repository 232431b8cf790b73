package com.velvadex.android.record;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.settings.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordSettingsFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "rae" + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Rae", "Lin");
        app.signIn(email, "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theCountdownPickedInSettingsIsSummedUpOnTheWorkoutSetup() {
        HostActivity settings = app.show(SettingsFragment.class, SettingsFragment.createArgs());
        settings.findViewById(R.id.recordCountdown).performClick();
        Activity countdown = app.follow();
        AppDriver.idle();
        ListView choices = find(countdown.getWindow().getDecorView());
        assertTrue(choices.isItemChecked(0));
        choices.performItemClick(choices.getChildAt(3), 3, 3);
        AppDriver.idle();
        assertTrue(countdown.isFinishing());

        settings = app.show(SettingsFragment.class, SettingsFragment.createArgs());
        String texts = AppDriver.texts(settings.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Record Countdown\n" + settings.getString(R.string.fifteenSeconds) + "\n"));

        // The record screen's settings entry opens the workout setup.
        Activity record = app.openDrawerRow(settings, settings.getString(R.string.recordWorkoutNav));
        record.findViewById(R.id.record_settings).performClick();
        Activity setup = app.follow();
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
