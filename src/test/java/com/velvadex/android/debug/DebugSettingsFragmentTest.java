/*
 * Drives the developer settings screen through its real UI under Robolectric on a tall 360dp
 * screen. It checks that the endpoint fields and the analytics switch are written to shared
 * preferences when the screen is torn down, and that they are shown again the next time it opens.
 * It also checks that the configuration tool creates overrides that ConfigurationManager reads.
 * Every test reaches the screen through open, which walks the drawer and the version taps and then
 * builds the activity they start. The AppDriver rule's home activity and backend are shared by all
 * the steps of a test, and prefs reads the persisted files directly.
 */
package com.velvadex.android.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.configuration.ConfigurationKeys;
import com.velvadex.android.configuration.ConfigurationManager;
import com.velvadex.android.dal.ServerRequestTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DebugSettingsFragmentTest {

    /**
     * The rule provides the home activity, the backend stub and the navigation helpers; JUnit
     * applies it around each test method, so each test gets its own.
     */
    @Rule
    public final AppDriver app = new AppDriver("Dev", "Kim");

    /** Opens developer settings as the user does: the drawer's Settings, then nine quick taps on the version. */
    public static ActivityController<HostActivity> open(AppDriver app, android.app.Activity home) {
        // Settings must be shown inside home itself, because the taps below look up the version
        // row on that same activity.
        app.openDrawerRow(home, "Settings");
        // Each pass clicks the same version view; after the ninth, an activity start must have
        // been recorded or getNextStartedActivity below has nothing to build from.
        for (int i = 0; i < 9; i++) {
            home.findViewById(R.id.settingsBuildVersion).performClick();
        }
        // getNextStartedActivity consumes the recorded intent, so a second call to open repeats
        // the taps; setup drives the new activity through create, start and resume.
        ActivityController<HostActivity> debug = Robolectric.buildActivity(HostActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Lets queued main-thread work, such as filling the fields from saved values, finish
        // before callers read views.
        AppDriver.idle();
        return debug;
    }

    /**
     * Opens the named private preference file on the Robolectric application, the same store the
     * screen writes to.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void endpointsAndSwitchesAreSavedOnLeavingAndShownAgain() {
        ActivityController<HostActivity> debug = open(app, app.home);
        HostActivity screen = debug.get();
        EditText api = screen.findViewById(R.id.etApiHost);
        // Before any edit, the API field mirrors the backend's base URL.
        assertEquals(app.backend.getBaseUrl(), api.getText().toString());
        String other = "http://127.0.0.1:9";
        api.setText(other);
        ((EditText) screen.findViewById(R.id.idmHost)).setText("integ");
        SwitchCompat analyticsDebug = screen.findViewById(R.id.switchAnalyticsDebugTools);
        // Flipping whatever the current state is keeps the test independent of the switch's
        // default.
        boolean before = analyticsDebug.isChecked();
        analyticsDebug.setChecked(!before);
        // Nothing is saved before teardown, so these assertions pass only if pausing, stopping or
        // destroying the screen writes the fields.
        debug.pause().stop().destroy();
        AppDriver.idle();
        // The API host goes to the customUrlBuilder file under apiUrl, and the environment goes to
        // sharedApi under environment_key.
        assertEquals(other, prefs("customUrlBuilder").getString("apiUrl", null));
        assertEquals("integ", prefs("sharedApi").getString("environment_key", null));

        // A second opening must rebuild the fields from the stored values, not from the backend
        // default.
        debug = open(app, app.home);
        screen = debug.get();
        assertEquals(other, ((EditText) screen.findViewById(R.id.etApiHost)).getText().toString());
        assertEquals("integ", ((EditText) screen.findViewById(R.id.idmHost)).getText().toString());
        assertEquals(!before, ((SwitchCompat) screen.findViewById(R.id.switchAnalyticsDebugTools)).isChecked());
    }

    @Test
    public void aBlankEnvironmentClearsItToProd() {
        // Seeds a non-default environment so that clearing it can be observed.
        prefs("sharedApi").edit().putString("environment_key", "dev").commit();
        ActivityController<HostActivity> debug = open(app, app.home);
        ((EditText) debug.get().findViewById(R.id.idmHost)).setText("  ");
        debug.pause().stop().destroy();
        AppDriver.idle();
        // The key is removed outright, not stored as blank or as prod.
        assertTrue(!prefs("sharedApi").contains("environment_key"));
        // With no stored key, the reopened field falls back to showing prod.
        assertEquals("prod", ((EditText) open(app, app.home).get().findViewById(R.id.idmHost)).getText().toString());
    }

    /** Creates a value with the tool's + button: type 0 String, 1 Integer. */
    private static void create(Activity tool, String key, int type, String value) {
        // The + button shows a dialog; getLatestDialog returns the most recently shown one.
        tool.findViewById(R.id.create_fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.configuration_key)).setText(key);
        ((Spinner) form.findViewById(R.id.configuration_type_spinner)).setSelection(type);
        // Lets the spinner's selection handling run before the value field is filled.
        AppDriver.idle();
        ((EditText) form.findViewById(R.id.configuration_value_text)).setText(value);
        // The positive button saves the entry; callers idle afterwards so the list refreshes
        // before it is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    @Test
    public void aValueSetInTheToolIsListedAndReadOnlyWhenItIsAnInteger() {
        ConfigurationManager manager = ServerRequestTest.Graph.get(ConfigurationManager.class);
        // With no override, getCommunityMetricValue returns the default it is passed, 5 here.
        assertEquals(5, manager.getCommunityMetricValue(5));

        Activity debug = open(app, app.home).get();
        debug.findViewById(R.id.btnOpenConfigurationDevTool).performClick();
        AppDriver.idle();
        // The tool runs as its own activity, launched from the intent the button recorded.
        Activity tool = app.launch(shadowOf(debug).getNextStartedActivity());
        // Type 1 stores 42 as an Integer, so the manager returns 42 instead of the default 5.
        create(tool, ConfigurationKeys.COMMUNITY_METRIC, 1, "42");
        String listed = AppDriver.texts(tool.findViewById(R.id.configuration_list_view));
        // Each row is read as key, value, newline; the newlines on both sides make this a
        // whole-value match, so 420 would not pass.
        assertTrue(listed, listed.contains(ConfigurationKeys.COMMUNITY_METRIC + "\n42\n"));
        assertEquals(42, manager.getCommunityMetricValue(5));

        // the same key overridden with text: the manager keeps its default
        create(tool, ConfigurationKeys.COMMUNITY_METRIC, 0, "many");
        listed = AppDriver.texts(tool.findViewById(R.id.configuration_list_view));
        assertTrue(listed, listed.contains(ConfigurationKeys.COMMUNITY_METRIC + "\nmany\n"));
        // Under the same key, a String value is not used as the metric, so the manager returns the
        // default 5 again.
        assertEquals(5, manager.getCommunityMetricValue(5));
    }
}
