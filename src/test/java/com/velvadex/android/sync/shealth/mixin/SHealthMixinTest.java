package com.velvadex.android.sync.shealth.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.ConnectionAdapterTest;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.debug.DebugSettingsFragmentTest;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SHealthMixinTest {

    private AppDriver app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        home = app.signInNewUser("Sam", "Hel");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static String dialogTexts() {
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void connectingWithoutSamsungHealthOffersToInstallIt() {
        Activity intro = ConnectionAdapterTest.tap(app, ConnectionAdapterTest.appsAndDevices(app, home, 11), "Samsung Health");
        intro.findViewById(R.id.shealth_connect).performClick();
        AppDriver.idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Samsung Health\nInstall Samsung Health to sync your workouts.\nCancel\nResolve\n", dialogTexts());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Intent store = shadowOf(intro).getNextStartedActivity();
        assertEquals("market://details?id=com.sec.android.app.shealth", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachConnectionErrorHasItsMessageAndCancelResolvesNothing() {
        HostActivity debug = DebugSettingsFragmentTest.open(app, home).get();
        SHealthMixin mixin = new SHealthMixin(AppDriver.fragment(debug, DebugSettingsFragment.class));
        int[] codes = {HealthConnectionErrorResult.OLD_VERSION_PLATFORM, HealthConnectionErrorResult.PLATFORM_DISABLED,
                HealthConnectionErrorResult.USER_AGREEMENT_NEEDED, HealthConnectionErrorResult.TIMEOUT};
        int[] messages = {R.string.shealth_upgrade, R.string.shealth_enable, R.string.shealth_policy, R.string.shealth_not_available};
        for (int i = 0; i < codes.length; i++) {
            mixin.handleSHealthConnectionError(new HealthConnectionErrorResult(codes[i], true));
            assertEquals("Samsung Health\n" + debug.getString(messages[i]) + "\nCancel\nResolve\n", dialogTexts());
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(debug).getNextStartedActivity());
    }
}
