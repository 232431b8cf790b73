package com.velvadex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.settings.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsFragmentTest {

    private AppDriver app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "push." + System.nanoTime() + "@example.com";
        userId = app.createUser(email, "secret1", "Ida", "Lee");
        app.signIn(email, "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The push registration that signing in made for the user, or null. */
    private JsonObject registration() throws Exception {
        JsonObject page = app.read("/v7.2/notification_registration/?user_id=" + userId);
        return page.get("total_count").getAsInt() == 0 ? null
                : page.getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
    }

    private void seedSubscription(String registrationId, String name, boolean subscribed) {
        app.backend.seed("/v7.2/notification_subscription/", "{\"registration_id\":\"" + registrationId
                + "\",\"name\":\"" + name + "\",\"subscribed\":" + subscribed + "}");
    }

    private Activity openFromSettings() {
        HostActivity settings = app.show(SettingsFragment.class, SettingsFragment.createArgs());
        settings.findViewById(R.id.pushNotification).performClick();
        Activity screen = app.follow();
        AppDriver.idle();
        return screen;
    }

    @Test
    public void signInRegistersAndTheScreenSwitchesSubscriptions() throws Exception {
        String token = registration().get("registration_id").getAsString();
        seedSubscription(token, "Friend requests", true);
        String comments = app.backend.seed("/v7.2/notification_subscription/", "{\"registration_id\":\"" + token
                + "\",\"name\":\"Comments\",\"subscribed\":false}").get("id").getAsString();

        Activity screen = openFromSettings();
        String shown = AppDriver.texts(AppDriver.fragment(screen, NotificationSettingsFragment.class).getView());
        assertTrue(shown, shown.startsWith("Enabled\n") && shown.endsWith("Friend requests\nComments\n"));
        ListView list = screen.findViewById(R.id.gcm_listview);
        list.getChildAt(1).findViewById(R.id.switchSetting).performClick();
        AppDriver.idle();
        assertTrue(app.read("/v7.2/notification_subscription/" + comments + "/").get("subscribed").getAsBoolean());

        // A switch whose update fails goes back to what the backend holds.
        app.backend.stop();
        View friends = list.getChildAt(0).findViewById(R.id.switchSetting);
        friends.performClick();
        AppDriver.idle();
        assertTrue(((Checkable) friends).isChecked());
        assertEquals(screen.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        app = AppDriver.start();
    }

    @Test
    public void turningPushOffUnregistersAndOnRegistersAgain() throws Exception {
        Activity screen = openFromSettings();
        SettingSwitchItem enabled = screen.findViewById(R.id.enabled);

        enabled.toggle();
        AppDriver.idle();
        assertNull(registration());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorText).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.gcm_listview).getVisibility());

        enabled.toggle();
        AppDriver.idle();
        JsonObject again = registration();
        assertEquals("android", again.get("platform").getAsString());
        assertEquals(View.GONE, screen.findViewById(R.id.errorText).getVisibility());
        assertTrue(enabled.isChecked());
    }
}
