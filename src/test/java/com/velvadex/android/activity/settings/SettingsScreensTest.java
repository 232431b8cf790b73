package com.velvadex.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.facebook.AccessToken;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.sync.PendingWorkoutIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The screens that Settings' rows open, reached from sign-in through the drawer's Settings row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SettingsScreensTest {

    private AppDriver app;
    private Activity home;
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        home = app.signInNewUser("Ann", "Lee");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens Settings from the drawer (once) and taps the row; gives the screen it opens. */
    private HostActivity openRow(int row) {
        if (settings == null) {
            settings = app.openDrawerRow(home, "Settings");
        }
        settings.findViewById(row).performClick();
        AppDriver.idle();
        return (HostActivity) app.launch(shadowOf(settings).getNextStartedActivity());
    }

    private static ListView list(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(list.getAdapter().getItem(i)).append('\n');
        }
        return out.toString();
    }

    private void queue(PendingWorkoutManager manager, String name, long start) throws Exception {
        WorkoutInfo info = new WorkoutInfo();
        info.setLocalId(PendingWorkoutManager.createManualLocalId());
        info.setName(name);
        info.setActivityTypeId("16");
        info.setStartDateTime(new Date(start));
        info.setEndDateTime(new Date(start + 600_000));
        info.setTimeTaken(600);
        info.setDistanceMeters(2000.0);
        manager.savePendingWorkoutInDatabaseSynchronous(manager.createPendingWorkoutFromWorkoutInfo(info, PendingWorkoutSource.MANUAL), info);
    }

    @Test
    public void pendingWorkoutsAreListedAndUploadedAndAFailedOneStays() throws Exception {
        PendingWorkoutIntentService service = new PendingWorkoutIntentService();
        ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph().inject(service);
        PendingWorkoutManager manager = ReflectionHelpers.getField(service, "pendingWorkoutManager");
        queue(manager, "Morning run", 1_700_000_000_000L);
        queue(manager, "Evening walk", 1_700_050_000_000L);

        HostActivity screen = openRow(R.id.unsyncedWorkouts);
        assertEquals("Morning run\nEvening walk\n", rows(list(screen, R.id.pendingWorkoutsList)));

        // The server fails the first upload: both stay (the run to be tried again, the walk after it).
        app.backend.fail("/v7.2/workout/", 500, 1);
        screen.findViewById(R.id.pendingWorkoutsUpload).performClick();
        AppDriver.idle();
        assertEquals("Morning run\nEvening walk\n", rows(list(screen, R.id.pendingWorkoutsList)));
        screen.findViewById(R.id.pendingWorkoutsUpload).performClick();
        AppDriver.idle();
        assertEquals("", rows(list(screen, R.id.pendingWorkoutsList)));
        String saved = app.read("/v7.2/workout/?user=" + app.userId).toString();
        assertTrue(saved, saved.contains("Morning run") && saved.contains("Evening walk"));
    }

    @Test
    public void privacyChoicesAreSavedOnTheUserAndARefusedOneIsPutBack() throws Exception {
        HostActivity screen = openRow(R.id.privacy);
        Spinner profile = screen.findViewById(R.id.profilePrivacy);
        Spinner workouts = screen.findViewById(R.id.workoutPrivacy);
        assertEquals("Visible to everyone", profile.getSelectedItem());
        assertEquals("Visible only to me", workouts.getSelectedItem());

        profile.setSelection(1);
        AppDriver.idle();
        workouts.setSelection(2);
        AppDriver.idle();
        assertEquals(1, app.read("/v7.2/user/" + app.userId + "/").get("profile_privacy").getAsInt());
        assertEquals(3, app.read("/v7.2/user/" + app.userId + "/").get("workout_privacy").getAsInt());

        app.backend.fail("/v7.2/user/" + app.userId + "/", 500, 1);
        profile.setSelection(0);
        AppDriver.idle();
        assertEquals("Settings cannot be updated right now.", ShadowToast.getTextOfLatestToast());
        assertEquals("Visible to friends", profile.getSelectedItem());
        assertEquals(1, app.read("/v7.2/user/" + app.userId + "/").get("profile_privacy").getAsInt());
    }

    /** Logs in through the Facebook stand-in's dialog that the connect button opens. */
    private static void facebookLogIn(HostActivity screen, String email, String password) {
        screen.findViewById(R.id.socialConnect).performClick();
        AppDriver.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText(email);
        fields.get(1).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void facebookSharingIsConnectedWithItsLoginAndDisconnected() {
        AccessToken.setCurrentAccessToken(null); // the stand-in's token outlives the app of an earlier test
        HostActivity screen = openRow(R.id.facebook);
        TextView status = screen.findViewById(R.id.socialStatus);
        assertEquals("Not connected", status.getText().toString());

        // A login without a password is refused.
        facebookLogIn(screen, "ann.fb@example.com", "");
        assertEquals("Login failed. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Not connected", status.getText().toString());

        facebookLogIn(screen, "ann.fb@example.com", "fbpass1");
        assertEquals("Connected", status.getText().toString());
        assertEquals("Disconnect", ((Button) screen.findViewById(R.id.socialConnect)).getText().toString());
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));

        screen.findViewById(R.id.socialConnect).performClick();
        AppDriver.idle();
        assertEquals("Not connected", status.getText().toString());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void heartRateZonesAreShownFromTheMaximumAndSaved() throws Exception {
        // Heart-rate zones are for premium users; the backend holds this user's paid status, which the premium check
        // reads when the drawer opens Settings.
        app.backend.put("/api/0.1/premium_status/" + app.userId + "/", "{'days_left':-1}");
        HostActivity screen = openRow(R.id.hrZonesSettingItem);
        EditText max = screen.findViewById(R.id.hrMaxHeartRate);
        // No birth date: the zones of 180.
        assertEquals("180", max.getText().toString());
        assertEquals("zone 1: 0–108 bpm\nzone 2: 108–126 bpm\nzone 3: 126–144 bpm\nzone 4: 144–162 bpm\nzone 5: 162–180 bpm\n",
                rows(list(screen, R.id.hrZonesList)));

        max.setText("0");
        screen.findViewById(R.id.hrZonesSave).performClick();
        AppDriver.idle();
        assertEquals("Enter a heart rate above zero.", max.getError().toString());
        assertEquals(0, app.read("/v7.2/heart_rate_zones/?user=" + app.userId).get("total_count").getAsInt());

        max.setText("200");
        screen.findViewById(R.id.hrZonesSave).performClick();
        AppDriver.idle();
        assertTrue(rows(list(screen, R.id.hrZonesList)).endsWith("zone 5: 180–200 bpm\n"));
        assertEquals(200, app.read("/v7.2/heart_rate_zones/?user=" + app.userId).getAsJsonObject("_embedded")
                .getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("zones").get(4).getAsJsonObject().get("end").getAsInt());

        // Opened again, the screen shows the saved zones.
        assertEquals("200", ((EditText) openRow(R.id.hrZonesSettingItem).findViewById(R.id.hrMaxHeartRate)).getText().toString());
    }

    @Test
    public void deepLinksScreenOpensALinkThroughTheAppsHandling() {
        Activity settings = app.openDrawerRow(home, "Settings");
        for (int i = 0; i < 9; i++) {
            settings.findViewById(R.id.settingsBuildVersion).performClick();
        }
        Activity debug = app.follow();
        debug.findViewById(R.id.btnTestDeepLinks).performClick();
        AppDriver.idle();
        Activity links = app.follow();
        ListView list = list(links, R.id.deeplinksList);
        assertEquals("mmapps://44\nmmapps://45\nmmapps://23\n", rows(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.idle();
        assertNotNull(AppDriver.fragment(app.follow(), ConnectionFragment.class));
    }
}
