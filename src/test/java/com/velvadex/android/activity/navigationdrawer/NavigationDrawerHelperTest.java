/*
 * Drives the signed-in home screen through the AppDriver rule, which opens drawer rows, seeds and
 * reads the in-test backend, and idles the main looper. Each test seeds backend records first,
 * then opens a drawer row and checks both the texts of the screen it shows and what that screen
 * wrote back to the backend. The nutrition test also plays the external sign-in activity itself:
 * it builds MfpAuthorizeActivity from the intent the host started and hands that activity's result
 * back to the host.
 */
package com.velvadex.android.activity.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.myfitnesspal.android.sdk.MfpAuthorizeActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.feed.ActivityFeedFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer: its header, and the screens its rows open (challenges, live tracking, log workout, nutrition). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // the drawer shows all its rows
public class NavigationDrawerHelperTest {

    /**
     * Built with the name Ann Lee, which the first test expects to find in the drawer header; the
     * tests use its home activity, userId and backend.
     */
    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");

    @Test
    public void drawerShowsTheUserAndOpensARow() {
        DrawerLayout drawer = (DrawerLayout) app.home.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation and then idles, so the header's views are in place
        // before their texts are read.
        drawer.openDrawer(Gravity.START, false);
        AppDriver.idle();
        assertTrue(AppDriver.texts(app.home.findViewById(R.id.navigationMenu)).contains("Ann Lee"));

        // Opening a row is expected to close the drawer as well as show the row's fragment.
        app.openDrawerRow(app.home, "Activity Feed");
        assertNotNull(AppDriver.fragment(app.home, ActivityFeedFragment.class));
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    /**
     * Seeds one challenge group and returns its backend id. Here users is a comma-joined list of
     * user link objects, and accepted becomes invite_accepted. The seeded record has a user count
     * of 2 and an invite count of 1, and its list row is expected to read 3 members.
     */
    private String group(String name, String users, boolean accepted) {
        return app.backend.seed("/v7.2/group/", "{'name':'" + name + "','start_time':'2026-12-01T00:00:00.000Z',"
                + "'end_time':'2026-12-31T00:00:00.000Z','group_user_count':2,'group_invite_count':1,'data_field':'steps_sum',"
                + "'period':'P1M','invite_accepted':" + accepted + ",'_links':{'user':[" + users + "]}}").get("id").getAsString();
    }

    @Test
    public void challengesListsTheUsersChallengesAndJoinsAnOpenInvite() throws Exception {
        String ann = "{'id':'" + app.userId + "'}";
        // Two groups link Ann, one already accepted and one still open; the third links only user
        // 77, so the list should hold 2 rows.
        group("December steps", ann + ",{'id':'77'}", true);
        String open = group("Winter steps", ann, false);
        group("Not hers", "{'id':'77'}", false);

        RecyclerView list = app.openDrawerRow(app.home, "Challenges").findViewById(R.id.challenges_list);
        String texts = AppDriver.texts(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts, texts.contains("December steps") && texts.contains("Winter steps") && texts.contains("3 members"));

        // Row 0 is the accepted December group, whose join button is hidden; row 1 is the open
        // Winter group.
        View joinRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.joinChallengeBtn).getVisibility());
        joinRow.findViewById(R.id.joinChallengeBtn).performClick();
        AppDriver.idle();
        // Joining writes one group_user record naming the open group's id and Ann's id, and the
        // button then hides.
        JsonObject joined = app.read("/v7.2/group_user/");
        assertEquals(1, joined.get("total_count").getAsInt());
        assertTrue(joined.toString(), joined.toString().contains("\"id\":\"" + open + "\"") && joined.toString().contains(app.userId));
        assertEquals(View.GONE, joinRow.findViewById(R.id.joinChallengeBtn).getVisibility());
    }

    /**
     * Seeds a live tracking record of two points, the second offset by seconds, owned by athlete
     * and shared with friend.
     */
    private void live(String athlete, String friend, int seconds) {
        app.backend.seed("/v7.2/live_tracking/", "{'time_series':[{'offset':0,'lat':40.0,'lng':-105.0},{'offset':" + seconds
                + ",'lat':40.01,'lng':-105.0}],'_links':{'user':[{'id':'" + athlete + "'}],'friend':[{'id':'" + friend + "'}]}}");
    }

    @Test
    public void liveTrackingListsTheLiveWorkoutsSharedWithTheUser() {
        String bob = app.newUser("Bob", "Ray");
        String cy = app.newUser("Cy", "Moe");
        // 754 s is 12 min 34 s and 3725 s is 1 h 2 min 5 s, expected as 0:12:34 and 1:02:05. The
        // 60 s session is shared with Bob, not Ann, so it is not listed.
        live(bob, app.userId, 754);
        live(cy, app.userId, 3725);
        live(cy, bob, 60);

        RecyclerView list = app.openDrawerRow(app.home, "Live Tracking").findViewById(R.id.live_tracking_list);
        AppDriver.idle();
        assertEquals("Bob Ray\n0:12:34\nCy Moe\n1:02:05\n", AppDriver.texts(list));
    }

    @Test
    @Config(qualifiers = "w400dp-h5000dp") // the detail shows all its rows
    public void logWorkoutCreatesAManualWorkoutAndShowsItsDetail() throws Exception {
        app.backend.seed("/v7.2/activity_type/", "{'id':'16','name':'Run','location_aware':true}");
        Activity log = app.openDrawerRow(app.home, "Log Workout");
        ((TextView) log.findViewById(R.id.workout_name)).setText("Lunch run");
        ((TextView) log.findViewById(R.id.workout_distance)).setText("3.5");
        ((TextView) log.findViewById(R.id.workout_duration)).setText("21");
        // Saving opens the workout detail, which tap returns for the checks below.
        Activity detail = app.tap(log, R.id.workout_save);
        AppDriver.idle();

        JsonObject workouts = app.read("/v7.2/workout/?user=" + app.userId);
        assertEquals(1, workouts.get("total_count").getAsInt());
        JsonObject saved = workouts.getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("Lunch run", saved.get("name").getAsString());
        // 3.5 km is stored as 3500 m and 21 minutes as 21 × 60 = 1260 s; the detail shows them
        // back as 3.5 and 21:00.
        assertEquals(3500, saved.getAsJsonObject("aggregates").get("distance_total").getAsInt());
        assertEquals(1260, saved.getAsJsonObject("aggregates").get("active_time_total").getAsInt());
        String texts = AppDriver.texts(detail.findViewById(R.id.workout_detail_recycler));
        assertTrue(texts, texts.startsWith("Lunch run\n") && texts.contains("3.5\nDISTANCE (KM)\n21:00\nDuration\n"));
    }

    /**
     * Plays the sign-in screen. It takes the intent the host started for a result, builds that
     * activity, fills its two text fields and presses its first button, which must finish it. It
     * returns the result intent for the test to hand back to the host.
     */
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
    public void nutritionConnectsMyFitnessPalAndShowsTheState() throws Exception {
        Activity host = app.openDrawerRow(app.home, "Nutrition");
        String email = app.read("/v7.2/user/" + app.userId + "/").get("email").getAsString();
        TextView status = host.findViewById(R.id.mfp_status);
        View connect = host.findViewById(R.id.mfp_connect);
        assertEquals(host.getString(R.string.mfp_not_connected), status.getText().toString());

        // backing out of the sign-in connects nothing
        connect.performClick();
        // Pops the first sign-in request so that authorize later reads the second one.
        shadowOf(host).getNextStartedActivityForResult();
        // A cancelled result with no data is expected to leave the status and the connect button
        // unchanged.
        shadowOf(host).receiveResult(new Intent(host, MfpAuthorizeActivity.class), Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertEquals(host.getString(R.string.mfp_not_connected), status.getText().toString());
        assertEquals(View.VISIBLE, connect.getVisibility());

        connect.performClick();
        Intent result = authorize(host, email, "secret1");
        // The OK result carries the sign-in's intent; its access_token extra must match what the
        // app stores on the remote connection record.
        shadowOf(host).receiveResult(new Intent(host, MfpAuthorizeActivity.class), Activity.RESULT_OK, result);
        AppDriver.idle();
        assertEquals(host.getString(R.string.mfp_connected), status.getText().toString());
        assertEquals(View.GONE, connect.getVisibility());
        JsonObject saved = app.read("/v7.2/remoteconnectioninternal/?user=" + app.userId)
                .getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(result.getStringExtra("access_token"), saved.get("access_token").getAsString());
    }
}
