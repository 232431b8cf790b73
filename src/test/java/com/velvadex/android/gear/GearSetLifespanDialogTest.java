package com.velvadex.android.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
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

    /** Signs in, opens the gear's edit screen from the tracker and taps Set Lifespan; gives the dialog. */
    private AlertDialog openLifespan(String email, String units, String gearId[]) {
        String userId = GearTrackerFragmentTest.user(app, email, units);
        gearId[0] = GearTrackerFragmentTest.gear(app, userId, "Pair", false, false);
        Activity tracker = app.signIn(email, "secret1");
        GearTrackerFragmentTest.openFromDrawer(tracker, "Gear Tracker");
        ListView list = (ListView) tracker.findViewById(R.id.gearTrackerList);
        list.getChildAt(1).findViewById(R.id.gearLayout).performClick();
        Activity edit = app.follow();
        GearTrackerFragmentTest.find(edit.getWindow().getDecorView(), "Set Lifespan").performClick();
        AppDriver.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void imperialUserSeesTheMileRangeAndOkSavesTheTypedLifespan() throws Exception {
        String[] gearId = new String[1];
        AlertDialog dialog = openLifespan("life1@example.com", "imperial", gearId);
        assertEquals("Most shoes last between 300 and 500 miles.", ((TextView) dialog.findViewById(R.id.lifespanText)).getText().toString());
        assertEquals("497", ((TextView) dialog.findViewById(R.id.lifespanDistance)).getText().toString());
        ((TextView) dialog.findViewById(R.id.lifespanDistance)).setText("450");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(GearTrackerFragmentTest.read(app, "/v7.2/user_gear/" + gearId[0] + "/").contains("\"target_distance\":724204.8"));
    }

    @Test
    public void metricUserSeesTheKilometreRangeAndCancelKeepsTheLifespan() throws Exception {
        String[] gearId = new String[1];
        AlertDialog dialog = openLifespan("life2@example.com", "metric", gearId);
        assertEquals("Most shoes last between 500 and 800 kilometers.", ((TextView) dialog.findViewById(R.id.lifespanText)).getText().toString());
        ((TextView) dialog.findViewById(R.id.lifespanDistance)).setText("650");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertTrue(GearTrackerFragmentTest.read(app, "/v7.2/user_gear/" + gearId[0] + "/").contains("\"target_distance\":800000"));
    }
}
