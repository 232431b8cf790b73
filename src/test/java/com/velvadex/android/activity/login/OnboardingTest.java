package com.velvadex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearActivity;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment;
import com.velvadex.android.activity.record.RecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Sign-up from the launcher, then the new user's shoe set-up: personalization, the location step, pairing, home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs up from the launcher intent; gives the screen that sign-up ends on. */
    static Activity signUp(AppDriver app, String email) {
        Application context = RuntimeEnvironment.getApplication();
        app.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        AppDriver.idle();
        Activity intro = app.follow();
        intro.findViewById(R.id.login_intro_sign_up).performClick();
        Activity form = app.follow();
        SignUpFragmentTest.fill(form, email, "Cy", "Lee", "secret5");
        form.findViewById(R.id.male).performClick();
        SignUpFragmentTest.pickBirthdate(form, 1990, 3, 15);
        form.findViewById(R.id.signup).performClick();
        for (int i = 0; i < 10 && AppDriver.fragment(form, PersonalizationUserFragment.class) == null; i++) {
            AppDriver.idle();
            form = app.follow();
        }
        return form;
    }

    /** From personalization to the location step, whose Next is answered by the system while the step is paused. */
    private HostActivity answerLocation(Activity personalization, int result) {
        assertEquals("Welcome, Cy!", ((android.widget.TextView) personalization.findViewById(R.id.welcome_text)).getText().toString());
        personalization.findViewById(R.id.next_button).performClick();
        ActivityController<HostActivity> step = Robolectric.buildActivity(HostActivity.class,
                shadowOf(personalization).getNextStartedActivity()).setup();
        AppDriver.idle();
        HostActivity host = step.get();
        assertNotNull(AppDriver.fragment(host, LocationPermissionFragment.class));
        host.findViewById(R.id.next_button).performClick();
        step.pause();
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        host.onRequestPermissionsResult(0, LOCATION, new int[]{result, result});
        step.resume();
        AppDriver.idle();
        return host;
    }

    @Test
    public void signUpGoesThroughTheLocationStepToPairingThenHomeAndImportsTheShoesWorkouts() throws Exception {
        HostActivity host = answerLocation(signUp(app, "onboard.cy@example.com"), PackageManager.PERMISSION_GRANTED);
        assertNotNull(AppDriver.fragment(host, AtlasPairingEntryFragment.class));

        String userId = app.read("/v7.2/user/?email=onboard.cy@example.com").getAsJsonObject("_embedded")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
        app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN7\",\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}]}}");
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN7", "1.1.10");
        shoe.addWorkout(1500000000L, 25, true, true, new SimulatedAtlasShoe.Row(250, 7, 700, 1200));
        ShoeDriver.deviceManager();

        host.findViewById(R.id.pair_button).performClick();
        ShadowActivity.IntentForResult pairing = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AtlasOobeActivity.class.getName(), pairing.intent.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(AtlasOobeActivity.class, pairing.intent).setup().get();
        ShoeDriver.advertise(shoe);
        ListView found = (ListView) ((ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        found.performItemClick(null, 0, 0);
        ShoeDriver.attach(shoe);
        ShadowActivity.IntentForResult gearStep = shadowOf(scan).getNextStartedActivityForResult();
        Activity gear = Robolectric.buildActivity(AtlasOobeGearActivity.class, gearStep.intent).setup().get();
        for (int i = 0; i < 10 && !gear.isFinishing(); i++) {
            AppDriver.idle();
        }
        shadowOf(scan).receiveResult(gearStep.intent, shadowOf(gear).getResultCode(), null);
        shadowOf(host).receiveResult(pairing.intent, shadowOf(scan).getResultCode(), null);
        AppDriver.idle();

        assertNotNull(AppDriver.fragment(host, RecordFragment.class));
        // Right after pairing the shoe is in the shoe home and its workout is on the backend.
        assertEquals("UA Footpod 0A1B2C", AtlasUiManager.getAtlasShoeHomeLoader().getAtlasShoes().get(0).getName());
        assertEquals(1, app.read("/v7.2/workout/").get("total_count").getAsInt());
    }

    @Test
    public void withoutLocationTheShoesAreLeftForLater() {
        HostActivity host = answerLocation(signUp(app, "onboard.dee@example.com"), PackageManager.PERMISSION_DENIED);
        assertTrue(AppDriver.texts(host.getWindow().getDecorView()).contains("pair them later under Gear"));
        host.findViewById(R.id.skip_button).performClick();
        AppDriver.idle();
        assertNotNull(AppDriver.fragment(host, RecordFragment.class));
        assertEquals(null, AppDriver.fragment(host, ManualAtlasPairingFragment.class));
    }
}
