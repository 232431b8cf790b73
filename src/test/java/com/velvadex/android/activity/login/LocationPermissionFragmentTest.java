package com.velvadex.android.activity.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.ua.qualevel.ui.debugtool.AtlasDebugToolActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocationPermissionFragmentTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private AppDriver app;
    private ActivityController<HostActivity> screen;
    private String email;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        email = "location." + System.nanoTime() + "@example.com";
        app.createUser(email, "secret7", "Gus", "Lee");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens the step as HostActivity.show builds it, keeping its controller to pause and resume it. */
    private HostActivity open() {
        app.signIn(email, "secret7");
        Intent intent = HostActivity.createHostActivityIntent(RuntimeEnvironment.getApplication(), LocationPermissionFragment.class, null, true);
        screen = Robolectric.buildActivity(HostActivity.class, intent).setup();
        AppDriver.idle();
        return screen.get();
    }

    /** Next asks for the permission; the system's answer comes while the screen is paused. */
    private void answer(HostActivity host, int result) {
        host.findViewById(R.id.next_button).performClick();
        assertArrayEquals(LOCATION, shadowOf(host).getLastRequestedPermission().requestedPermissions);
        screen.pause();
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        host.onRequestPermissionsResult(0, LOCATION, new int[]{result, result});
        screen.resume();
        AppDriver.idle();
    }

    @Test
    public void grantLeadsToPairingAndFiveTapsRevealTheDebugTool() {
        HostActivity host = open();
        View debug = host.findViewById(R.id.shoe_home_debug);
        for (int i = 0; i < 4; i++) {
            host.findViewById(R.id.shoe_debug_button).performClick();
        }
        assertEquals(View.INVISIBLE, debug.getVisibility());
        host.findViewById(R.id.shoe_debug_button).performClick();
        assertEquals(View.VISIBLE, debug.getVisibility());
        debug.performClick();
        assertEquals(AtlasDebugToolActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        answer(host, PackageManager.PERMISSION_GRANTED);
        assertNotNull(AppDriver.fragment(host, AtlasPairingEntryFragment.class));
    }

    @Test
    public void denialLeadsToManualPairing() {
        HostActivity host = open();
        answer(host, PackageManager.PERMISSION_DENIED);
        assertNotNull(AppDriver.fragment(host, ManualAtlasPairingFragment.class));
    }
}
