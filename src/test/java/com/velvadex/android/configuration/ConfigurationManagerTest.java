package com.velvadex.android.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.debug.DebugSettingsFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.uacf.configuration.sdk.UacfConfigurationSdkFactory;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ConfigurationManagerTest {

    private AppDriver app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        home = app.signInNewUser("Cody", "Fox");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Creates a value with the tool's + button: type 0 String, 1 Integer. */
    private static void create(Activity tool, String key, int type, String value) {
        tool.findViewById(R.id.create_fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.configuration_key)).setText(key);
        ((Spinner) form.findViewById(R.id.configuration_type_spinner)).setSelection(type);
        AppDriver.idle();
        ((EditText) form.findViewById(R.id.configuration_value_text)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    @Test
    public void aValueSetInTheToolIsListedAndReadOnlyWhenItIsAnInteger() {
        ConfigurationManager manager = new ConfigurationManager();
        manager.uacfConfigurationSdk = new UacfConfigurationSdkFactory().newSdkInstance();
        assertEquals(5, manager.getCommunityMetricValue(5));

        Activity debug = DebugSettingsFragmentTest.open(app, home).get();
        debug.findViewById(R.id.btnOpenConfigurationDevTool).performClick();
        AppDriver.idle();
        Activity tool = app.launch(shadowOf(debug).getNextStartedActivity());
        create(tool, ConfigurationKeys.COMMUNITY_METRIC, 1, "42");
        String listed = AppDriver.texts(tool.findViewById(R.id.configuration_list_view));
        assertTrue(listed, listed.contains(ConfigurationKeys.COMMUNITY_METRIC + "\n42\n"));
        assertEquals(42, manager.getCommunityMetricValue(5));

        // the same key overridden with text: the manager keeps its default
        create(tool, ConfigurationKeys.COMMUNITY_METRIC, 0, "many");
        listed = AppDriver.texts(tool.findViewById(R.id.configuration_list_view));
        assertTrue(listed, listed.contains(ConfigurationKeys.COMMUNITY_METRIC + "\nmany\n"));
        assertEquals(5, manager.getCommunityMetricValue(5));
    }
}
