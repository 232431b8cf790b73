package com.velvadex.android.activity.mfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.myfitnesspal.android.sdk.MfpAuthorizeActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MyFitnessPalConnectFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in on the stand-in's MyFitnessPal screen and hands its result back to the host, as Android does. */
    private static Intent authorize(Activity host, String email, String password) {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity signIn = Robolectric.buildActivity(MfpAuthorizeActivity.class, request).setup().get();
        ((TextView) signIn.findViewById(android.R.id.text1)).setText(email);
        ((TextView) signIn.findViewById(android.R.id.text2)).setText(password);
        signIn.findViewById(android.R.id.button1).performClick();
        assertTrue(signIn.isFinishing());
        return shadowOf(signIn).getResultIntent();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void nutritionConnectsMyFitnessPalAndShowsTheState() throws Exception {
        Activity host = app.openDrawerRow(app.signInNewUser("Ann", "Lee"), "Nutrition");
        String email = app.read("/v7.2/user/" + app.userId + "/").get("email").getAsString();
        TextView status = host.findViewById(R.id.mfp_status);
        View connect = host.findViewById(R.id.mfp_connect);
        assertEquals(host.getString(R.string.mfp_not_connected), status.getText().toString());

        // backing out of the sign-in connects nothing
        connect.performClick();
        shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(new Intent(host, MfpAuthorizeActivity.class), Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertEquals(host.getString(R.string.mfp_not_connected), status.getText().toString());
        assertEquals(View.VISIBLE, connect.getVisibility());

        connect.performClick();
        Intent result = authorize(host, email, "secret1");
        shadowOf(host).receiveResult(new Intent(host, MfpAuthorizeActivity.class), Activity.RESULT_OK, result);
        AppDriver.idle();
        assertEquals(host.getString(R.string.mfp_connected), status.getText().toString());
        assertEquals(View.GONE, connect.getVisibility());
        JsonObject saved = app.read("/v7.2/remoteconnectioninternal/?user=" + app.userId)
                .getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(result.getStringExtra("access_token"), saved.get("access_token").getAsString());
    }
}
