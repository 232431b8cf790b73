package com.velvadex.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VoiceFeedbackFragmentTest {

    private AppDriver app;
    private Activity home;
    private HostActivity settings;
    private ActivityController<HostActivity> screen;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "vic" + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Vic", "Ray");
        home = app.signIn(email, "secret1");
        settings = openSettings();
    }

    /** The drawer's Settings row; Settings takes the place of the home screen in its activity. */
    private HostActivity openSettings() {
        app.openDrawerRow(home, "Settings");
        return (HostActivity) home;
    }


    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens the screen from the settings row; the text-to-speech engine then starts with this status. */
    private Activity openVoiceFeedback(int engineStatus) {
        settings.findViewById(R.id.voiceFeedback).performClick();
        screen = Robolectric.buildActivity(HostActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        Activity voice = screen.get();
        AppDriver.idle();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(engineStatus);
        AppDriver.idle();
        return voice;
    }

    /** Every row of the settings list, built as the list builds it. */
    private static View rows(Activity voice) {
        ListView list = voice.findViewById(R.id.lvVoiceSettingsList);
        android.widget.LinearLayout all = new android.widget.LinearLayout(voice);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.addView(list.getAdapter().getView(i, null, list));
        }
        return all;
    }

    /** The innermost row whose texts start with the title, and in it the first view of the type. */
    private static <T extends View> T in(View root, String title, Class<T> type) {
        List<ViewGroup> groups = new ArrayList<>();
        collect(root, groups);
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (AppDriver.texts(groups.get(i)).startsWith(title)) {
                List<ViewGroup> inner = new ArrayList<>();
                collect(groups.get(i), inner);
                for (ViewGroup g : inner) {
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

    private static void collect(View v, List<ViewGroup> out) {
        if (v instanceof ViewGroup) {
            out.add((ViewGroup) v);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void settingsAreSavedOnPauseAndReadBack() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        Activity voice = openVoiceFeedback(TextToSpeech.SUCCESS);
        View rows = rows(voice);
        SeekBar volume = in(rows, string(R.string.volume), SeekBar.class);
        volume.setProgress(2);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        AppDriver.idle();
        assertEquals(string(R.string.voiceLevel) + " 3", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        in(rows, string(R.string.voiceFeedbackEnable), CompoundButton.class).setChecked(false);
        in(rows, string(R.string.periodType), ViewGroup.class).getChildAt(1).performClick();
        View period = in(rows, string(R.string.updatePeriod), TextView.class);
        assertEquals(string(R.string.updatePeriod) + "\n1.00\n", AppDriver.texts((View) period.getParent()));
        ((View) period.getParent()).performClick();
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(string(R.string.updatePeriod), shadowOf(dialog).getTitle().toString());
        assertEquals("1.00", ((EditText) shadowOf(dialog).getView()).getText().toString());
        ((EditText) shadowOf(dialog).getView()).setText("2.5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(string(R.string.updatePeriod) + "\n2.50\n", AppDriver.texts((View) period.getParent()));
        in(rows, string(R.string.caloriesBurned), CompoundButton.class).setChecked(true);

        screen.pause().stop().destroy();
        AppDriver.idle();
        settings = openSettings();
        assertTrue(AppDriver.texts(settings.getWindow().getDecorView()).contains("Voice Feedback\nOff\n"));

        rows = rows(openVoiceFeedback(TextToSpeech.SUCCESS));
        assertFalse(in(rows, string(R.string.voiceFeedbackEnable), CompoundButton.class).isChecked());
        assertEquals(2, in(rows, string(R.string.volume), SeekBar.class).getProgress());
        assertEquals(AppDriver.texts(rows), string(R.string.updatePeriod) + "\n2.50\n", AppDriver.texts((View) in(rows, string(R.string.updatePeriod), TextView.class).getParent()));
        assertTrue(((CompoundButton) in(rows, string(R.string.periodType), ViewGroup.class).getChildAt(1)).isChecked());
        assertTrue(in(rows, string(R.string.caloriesBurned), CompoundButton.class).isChecked());
    }

    @Test
    public void anUnsupportedLanguageOffersDownloadAndClosesTheScreen() {
        Activity voice = openVoiceFeedback(TextToSpeech.SUCCESS);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.textToSpeechNeedsLanguage), shadowOf(alert).getMessage().toString());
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
        ShadowAlertDialog.reset();

        View tts = in(rows(voice), string(R.string.textToSpeechSettings), TextView.class);
        ((View) tts.getParent()).performClick();
        AppDriver.idle();
        assertEquals(string(R.string.textToSpeechError), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
