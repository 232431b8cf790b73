/*
 * Tests the drawer's Settings screens against the test backend for a user the rule signs in before
 * each test. One pair of tests covers push notifications: registration() reads back the push
 * registration that sign-in made for the user, and subscription() adds named subscriptions under
 * that registration's id. The screen is then driven and the backend re-read to check what it
 * stored. The tire-size test goes through the Settings row's dialog instead and checks only the
 * screen.
 */
package com.velvadex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Rows of the drawer's Settings: push notifications and the bike's tire size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // the drawer shows all its rows
public class NotificationSettingsFragmentTest {

    /**
     * Each test gets its own driver, signed in as this user. Its home, userId and backend fields
     * are what the helpers and tests use.
     */
    @Rule
    public final AppDriver app = new AppDriver("Ida", "Lee");

    /** The push registration that signing in made for the user, or null. */
    private JsonObject registration() throws Exception {
        // Lists registrations filtered by the signed-in user's id, so other users' registrations
        // do not count.
        JsonObject page = app.read("/v7.2/notification_registration/?user_id=" + app.userId);
        // A total_count of 0 gives null, which the unregister test asserts. Otherwise only the
        // first embedded item is returned.
        return page.get("total_count").getAsInt() == 0 ? null
                : page.getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
    }

    private String subscription(String registrationId, String name, boolean subscribed) {
        // Seeds the subscription and returns the id the backend gave it, so a test can re-read
        // that record later.
        return app.backend.seed("/v7.2/notification_subscription/", "{\"registration_id\":\"" + registrationId
                + "\",\"name\":\"" + name + "\",\"subscribed\":" + subscribed + "}").get("id").getAsString();
    }

    /** The drawer's Settings (in the home screen's place), then its push notifications row. */
    private Activity openFromSettings() {
        // openDrawerRow gives the Settings screen and tap gives the activity its push
        // notifications row starts.
        Activity screen = app.tap(app.openDrawerRow(app.home, "Settings"), R.id.pushNotification);
        // Lets the fragment finish loading subscriptions before the test reads its views.
        AppDriver.idle();
        return screen;
    }

    @Test
    public void signInRegistersAndTheScreenSwitchesSubscriptions() throws Exception {
        // The registration's registration_id is the key that the seeded subscriptions point at, so
        // the screen lists them for this user.
        String token = registration().get("registration_id").getAsString();
        subscription(token, "Friend requests", true);
        String comments = subscription(token, "Comments", false);

        Activity screen = openFromSettings();
        String shown = AppDriver.texts(AppDriver.fragment(screen, NotificationSettingsFragment.class).getView());
        // The "Enabled" switch comes first, then the subscriptions in the order they were seeded.
        assertTrue(shown, shown.startsWith("Enabled\n") && shown.endsWith("Friend requests\nComments\n"));
        ListView list = screen.findViewById(R.id.gcm_listview);
        // Row 1 is "Comments", seeded unsubscribed, so the click should set it to subscribed on
        // the backend.
        list.getChildAt(1).findViewById(R.id.switchSetting).performClick();
        AppDriver.idle();
        assertTrue(app.read("/v7.2/notification_subscription/" + comments + "/").get("subscribed").getAsBoolean());

        // A switch whose update fails goes back to what the backend holds.
        app.backend.stop();
        // Row 0 is "Friend requests", seeded as subscribed. Its click flips the switch, but the
        // update cannot reach the stopped backend.
        View friends = list.getChildAt(0).findViewById(R.id.switchSetting);
        friends.performClick();
        AppDriver.idle();
        // Still checked: the failed update put the switch back to the stored value of true.
        assertTrue(((Checkable) friends).isChecked());
        assertEquals(screen.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningPushOffUnregistersAndOnRegistersAgain() throws Exception {
        Activity screen = openFromSettings();
        SettingSwitchItem enabled = screen.findViewById(R.id.enabled);

        // Turning push off should delete the user's registration, so registration() then finds
        // none.
        enabled.toggle();
        AppDriver.idle();
        assertNull(registration());
        // With push off, the error text takes the list's place.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorText).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.gcm_listview).getVisibility());

        // Turning push on again must create a new registration, not reuse the deleted one.
        enabled.toggle();
        AppDriver.idle();
        JsonObject again = registration();
        assertEquals("android", again.get("platform").getAsString());
        assertEquals(View.GONE, screen.findViewById(R.id.errorText).getVisibility());
        assertTrue(enabled.isChecked());
    }

    /** The drawer's Settings (in the home screen's place), then its tire size row. */
    private AlertDialog tireSizes() {
        // Settings opens inside the home activity, so the tire row is found on app.home.
        app.openDrawerRow(app.home, "Settings");
        app.home.findViewById(R.id.bikeTires).performClick();
        AppDriver.idle();
        // The row's click shows a dialog, found here as the latest one shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aTappedTireSizeIsSavedShownAndSelectedNextTime() {
        AlertDialog dialog = tireSizes();
        // No size has been saved yet, so no item is checked.
        assertEquals(-1, dialog.getListView().getCheckedItemPosition());
        assertEquals("700x25c", dialog.getListView().getAdapter().getItem(3));
        // Picking the fourth entry, 700x25c, saves it and closes the dialog.
        shadowOf(dialog).clickOnItem(3);
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        assertTrue(AppDriver.texts(app.home.findViewById(R.id.bikeTires)).endsWith("700x25c\n"));

        // Reopening the dialog checks the saved entry at position 3, and the row still shows its
        // value.
        assertEquals(3, tireSizes().getListView().getCheckedItemPosition());
        assertTrue(AppDriver.texts(app.home.findViewById(R.id.bikeTires)).endsWith("700x25c\n"));
    }
}
