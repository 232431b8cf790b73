/*
 * Opens Settings from the drawer of a signed-in user. It checks each row's value, the screen each
 * row starts, and what is saved to preferences or to the in-test backend. The helpers differ in
 * how a row is opened: openSettings reuses the home activity, tap and opened read the fragment
 * class of the next started activity, and openRow launches that activity for the test to drive.
 * ListView rows are read from their adapters after a forced layout. Voice feedback rows are
 * rebuilt from their adapter into one layout, so that in can find a row's control by its title
 * text.
 */
package com.velvadex.android.activity.settings;

import static com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutProcessorTest;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.sync.PendingWorkoutIntentService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;

/** Settings, opened from the drawer, and the screens that its rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SettingsFragmentTest {

    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");
    /**
     * Controller of the voice feedback activity from openVoiceFeedback, kept so a test can pause,
     * stop and destroy it.
     */
    private ActivityController<HostActivity> screen;

    /** Settings replaces the home screen in its activity. */
    private HostActivity openSettings() {
        // Settings loads into the home activity, so that activity is returned rather than one
        // followed from an intent.
        app.openDrawerRow(app.home, "Settings");
        return (HostActivity) app.home;
    }

    /** The fragment class of the screen that the activity started last, or null. */
    private static String opened(Activity activity) {
        // Pops the next started activity, so each intent is read once; returns null when none was
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS);
    }

    private static String tap(Activity settings, int id) {
        settings.findViewById(id).performClick();
        AppDriver.idle();
        return opened(settings);
    }

    @Test
    public void rowsShowTheirValuesAndOpenTheirScreens() {
        HostActivity settings = openSettings();
        String texts = AppDriver.texts(settings.getWindow().getDecorView());
        // The row values expected for a new user.
        assertTrue(texts, texts.contains("Voice Feedback\nOn\nRecord Countdown\nOff\nUnits\nMetric\n"));
        assertTrue(texts, texts.contains("Unsynced Workouts\nNone\n"));

        // The sensor row starts a HostActivity carrying ConnectionFragment.
        assertEquals(ConnectionFragment.class.getName(), tap(settings, R.id.sensor));
    }

    @Test
    public void changingUnitsUpdatesTheUserOnTheBackend() throws Exception {
        HostActivity settings = openSettings();
        ((Spinner) settings.findViewById(R.id.UnitsItem)).setSelection(0);
        // Position 0 is expected to be imperial, saved as the user's display_measurement_system.
        AppDriver.idle();
        assertEquals("imperial", app.read("/v7.2/user/" + app.userId + "/").get("display_measurement_system").getAsString());
    }

    @Test
    public void switchesAreKeptAndReadBack() {
        // Each of the five switches is flipped once; a fresh Settings screen must then show each
        // one inverted.
        int[] switches = {R.id.speedOverride, R.id.autoPause, R.id.screenOn, R.id.googleFit, R.id.poiToggle};
        HostActivity settings = openSettings();
        boolean[] before = new boolean[switches.length];
        for (int i = 0; i < switches.length; i++) {
            SettingSwitchItem item = settings.findViewById(switches[i]);
            before[i] = item.isChecked();
            item.performClick();
            AppDriver.idle();
        }
        HostActivity again = openSettings();
        for (int i = 0; i < switches.length; i++) {
            assertEquals("switch " + i, !before[i], ((SettingSwitchItem) again.findViewById(switches[i])).isChecked());
        }
    }

    @Test
    public void flippingASwitchBeforeTheLoadShowsCannotUpdateSettings() {
        SettingsFragment first = AppDriver.fragment(openSettings(), SettingsFragment.class);
        HostActivity settings;
        // The lock is taken on the first fragment's voiceSettingsDao. While it is held, the second
        // screen's load is expected to be unfinished, so the click is refused with a toast and the
        // switch keeps its state.
        synchronized (first.voiceSettingsDao) {
            // the screen's loader waits on the settings while the user flips the switch
            settings = openSettings();
            SettingSwitchItem screenOn = settings.findViewById(R.id.screenOn);
            boolean before = screenOn.isChecked();
            screenOn.performClick();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cannotUpdateSettings), ShadowToast.getTextOfLatestToast());
            assertEquals(before, screenOn.isChecked());
        }
    }

    @Test
    public void developerOptionsFollowTheRollout() {
        // A granted variant of this rollout shows the developer options row.
        AppDriver.variant("mmf_dev_menu_access_by_user_id", "granted");
        HostActivity settings = openSettings();
        assertEquals(DebugSettingsFragment.class.getName(), tap(settings, R.id.developerOptions));
    }

    @Test
    public void developerOptionsHiddenWithoutTheRolloutAndNineQuickTapsOpenDebugSettingsAndItsDeepLinks() {
        HostActivity settings = openSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.developerOptions).getVisibility());
        View version = settings.findViewById(R.id.settingsBuildVersion);
        // Eight taps open nothing; the ninth is expected to open debug settings.
        for (int i = 0; i < 8; i++) {
            version.performClick();
        }
        assertNull(opened(settings));
        version.performClick();
        Activity debug = app.follow();
        assertNotNull(AppDriver.fragment(debug, DebugSettingsFragment.class));

        // its deep links screen opens a link through the app's handling
        debug.findViewById(R.id.btnTestDeepLinks).performClick();
        AppDriver.idle();
        // The list is laid out by list, so its first child exists for the item click below.
        ListView list = list(app.follow(), R.id.deeplinksList);
        assertEquals("mmapps://44\nmmapps://45\nmmapps://23\n", rows(list));
        // Tapping the first link is expected to open the connection screen through the app's deep
        // link handling.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.idle();
        assertNotNull(AppDriver.fragment(app.follow(), ConnectionFragment.class));
    }

    @Test
    public void theCountdownPickedInSettingsIsSummedUpOnTheWorkoutSetup() {
        HostActivity settings = openSettings();
        settings.findViewById(R.id.recordCountdown).performClick();
        Activity countdown = app.follow();
        AppDriver.idle();
        // The first ListView of the countdown screen. Item 0 is checked by default, and item 3 is
        // chosen, which is expected to read as fifteen seconds.
        ListView choices = views(countdown.getWindow().getDecorView(), ListView.class).get(0);
        assertTrue(choices.isItemChecked(0));
        choices.performItemClick(choices.getChildAt(3), 3, 3);
        AppDriver.idle();
        assertTrue(countdown.isFinishing());

        settings = openSettings();
        String texts = AppDriver.texts(settings.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Record Countdown\n" + settings.getString(R.string.fifteenSeconds) + "\n"));

        // The record screen's settings entry opens the workout setup.
        app.openDrawerRow(settings, settings.getString(R.string.recordWorkoutNav));
        app.home.findViewById(R.id.record_settings).performClick();
        // The setup screen is launched from the intent that the record settings button started.
        Activity setup = app.launch(shadowOf(app.home).getNextStartedActivity());
        AppDriver.idle();
        texts = AppDriver.texts(setup.findViewById(R.id.listSettingsContainer));
        assertTrue(texts, texts.contains("Coaching\nOFF\nRecord Countdown\n15 Seconds\n"));
    }

    /**
     * Clicks a row on a fresh Settings screen, then launches and returns the HostActivity that the
     * row started.
     */
    private HostActivity openRow(int row) {
        openSettings().findViewById(row).performClick();
        AppDriver.idle();
        return (HostActivity) app.launch(shadowOf(app.home).getNextStartedActivity());
    }

    private static ListView list(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        // A ListView creates child views only once laid out. Measuring with 0 and laying out at
        // 480 by 1600 makes the first rows exist for getChildAt and item clicks.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Writes each adapter item's string form, one per line, so rows off screen are
            // included too.
            out.append(list.getAdapter().getItem(i)).append('\n');
        }
        return out.toString();
    }

    @Test
    public void pendingWorkoutsAreListedAndUploadedAndAFailedOneStays() throws Exception {
        // Injecting a service from the app's object graph gives access to its injected
        // PendingWorkoutManager, read from a private field.
        PendingWorkoutIntentService service = new PendingWorkoutIntentService();
        ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph().inject(service);
        PendingWorkoutManager manager = ReflectionHelpers.getField(service, "pendingWorkoutManager");
        // Queues two named manual workouts through PendingWorkoutProcessorTest.
        PendingWorkoutProcessorTest.queue(manager, "Morning run", PendingWorkoutSource.MANUAL, 1_700_000_000_000L);
        PendingWorkoutProcessorTest.queue(manager, "Evening walk", PendingWorkoutSource.MANUAL, 1_700_050_000_000L);
        // one from the shoe, which has no name: it is listed by its kind, distance and date
        app.backend.seed("/v7.2/activity_type/", "{'id':'16','name':'Run','location_aware':true}");
        // The Run type is seeded before this workout is queued.
        PendingWorkoutProcessorTest.queue(manager, null, PendingWorkoutSource.ATLAS_V2_WORKOUT_FILE, 1_700_090_000_000L);

        HostActivity screen = openRow(R.id.unsyncedWorkouts);
        String listed = "Morning run\nEvening walk\n2.00 km Ran on 11/15/23\n";
        assertEquals(listed, rows(list(screen, R.id.pendingWorkoutsList)));

        // The server fails the first upload: all stay (the run to be tried again, the others after it).
        app.backend.fail("/v7.2/workout/", 500, 1);
        tap(screen, R.id.pendingWorkoutsUpload);
        assertEquals(listed, rows(list(screen, R.id.pendingWorkoutsList)));
        tap(screen, R.id.pendingWorkoutsUpload);
        assertEquals("", rows(list(screen, R.id.pendingWorkoutsList)));
        // Both named workouts are on the backend after the retry.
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

        // Position 1 for profile and position 2 for workouts are expected to be stored as 1 and 3.
        profile.setSelection(1);
        AppDriver.idle();
        workouts.setSelection(2);
        AppDriver.idle();
        JsonObject user = app.read("/v7.2/user/" + app.userId + "/");
        assertEquals("1 3", user.get("profile_privacy") + " " + user.get("workout_privacy"));

        // After one failing update, choosing position 0 shows the toast, the spinner goes back to
        // its saved choice, and the backend keeps 1.
        app.backend.fail("/v7.2/user/" + app.userId + "/", 500, 1);
        profile.setSelection(0);
        AppDriver.idle();
        assertEquals("Settings cannot be updated right now.", ShadowToast.getTextOfLatestToast());
        assertEquals("Visible to friends", profile.getSelectedItem());
        assertEquals(1, app.read("/v7.2/user/" + app.userId + "/").get("profile_privacy").getAsInt());
    }

    /**
     * Clicks the connect button, fills the first two EditTexts of the login dialog with email and
     * then password, and confirms.
     */
    private static void facebookLogIn(HostActivity screen, String email, String password) {
        screen.findViewById(R.id.socialConnect).performClick();
        AppDriver.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(email);
        fields.get(1).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    @Test
    public void facebookSharingIsConnectedWithItsLoginAndDisconnected() {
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
        // A successful login leaves a current access token that holds publish_actions.
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));

        // A second tap on the same button, now labeled Disconnect, clears the status and the
        // token.
        tap(screen, R.id.socialConnect);
        assertEquals("Not connected", status.getText().toString());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void heartRateZonesOfferTheUpgradeToAFreeUser() {
        HostActivity settings = openSettings();
        // A free user's tap starts no activity; the upgrade dialog fragment is added instead.
        assertNull(tap(settings, R.id.hrZonesSettingItem));
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("PremiumUpgradeDialog"));
    }

    @Test
    public void heartRateZonesAreShownFromTheMaximumAndSaved() throws Exception {
        // the backend holds the user's paid status, which the premium check reads when the drawer opens Settings
        app.backend.put("/api/0.1/premium_status/" + app.userId + "/", "{'days_left':-1}");
        HostActivity screen = openRow(R.id.hrZonesSettingItem);
        EditText max = screen.findViewById(R.id.hrMaxHeartRate);
        // No birth date: the zones of 180.
        assertEquals("180", max.getText().toString());
        // The expected bounds are 60, 70, 80 and 90 percent of the maximum; with 180 these are
        // 108, 126, 144 and 162.
        assertEquals("zone 1: 0–108 bpm\nzone 2: 108–126 bpm\nzone 3: 126–144 bpm\nzone 4: 144–162 bpm\nzone 5: 162–180 bpm\n",
                rows(list(screen, R.id.hrZonesList)));

        // A zero maximum is refused with a field error, and no zones are saved.
        max.setText("0");
        tap(screen, R.id.hrZonesSave);
        assertEquals("Enter a heart rate above zero.", max.getError().toString());
        assertEquals(0, app.read("/v7.2/heart_rate_zones/?user=" + app.userId).get("total_count").getAsInt());

        max.setText("200");
        tap(screen, R.id.hrZonesSave);
        // With 200 the fourth bound is 0.9 × 200 = 180, so zone 5 reads 180–200, and the fifth
        // saved zone ends at 200.
        assertTrue(rows(list(screen, R.id.hrZonesList)).endsWith("zone 5: 180–200 bpm\n"));
        assertEquals(200, app.read("/v7.2/heart_rate_zones/?user=" + app.userId).getAsJsonObject("_embedded")
                .getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("zones").get(4).getAsJsonObject().get("end").getAsInt());

        // Opened again, the screen shows the saved zones.
        assertEquals("200", ((EditText) openRow(R.id.hrZonesSettingItem).findViewById(R.id.hrMaxHeartRate)).getText().toString());
    }

    /** The text-to-speech engine starts with this status. */
    private Activity openVoiceFeedback(int engineStatus) {
        // Builds the voice screen through a controller kept in screen, then fires the
        // text-to-speech init listener with the given status, as the engine would.
        openSettings().findViewById(R.id.voiceFeedback).performClick();
        screen = Robolectric.buildActivity(HostActivity.class, shadowOf(app.home).getNextStartedActivity()).setup();
        Activity voice = screen.get();
        AppDriver.idle();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(engineStatus);
        AppDriver.idle();
        return voice;
    }

    private static View voiceRows(Activity voice) {
        // Rebuilds each adapter row with getView into a fresh LinearLayout, so every row can be
        // searched without laying out the list.
        ListView list = voice.findViewById(R.id.lvVoiceSettingsList);
        android.widget.LinearLayout all = new android.widget.LinearLayout(voice);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.addView(list.getAdapter().getView(i, null, list));
        }
        return all;
    }

    /** The first view of the type in the innermost row whose texts start with the title. */
    private static <T extends View> T in(View root, String title, Class<T> type) {
        // Groups are in pre-order, so walking from the end reaches inner rows before the groups
        // that enclose them. The first match is therefore the innermost row whose text starts with
        // the title.
        List<ViewGroup> groups = views(root, ViewGroup.class);
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (AppDriver.texts(groups.get(i)).startsWith(title)) {
                // Searches the direct children of every group inside that row, in pre-order, and
                // returns the first child of the type.
                for (ViewGroup g : views(groups.get(i), ViewGroup.class)) {
                    for (int c = 0; c < g.getChildCount(); c++) {
                        if (type.isInstance(g.getChildAt(c))) {
                            return type.cast(g.getChildAt(c));
                        }
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in row " + title);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void settingsAreSavedOnPauseAndReadBack() {
        // Making the default locale available keeps the unsupported-language dialog from
        // appearing.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        Activity voice = openVoiceFeedback(TextToSpeech.SUCCESS);
        View rows = voiceRows(voice);
        SeekBar volume = in(rows, string(R.string.volume), SeekBar.class);
        // Progress 2 is expected to be spoken as level 3 once tracking stops.
        volume.setProgress(2);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        AppDriver.idle();
        assertEquals(string(R.string.voiceLevel) + " 3", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        in(rows, string(R.string.voiceFeedbackEnable), CompoundButton.class).setChecked(false);
        // Picks the second choice of the period type group.
        in(rows, string(R.string.periodType), ViewGroup.class).getChildAt(1).performClick();
        View period = in(rows, string(R.string.updatePeriod), TextView.class);
        assertEquals(string(R.string.updatePeriod) + "\n1.00\n", AppDriver.texts((View) period.getParent()));
        ((View) period.getParent()).performClick();
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(string(R.string.updatePeriod), shadowOf(dialog).getTitle().toString());
        assertEquals("1.00", ((EditText) shadowOf(dialog).getView()).getText().toString());
        ((EditText) shadowOf(dialog).getView()).setText("2.5");
        // Confirming 2.5 is expected to show the period as 2.50.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(string(R.string.updatePeriod) + "\n2.50\n", AppDriver.texts((View) period.getParent()));
        in(rows, string(R.string.caloriesBurned), CompoundButton.class).setChecked(true);

        // Pausing, stopping and destroying the voice screen is where its choices are expected to
        // be saved; Settings then reads voice feedback as Off.
        screen.pause().stop().destroy();
        AppDriver.idle();
        assertTrue(AppDriver.texts(openSettings().getWindow().getDecorView()).contains("Voice Feedback\nOff\n"));

        // A new voice screen must read back each choice: disabled, volume 2, period 2.50, the
        // second period type and calories on.
        rows = voiceRows(openVoiceFeedback(TextToSpeech.SUCCESS));
        assertFalse(in(rows, string(R.string.voiceFeedbackEnable), CompoundButton.class).isChecked());
        assertEquals(2, in(rows, string(R.string.volume), SeekBar.class).getProgress());
        assertEquals(AppDriver.texts(rows), string(R.string.updatePeriod) + "\n2.50\n", AppDriver.texts((View) in(rows, string(R.string.updatePeriod), TextView.class).getParent()));
        assertTrue(((CompoundButton) in(rows, string(R.string.periodType), ViewGroup.class).getChildAt(1)).isChecked());
        assertTrue(in(rows, string(R.string.caloriesBurned), CompoundButton.class).isChecked());
    }

    @Test
    public void anUnsupportedLanguageOffersDownloadAndClosesTheScreen() {
        // No language is made available here, so even a successful engine start leads to the
        // download offer.
        Activity voice = openVoiceFeedback(TextToSpeech.SUCCESS);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.textToSpeechNeedsLanguage), shadowOf(alert).getMessage().toString());
        // Accepting closes the screen; with nothing to handle the download, the error dialog
        // follows.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(voice.isFinishing());
        // no app here installs voice data
        assertEquals(string(R.string.textToSpeechError), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anEngineErrorAndAMissingSettingsAppShowTheError() {
        Activity voice = openVoiceFeedback(TextToSpeech.ERROR);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.textToSpeechError), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clears the recorded dialogs, so the next check sees only the one the settings row shows.
        ShadowAlertDialog.reset();

        // Nothing here can open the text-to-speech settings row's target, so it shows the same
        // error.
        View tts = in(voiceRows(voice), string(R.string.textToSpeechSettings), TextView.class);
        ((View) tts.getParent()).performClick();
        AppDriver.idle();
        assertEquals(string(R.string.textToSpeechError), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
