/*
 * Covers the notification inbox behind the feature flag android_notification_inbox_v1, which is
 * seeded as available before sign-in. One test writes two notifications through the inbox SDK,
 * opens the inbox from the activity feed's toolbar, then taps one row and long-presses another and
 * checks the SDK states and the analytics payloads. The other watches the sync token
 * "ImportNotification" vanish when the flag is turned off and come back when it is turned on, with
 * each flag change pushed through the home activity's FeatureChecker.
 */
package com.velvadex.android.notification.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.notifications.NotificationInboxFragment;
import com.velvadex.android.ads.AdViewTest;
import com.velvadex.android.analytics.AnalyticsManagerTest;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.sync.engine.MmfSyncEngineDelegateTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.UacfNotificationSdkFactory;
import io.uacf.inbox.sdk.model.UacfNotification;

@RunWith(RobolectricTestRunner.class)
public class NotificationInboxManagerTest {

    @Rule
    public final AppDriver app = new AppDriver();

    /**
     * The seeded flag's id, used to rewrite that same flag record.
     */
    private String inboxFeature;
    private android.app.Activity home;

    @Before
    public void setUp() throws Exception {
        // Seeded before signing in, so the inbox is already enabled when the first feature check
        // runs.
        inboxFeature = app.backend.seed("/api/0.1/feature/", "{\"name\":\"android_notification_inbox_v1\",\"available\":true}")
                .get("id").getAsString();
        home = app.signInNewUser("In", "Box");
    }

    /**
     * Rewrites the flag on the backend, then makes the home activity's FeatureChecker check again
     * at once instead of waiting for its own timing.
     */
    private void setInboxFeature(boolean available) throws Exception {
        app.backend.put("/api/0.1/feature/" + inboxFeature + "/",
                "{\"name\":\"android_notification_inbox_v1\",\"available\":" + available + "}");
        ReflectionHelpers.<FeatureChecker>getField(home, "featureChecker").forceCheck();
        AppDriver.idle();
    }

    /**
     * Only the payload object of the newest event with this name is compared.
     */
    private static JsonObject lastEvent(String name) {
        return AnalyticsManagerTest.lastEvent(name).getAsJsonObject("payload");
    }

    @Test
    public void inboxListsMarksReadDeletesAndTracksWithCounts() {
        // The fragment later lists these same two notifications, so this new SDK instance shares
        // its store with the app.
        UacfNotificationSdk inbox = new UacfNotificationSdkFactory().newSdkInstance();
        // n1 is older (time 1000) and carries the analytic category "social"; n2 is newer (2000)
        // and has no analytic.
        inbox.insertNotification(new UacfNotification("n1", "UNREAD", "friends", false, "Ann sent a friend request",
                "app://friends", 1000L, new UacfNotification.Analytic(Collections.<String, Object>singletonMap("notification_category", "social"))));
        inbox.insertNotification(new UacfNotification("n2", "UNREAD", "goals", false, "You reached your goal",
                "app://goals", 2000L, null));

        // The inbox opens from the notifications item of the feed's toolbar; the drawer's closing animation
        // doesn't run here, so the test closes it at once.
        HostActivity host = (HostActivity) app.openDrawerRow(home, "Activity Feed");
        ((DrawerLayout) host.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        AppDriver.idle();
        ((Toolbar) host.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_notifications, 0);
        host = (HostActivity) app.follow();
        View root = AppDriver.fragment(host, NotificationInboxFragment.class).getView();
        ListView rows = AdViewTest.find(root, ListView.class);
        // ListView makes no child views until it is laid out, and the getChildAt calls below
        // depend on those views.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(2, rows.getAdapter().getCount());
        // The newer n2 comes first, so rows are ordered newest first.
        assertEquals("You reached your goal", ((UacfNotification) rows.getAdapter().getItem(0)).getTitle());

        // Row 1 is n1; tapping it marks that notification read, leaving one READ notification.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(1, inbox.getCountForStates("READ"));
        assertEquals("READ", inbox.getAllNotifications().get(1).getState());

        // A long press on row 0 deletes n2, so the only row left is n1.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Ann sent a friend request", ((UacfNotification) rows.getAdapter().getItem(0)).getTitle());

        // The client events: the inbox view with its counts, the read report, the tap and the delete.
        assertEquals(2, lastEvent("screen_viewed").get("notification_unread_count").getAsInt());
        assertEquals(0, lastEvent("screen_viewed").get("notification_read_count").getAsInt());
        assertEquals("n1", lastEvent("notification_read").get("engagement_id").getAsString());
        // The tap event takes its category from n1's analytic map and its label from n1's deep
        // link.
        assertEquals("social", lastEvent("notification_inbox/Tapped").get("notification_category").getAsString());
        assertEquals("app://friends", lastEvent("notification_inbox/Tapped").get("label").getAsString());
        // The delete event's label is n2's link, matching the row that was long-pressed.
        assertEquals("app://goals", lastEvent("notification_inbox/deleted").get("label").getAsString());
    }

    @Test
    public void inboxTurnedOffForgetsItsSyncAndTurnedOnSyncsAgain() throws Exception {
        // Registering the sync runs asynchronously after sign-in, so this idles up to five times
        // for the token to appear.
        for (int i = 0; i < 5 && MmfSyncEngineDelegateTest.token("ImportNotification") == null; i++) {
            AppDriver.idle();
        }
        assertNotNull(MmfSyncEngineDelegateTest.token("ImportNotification"));

        setInboxFeature(false);
        // setInboxFeature already idles, so the token has to be gone right after the flag turns
        // off.
        assertNull(MmfSyncEngineDelegateTest.token("ImportNotification"));

        setInboxFeature(true);
        for (int i = 0; i < 5 && MmfSyncEngineDelegateTest.token("ImportNotification") == null; i++) {
            AppDriver.idle();
        }
        assertNotNull(MmfSyncEngineDelegateTest.token("ImportNotification"));
    }
}
