package com.velvadex.android.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DebugSettingsFragmentTest {

    private AppDriver app;
    private android.app.Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        home = app.signInNewUser("Dev", "Kim");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens developer settings as the user does: the drawer's Settings, then nine quick taps on the version. */
    public static ActivityController<HostActivity> open(AppDriver app, android.app.Activity home) {
        app.openDrawerRow(home, "Settings");
        for (int i = 0; i < 9; i++) {
            home.findViewById(R.id.settingsBuildVersion).performClick();
        }
        ActivityController<HostActivity> debug = Robolectric.buildActivity(HostActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        AppDriver.idle();
        return debug;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void endpointsAndSwitchesAreSavedOnLeavingAndShownAgain() {
        ActivityController<HostActivity> debug = open(app, home);
        HostActivity screen = debug.get();
        EditText api = screen.findViewById(R.id.etApiHost);
        assertEquals(app.backend.getBaseUrl(), api.getText().toString());
        String other = "http://127.0.0.1:9";
        api.setText(other);
        ((EditText) screen.findViewById(R.id.idmHost)).setText("integ");
        SwitchCompat analyticsDebug = screen.findViewById(R.id.switchAnalyticsDebugTools);
        boolean before = analyticsDebug.isChecked();
        analyticsDebug.setChecked(!before);
        debug.pause().stop().destroy();
        AppDriver.idle();
        assertEquals(other, prefs("customUrlBuilder").getString("apiUrl", null));
        assertEquals("integ", prefs("sharedApi").getString("environment_key", null));

        debug = open(app, home);
        screen = debug.get();
        assertEquals(other, ((EditText) screen.findViewById(R.id.etApiHost)).getText().toString());
        assertEquals("integ", ((EditText) screen.findViewById(R.id.idmHost)).getText().toString());
        assertEquals(!before, ((SwitchCompat) screen.findViewById(R.id.switchAnalyticsDebugTools)).isChecked());
    }

    @Test
    public void aBlankEnvironmentClearsItToProd() {
        prefs("sharedApi").edit().putString("environment_key", "dev").commit();
        ActivityController<HostActivity> debug = open(app, home);
        ((EditText) debug.get().findViewById(R.id.idmHost)).setText("  ");
        debug.pause().stop().destroy();
        AppDriver.idle();
        assertTrue(!prefs("sharedApi").contains("environment_key"));
        assertEquals("prod", ((EditText) open(app, home).get().findViewById(R.id.idmHost)).getText().toString());
    }
}
