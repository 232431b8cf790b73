package com.velvadex.android.analytics;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.storage.UserInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Screen views and events reach the client-events queue and, with the debug flags on, the analytics cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AnalyticsManagerTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        try {
            app.stop();
        } catch (IllegalStateException alreadyStopped) {
            // the sign-up failure test stops the backend itself
        }
    }

    /** The client events the app has queued for sending. */
    public static JsonArray queuedEvents() {
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("UacfClientEvents", Context.MODE_PRIVATE).getString("queue", "[]");
        return JsonParser.parseString(json).getAsJsonArray();
    }

    public static JsonObject lastEvent(String name) {
        JsonObject last = null;
        for (JsonElement e : queuedEvents()) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    public static Object injected(Object owner, Class<?> type, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    @Test
    public void screenViewReachesClientEventsAndTheDebugCache() throws Exception {
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.DEBUG_KEY, true);
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.CLIENT_EVENTS_DEBUG_KEY, true);
        HostActivity host = (HostActivity) app.signInNewUser("Ann", "Lee");
        app.openDrawerRow(host, "Settings");

        assertEquals("settings", lastEvent("screen_viewed").getAsJsonObject("payload").get("screen_name").getAsString());
        AnalyticsCache cache = ReflectionHelpers.getField(ReflectionHelpers.getField(host, "analyticsToolController"), "analyticsCache");
        assertTrue(cache.getScreens().containsKey("settings"));
        assertTrue(cache.getLastLog(), cache.getLastLog().matches("\\d\\d:\\d\\d:\\d\\d - .*"));
    }

    @Test
    public void failedSignUpIsReportedAsARegistrationFailure() {
        // the launcher intent of a signed-out user leads to the login intro, whose sign-up button opens the form
        Activity intro = app.loginIntro();
        intro.findViewById(R.id.login_intro_sign_up).performClick();
        AppDriver.idle();
        HostActivity form = (HostActivity) app.follow();
        ((TextView) form.findViewById(R.id.email)).setText("analytics.fail" + System.nanoTime() + "@example.com");
        ((TextView) form.findViewById(R.id.fName)).setText("Eve");
        ((TextView) form.findViewById(R.id.lName)).setText("Lee");
        ((TextView) form.findViewById(R.id.password)).setText("secret12");
        form.findViewById(R.id.female).performClick();
        form.findViewById(R.id.birthdate).performClick();
        AppDriver.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1985, 6, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        app.backend.stop();
        form.findViewById(R.id.signup).performClick();
        AppDriver.idle();

        JsonObject payload = lastEvent("account/registration").getAsJsonObject("payload");
        assertEquals("failed", payload.get("label").getAsString());
        assertEquals("registration_failed", payload.get("event").getAsString());
        assertEquals(false, payload.get("registration_success").getAsBoolean());
    }
}
