package com.velvadex.android.gear;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GearSetLifespanDialogTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void imperialUserSeesTheMileRangeAndOkSavesTheTypedLifespan() throws Exception {
        String userId = GearTrackerFragmentTest.user(app, "life1@example.com", "imperial");
        String gearId = GearTrackerFragmentTest.gear(app, userId, "Pair", false, false);
        Activity tracker = app.signIn("life1@example.com", "secret1");
        app.openDrawerRow(tracker, "Gear Tracker");
        ((ListView) tracker.findViewById(R.id.gearTrackerList)).getChildAt(1).findViewById(R.id.gearLayout).performClick();
        GearTrackerFragmentTest.find(app.follow().getWindow().getDecorView(), "Set Lifespan").performClick();
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Most shoes last between 300 and 500 miles.", ((TextView) dialog.findViewById(R.id.lifespanText)).getText().toString());
        assertEquals("497", ((TextView) dialog.findViewById(R.id.lifespanDistance)).getText().toString());
        ((TextView) dialog.findViewById(R.id.lifespanDistance)).setText("450");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(724204.8, app.read("/v7.2/user_gear/" + gearId + "/").get("target_distance").getAsDouble(), 0);
    }
}
