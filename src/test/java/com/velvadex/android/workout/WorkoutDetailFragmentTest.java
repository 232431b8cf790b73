/*
 * Drives the workout detail screen end to end. Each test seeds a run on the backend that AppDriver
 * serves, with its route, gear, weather, story, comment and courses. It then reaches the screen
 * the way a user does: from the launcher, through the drawer's Activity Feed, to a tapped story.
 * Assertions read the recycler's row view types and texts, dialogs, started intents and services,
 * and the JSON the backend holds after an action. seedRun has to run before open, because open
 * taps whichever story the feed lists first and checks that its workout id matches.
 */
package com.velvadex.android.workout;

import static com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.ShoeGuideWebFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.graphs.splits.SplitsGraphNumberChart;
import com.velvadex.android.workout.photos.PhotoViewerFragment;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.ua.zenvenix.workout.WorkoutRef;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The workout detail screen, opened with a workout ref on a workout the backend stand-in holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class WorkoutDetailFragmentTest {

    /**
     * Built with a first and last name, the rule supplies app.userId: the user whose workouts,
     * stories and preferences the tests seed.
     */
    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");
    private String uid;
    /**
     * Every seedRun call writes the id of the workout's run story here. It is static because
     * seedRun is static. Tests read it right after seeding, since a later seedRun overwrites it.
     */
    static String storyId;

    @Before
    public void setUp() throws Exception {
        uid = app.userId;
        // Every seeded workout links to activity type 16, so the header's Activity Type row reads
        // "Run".
        app.backend.seed("/v7.2/activity_type/", "{\"id\":\"16\",\"name\":\"Run\",\"location_aware\":true}");
    }

    /** A run with time series, route, gear, weather, story, comment and course. */
    public static String seedRun(AppDriver app, String uid) {
        // Public and static so other test classes can seed the same run, with the default
        // aggregates and no extra workout fields.
        return seedRun(app, uid, AGGREGATES, "");
    }

    /**
     * fields is spliced in right after the workout object's opening brace, so it must be empty or
     * end with a comma, as in "'id':'2001',".
     */
    private static String seedRun(AppDriver app, String uid, String aggregates, String fields) {
        // Workouts, route 501 and course 88 all point at this route id; that link is what makes
        // "Hill climb" appear under Courses.
        app.backend.seed("/v7.2/route/", "{'id':'501','total_ascent':42,'points':[{'lat':40.0,'lng':-105.0},{'lat':40.02,'lng':-105.0}]}");
        app.backend.seed("/v7.2/user_gear/", "{'id':'301','gear':{'brand':'Acme','model':'Swift 2'},'_links':{'user':[{'id':'" + uid + "'}]}}");
        // seed returns the stored object with its assigned id. The distance series ends at 5000 m
        // at offset 1500, matching distance_total and active_time_total in the aggregates.
        String wid = app.backend.seed("/v7.2/workout/", "{" + fields + "'name':'Morning run','start_datetime':'2026-12-01T07:30:00',"
                + "'privacy':1,'reference_key':'ref-1','aggregates':" + aggregates + ",'time_series':{"
                + "'distance':[{'offset':0,'value':0},{'offset':500,'value':1700},{'offset':1000,'value':3400},{'offset':1500,'value':5000}],"
                + "'position':[{'offset':0,'lat':40.0,'lng':-105.0},{'offset':750,'lat':40.01,'lng':-105.0},{'offset':1500,'lat':40.02,'lng':-105.01}],"
                + "'heartrate':[{'offset':0,'value':120},{'offset':750,'value':150},{'offset':1500,'value':170}],"
                + "'cadence':[{'offset':0,'value':85},{'offset':750,'value':85},{'offset':1500,'value':85}]},"
                + "'_links':{'user':[{'id':'" + uid + "'}],'activity_type':[{'id':'16'}],'route':[{'id':'501'}],"
                + "'user_gear':[{'id':'301'}],'workout_attribution':[{'id':'ua_footpod_2'}]}}")
                .get("id").getAsString();
        // Weather is reached in two steps: the workout's association names weather 77, which holds
        // the readings.
        app.backend.put("/v7.2/weather/workout_association/" + wid + "/", "{'_links':{'weather':[{'id':'77'}]}}");
        app.backend.put("/v7.2/weather/77/", "{'temperature':12.5,'humidity':60,'wind_speed_avg':4,'wind_direction':90,'condition':'cloudy'}");
        // The id goes both into a local, for the comment's target link below, and into the static
        // storyId.
        String sid = storyId = app.backend.seed("/v7.2/activity_story/", "{'verb':'run','feed_type':'friends','user_id':'" + uid + "',"
                + "'published':'2026-12-01T08:00:00.000Z','actor':{'type':'user','id':'" + uid + "','title':'Ann Lee'},"
                + "'object':{'type':'workout','id':'" + wid + "'},'likes':{'count':2},'comments':{'count':1},'_links':{'workout':[{'id':'" + wid + "'}]}}")
                .get("id").getAsString();
        // A comment story targeting the run story; it is the "Ann Lee: Nice pace" row and the one
        // comment that the social tests count from.
        app.backend.seed("/v7.2/activity_story/", "{'verb':'comment','actor':{'type':'user','id':'" + uid + "','title':'Ann Lee'},"
                + "'object':{'type':'comment','text':'Nice pace'},'_links':{'target':[{'id':'" + sid + "'}]}}");
        app.backend.seed("/mobile/courses/", "{'id':'88','course_id':88,'course_name':'Hill climb','route_id':'501'}");
        // A course on route 502, which no workout uses, so it must stay out of the Courses row.
        app.backend.seed("/mobile/courses/", "{'id':'89','course_id':89,'course_name':'Other route','route_id':'502'}");
        return wid;
    }

    /**
     * Worked values on the screen: 1500 s is 25:00, and over 5 km that is a 05:00 min/km pace.
     * 1500000 J / 4184 ≈ 358.5, shown as 359 Calories. Cadence 85 strides is 170 steps, and a 1.2
     * m stride is 120.00 cm.
     */
    private static final String AGGREGATES = "{'distance_total':5000,'active_time_total':1500,"
            + "'speed_avg':3.33,'heartrate_avg':150,'heartrate_max':170,'metabolic_energy_total':1500000,"
            + "'cadence_avg':85,'stride_length_avg':1.2}";

    /** From the launcher through the drawer's Activity Feed to the first story's workout. */
    public static HostActivity open(AppDriver app, String wid) {
        // Goes through the feed rather than starting the screen directly, so the workout ref comes
        // from the tapped story.
        HostActivity screen = tapStory(app, openFeed(app));
        // The ref travels in the fragment arguments bundle of the HostActivity's start intent.
        WorkoutRef shown = screen.getIntent().getBundleExtra(HostActivity.EXTRA_FRAGMENT_ARGS).getParcelable("workout_ref");
        assertEquals("the workout of the feed's first story", wid, shown.getId());
        return screen;
    }

    private static Activity openFeed(AppDriver app) {
        Context context = RuntimeEnvironment.getApplication();
        // Starts the app the way the launcher does, with the package's launch intent.
        app.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return app.openDrawerRow(app.follow(), "Activity Feed");
    }

    private static HostActivity tapStory(AppDriver app, Activity feed) {
        // Clicks the first shown direct child of a RecyclerView that views() yields, which is the
        // feed's top story row.
        for (View row : views(feed.getWindow().getDecorView(), View.class)) {
            if (row.getParent() instanceof RecyclerView && row.isShown()) {
                row.performClick();
                break;
            }
        }
        // Idles once so the click's activity start is recorded before follow() picks it up.
        AppDriver.idle();
        HostActivity screen = (HostActivity) app.follow();
        // Further idles give work that the new screen starts on creation a chance to finish before
        // the caller inspects its rows.
        AppDriver.idle();
        AppDriver.idle();
        return screen;
    }

    @Test
    public void showsTheRowsOfOwnWorkoutInOrder() {
        HostActivity screen = open(app, seedRun(app, uid));

        RecyclerView list = screen.findViewById(R.id.workout_detail_recycler);
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.append(list.getAdapter().getItemViewType(i)).append(' ');
        }
        // header, map, stats, splits settings, sticky header, splits, show all data, weather, courses, gear, social
        assertEquals("1 3 4 5 6 7 8 9 10 11 12 ", types.toString());
        // The weather row shows only the condition and the upgrade offer, because the user has no
        // premium status here.
        assertEquals("Morning run\nDec 1, 2026 7:30 AM\nActivity Type\nRun\n5.0\nDISTANCE (KM)\n25:00\nDuration\n05:00\n"
                + "Avg Pace\n(min/km)\n170\nCadence\n120.00\nAvg Stride Length (cm)\n150\nHeart Rate\n4.8\nIntensity\n"
                + "359 Calories\nCalories\n42\nElevation (m)\nSplits\nSplit every\n1.0 km\nShow All Data\nCloudy\n"
                + "Upgrade to see temperature, humidity and wind for your workouts.\nGo Premium\nCourses\nHill climb\n"
                + "Gear\nAcme Swift 2\n2 likes\nAnn Lee: Nice pace\n", AppDriver.texts(list));
    }

    @Test
    public void heartRateZonesComeFromTheUsersAgeWithoutAMaximum() {
        app.backend.put("/v7.2/user/" + uid + "/", "{'id':'" + uid + "','birthdate':'1996-06-01','display_measurement_system':'metric'}");
        // age 30: max 187, zone 4 runs from 149 to 168
        HostActivity screen = open(app, seedRun(app, uid, AGGREGATES.replace("'heartrate_max':170,", ""), ""));
        // The average of 150 falls in zone 4 of the age-derived range, and the intensity reads
        // 4.1, not the 4.8 that the seeded maximum of 170 yields.
        assertTrue(rows(screen).contains("150\nHeart Rate\n4.1\nIntensity\n"));
    }

    @Test
    public void networkErrorShowsTheNoConnectionEmptyView() {
        seedRun(app, uid);
        Activity feed = openFeed(app);
        // Stopped after the feed has loaded but before the tap, so only the detail screen's own
        // load meets the network error.
        app.backend.stop();
        HostActivity offline = tapStory(app, feed);
        View empty = offline.findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(AppDriver.texts(empty).contains(offline.getString(R.string.empty_no_connection_main)));
    }

    @Test
    public void missingWorkoutShowsTheNoLongerAvailableDialog() {
        // a story of a workout that the backend no longer holds
        app.backend.seed("/v7.2/activity_story/", "{'verb':'run','actor':{'type':'user','id':'" + uid + "','title':'Ann Lee'},"
                + "'published':'2026-12-01T08:00:00.000Z','object':{'type':'workout','id':'999'},'_links':{'workout':[{'id':'999'}]}}");
        // open still checks that the tapped story carries ref 999, even though the backend has no
        // such workout.
        HostActivity screen = open(app, "999");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains(screen.getString(R.string.content_no_longer_available)));
        // Confirming the dialog finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteAsksThenDeletesOnTheBackendAndReturnsTheStoryAndAFailedDeleteSaysSo() throws Exception {
        String wid = seedRun(app, uid);
        HostActivity screen = open(app, wid);
        JsonObject run = app.read("/v7.2/workout/" + wid + "/");
        // a failure on the backend: the failure dialog, the screen stays
        app.backend.fail("/v7.2/workout/" + wid + "/", 500, 1);
        shadowOf(screen).clickMenuItem(R.id.menu_delete);
        confirm();
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(failed.getWindow().getDecorView()).contains(screen.getString(R.string.deleteWorkoutFailed)));
        assertFalse(screen.isFinishing());

        // a second try on the same screen goes through; with the workout put back, one on the screen
        // opened again does too
        shadowOf(screen).clickMenuItem(R.id.menu_delete);
        confirm();
        // A null read means the backend no longer holds the workout.
        assertNull(app.read("/v7.2/workout/" + wid + "/"));
        assertTrue(screen.isFinishing());
        // Puts back the JSON read before deleting, under the same id, so the feed's story leads to
        // it again.
        app.backend.put("/v7.2/workout/" + wid + "/", run.toString());
        screen = open(app, wid);
        shadowOf(screen).clickMenuItem(R.id.menu_delete);
        confirm();
        assertNull(app.read("/v7.2/workout/" + wid + "/"));
        assertTrue(screen.isFinishing());
        // 1 is Activity.RESULT_FIRST_USER. The returned intent carries the story, so the caller
        // can act on it.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertNotNull(shadowOf(screen).getResultIntent().getParcelableExtra("story"));
    }

    @Test
    public void privacyChangeShowsInTheHeaderAndReachesTheBackend() throws Exception {
        String wid = seedRun(app, uid);
        HostActivity screen = open(app, wid);
        screen.findViewById(R.id.privacy_button).performClick();
        AppDriver.idle();
        // Item 0 is the private choice: the header's content description changes and the backend
        // stores privacy 0 (the run was seeded with 1).
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AppDriver.idle();
        assertEquals(screen.getString(R.string.privacyContentDescription_private),
                screen.findViewById(R.id.privacy_button).getContentDescription());
        assertEquals(0, app.read("/v7.2/workout/" + wid + "/").get("privacy").getAsInt());
    }

    @Test
    public void editSavesTheWorkoutOnTheBackendAndTheDetailShowsIt() throws Exception {
        String wid = seedRun(app, uid);
        HostActivity screen = open(app, wid);
        shadowOf(screen).clickMenuItem(R.id.menu_edit);
        // The request is captured before follow() consumes it, so the edit screen's result can be
        // handed back to the detail screen at the end.
        Intent forResult = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity edit = app.follow();
        TextView name = edit.findViewById(R.id.workout_name);
        TextView duration = edit.findViewById(R.id.workout_duration);
        // The duration field is in minutes: 1500 s reads as 25.0.
        assertEquals("Morning run 25.0", name.getText() + " " + duration.getText());

        // no duration: refused on the field, nothing sent
        duration.setText("0");
        // A zero duration sets an error on the field and keeps the edit screen open.
        edit.findViewById(R.id.workout_save).performClick();
        AppDriver.idle();
        assertNotNull(duration.getError());
        assertFalse(edit.isFinishing());

        name.setText("Evening run");
        duration.setText("30");
        edit.findViewById(R.id.workout_save).performClick();
        AppDriver.idle();
        JsonObject saved = app.read("/v7.2/workout/" + wid + "/");
        assertEquals("Evening run", saved.get("name").getAsString());
        // 30 minutes are saved as 1800 seconds of active time.
        assertEquals(1800, saved.getAsJsonObject("aggregates").get("active_time_total").getAsInt());
        assertTrue(edit.isFinishing());

        // The edit screen's result is delivered by hand through the shadow; the detail screen then
        // reloads and shows the new name first.
        shadowOf(screen).receiveResult(forResult, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppDriver.idle();
        assertTrue(rows(screen).startsWith("Evening run\n"));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private static String rows(Activity screen) {
        return AppDriver.texts(screen.findViewById(R.id.workout_detail_recycler));
    }

    /**
     * Counts the stories that target the given story with the given verb, using the backend's
     * total_count.
     */
    private int replies(String storyId, String verb) throws Exception {
        return app.read("/v7.2/activity_story/?target=" + storyId + "&verb=" + verb).get("total_count").getAsInt();
    }

    /**
     * Popup menu items are clicked by calling the latest popup's click listener directly with the
     * item found by id.
     */
    private static void clickMenuItem(int id) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        AppDriver.idle();
    }

    @Test
    public void likeCommentShareAndDeleteACommentOnTheWorkoutsStory() throws Exception {
        String wid = seedRun(app, uid);
        HostActivity screen = open(app, wid);
        String sid = storyId;

        screen.findViewById(R.id.like_button).performClick();
        AppDriver.idle();
        assertEquals(1, replies(sid, "like"));

        TextView field = screen.findViewById(R.id.socialCommentField);
        // Whitespace only: no comment is posted, and the count stays at the one seeded comment.
        field.setText("   ");
        screen.findViewById(R.id.socialPostCommentButton).performClick();
        AppDriver.idle();
        assertEquals(1, replies(sid, "comment"));
        field.setText("Great run");
        screen.findViewById(R.id.socialPostCommentButton).performClick();
        AppDriver.idle();
        assertEquals(2, replies(sid, "comment"));
        assertTrue(app.read("/v7.2/activity_story/?target=" + sid + "&verb=comment").toString().contains("Great run"));

        screen.findViewById(R.id.share_button).performClick();
        // Share starts a chooser, so the text to send sits in the wrapped EXTRA_INTENT and ends
        // with the workout's path.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/workout/" + wid));

        // The first row inside the comments view's first child is the seeded comment; a long click
        // opens its popup with delete.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.comments_view)).getChildAt(0);
        rows.getChildAt(0).performLongClick();
        AppDriver.idle();
        clickMenuItem(R.id.delete_comment);
        assertEquals(1, replies(sid, "comment"));
    }

    @Test
    public void anotherUsersWorkoutHasNoGearAndItsStoryCanBeReported() throws Exception {
        // The nanoTime suffix gives each run a fresh account name.
        String bob = app.createUser("bob" + System.nanoTime() + "@example.com", "secret2", "Bob", "Ray");
        String wid = seedRun(app, bob);
        // friends, so that Bob's story is in the user's feed
        app.backend.put("/v7.2/friendship/" + uid + "_" + bob + "/", "{'status':'active'}");
        HostActivity screen = open(app, wid);
        // Gear is listed only on the user's own workouts.
        assertFalse(rows(screen).contains("Acme Swift 2"));

        // The story's options menu offers Report; confirming it records one moderation action on
        // the backend.
        screen.findViewById(R.id.optionsButton).performClick();
        AppDriver.idle();
        clickMenuItem(R.id.report_post);
        confirm();
        assertEquals(1, app.read("/v7.2/moderation_action/").get("total_count").getAsInt());
    }

    @Test
    public void weatherOffersTheUpgradeAndShowsTemperatureHumidityAndWindToPremiumUsers() {
        String wid = seedRun(app, uid);
        HostActivity screen = open(app, wid);
        screen.findViewById(R.id.upgrade_btn).performClick();
        // The upgrade button opens a HostActivity that hosts PremiumUpgradeFragment.
        assertEquals(PremiumUpgradeFragment.class.getName(),
                shadowOf(screen).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));

        // a paid user (set by the test)
        RuntimeEnvironment.getApplication().getSharedPreferences("premiumStatus_" + uid, Context.MODE_PRIVATE)
                .edit().putBoolean("serverPremiumStatus", true).commit();
        // The screen is opened again so it reads the premium flag. 12.5 rounds to 13°C, direction
        // 90 shows as E, and speed 4 shows as 4.0.
        String texts = rows(open(app, wid));
        assertTrue(texts, texts.contains("Cloudy\n13°C\nHumidity\n60%\nWind\n4.0 E\n"));
    }

    @Test
    public void pendingCoursesAreFetchedAgainUntilReady() throws Exception {
        String wid = seedRun(app, uid);
        // the backend has not made the workout's route yet: its courses are pending
        String route = app.read("/v7.2/route/501/").toString();
        java.net.HttpURLConnection delete = (java.net.HttpURLConnection) new java.net.URL(app.backend.getBaseUrl() + "/v7.2/route/501/").openConnection();
        delete.setRequestMethod("DELETE");
        assertEquals(204, delete.getResponseCode());
        HostActivity screen = open(app, wid);
        RecyclerView list = screen.findViewById(R.id.workout_detail_recycler);
        assertFalse(AppDriver.texts(list).contains("Courses"));
        // Puts the route back, then advances the main looper 15 s so a timed refetch of the
        // courses can run and find it.
        app.backend.put("/v7.2/route/501/", route);
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        AppDriver.idle();
        assertTrue(AppDriver.texts(list).contains("Courses\nHill climb\n"));
    }

    /**
     * Returns the holder of the first position with the given view type, or null if no row has
     * that type or its view isn't laid out. The class's 5000dp height lets every row be laid out
     * at once.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    @Test
    public void splitsFollowTheChosenIntervalAndSwitchFromPaceToHeartRateCadenceAndStrideLength() throws Exception {
        // a run with a stride-length series too
        String wid = seedRun(app, uid);
        JsonObject workout = app.read("/v7.2/workout/" + wid + "/");
        workout.getAsJsonObject("time_series").add("stride_length",
                JsonParser.parseString("[{'offset':0,'value':1.2},{'offset':750,'value':1.2},{'offset':1500,'value':1.2}]"));
        app.backend.put("/v7.2/workout/" + wid + "/", workout.toString());
        RecyclerView list = open(app, wid).findViewById(R.id.workout_detail_recycler);
        // View type 7 is the splits chart: 5000 m at a 1.0 km interval gives 5 rows.
        SplitsGraphNumberChart splits = (SplitsGraphNumberChart) row(list, 7).itemView;
        assertEquals(5, splits.getRowCount());
        ((Spinner) row(list, 5).itemView.findViewById(R.id.splits_interval_spinner)).setSelection(0);
        AppDriver.idle();
        assertEquals(10, splits.getRowCount());

        // The sticky header row (type 6). Its right arrow steps the chart's column through pace,
        // heart rate, cadence and stride length.
        View header = row(list, 6).itemView;
        View next = header.findViewById(R.id.splits_graph_header_arrow_right);
        SplitsGraphNumberChart titles = header.findViewById(R.id.splits_graph_header_dist);
        assertEquals("Pace (min/km)", titles.getRightLabel(0));
        next.performClick();
        assertEquals("Heart Rate", titles.getRightLabel(0));
        next.performClick();
        assertEquals("Cadence", titles.getRightLabel(0));
        // 85 strides a minute are 170 steps
        assertEquals("170", splits.getRightLabel(0));
        next.performClick();
        assertEquals("Stride Length (cm)", titles.getRightLabel(0));
        // A 1.2 m stride in every sample shows as 120 cm.
        assertEquals("120", splits.getRightLabel(0));
        // On the last graph the right arrow hides and the left one shows.
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.splits_graph_header_arrow_left).getVisibility());
    }

    @Test
    public void ownWorkoutWithoutPhotoOffersToAddOneAndUploadsTheChosenPhoto() throws Exception {
        String wid = seedRun(app, uid);
        HostActivity screen = open(app, wid);
        // The empty-photo slot can appear after the first idles, so the loop waits for it, up to
        // 20 more.
        for (int i = 0; i < 20 && screen.findViewById(R.id.img_empty_photo) == null; i++) {
            AppDriver.idle();
        }
        ((View) screen.findViewById(R.id.img_empty_photo).getParent()).performClick();
        AppDriver.idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("AttachmentDialog"));
        // The camera is handed a content URI that it may write, as Android 7 and later require.
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Take Photo in the attachment dialog starts the camera with the output URI and the write
        // grant checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.attachment_take_photo).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals("content", ((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        WorkoutDetailFragment fragment = AppDriver.fragment(screen, WorkoutDetailFragment.class);
        // Request code 1234 with OK but no data is answered with the error_image toast.
        fragment.onActivityResult(1234, Activity.RESULT_OK, null);
        assertEquals(screen.getString(R.string.error_image), ShadowToast.getTextOfLatestToast());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        fragment.onActivityResult(1234, Activity.RESULT_OK, new Intent().setData(photo));
        AppDriver.idle();
        Intent upload = null;
        // Keeps the last started service that carries an entityRef, which is the upload of the
        // chosen photo for this workout.
        for (Intent started : shadowOf(screen.getApplication()).getAllStartedServices()) {
            upload = started.hasExtra("entityRef") ? started : upload;
        }
        assertEquals(photo, upload.getParcelableExtra("uri"));
        assertEquals(wid, ((WorkoutRef) upload.getParcelableExtra("entityRef")).getId());
        assertTrue(app.read("/v7.2/workout/" + wid + "/").get("attachments").toString().contains("photo"));
    }

    @Test
    public void storysPhotoIsTheCoverAndOpensTheViewerWithTheTitleOfANamelessWorkout() throws Exception {
        String wid = seedRun(app, uid);
        JsonObject workout = app.read("/v7.2/workout/" + wid + "/");
        // Without a name, the title is built from distance and type, as in "5.00 km Run".
        workout.remove("name");
        app.backend.put("/v7.2/workout/" + wid + "/", workout.toString());
        JsonObject story = app.read("/v7.2/activity_story/" + storyId + "/");
        // A READY photo on the story becomes the cover photo.
        story.add("attachments", JsonParser.parseString("[{'type':'photo','status':'READY','uri':'https://img.example/a.jpg'}]"));
        app.backend.put("/v7.2/activity_story/" + storyId + "/", story.toString());

        HostActivity screen = open(app, wid);
        assertTrue(rows(screen).startsWith("5.00 km Run\n"));
        View cover = screen.findViewById(R.id.cover_photo);
        assertEquals(View.VISIBLE, cover.getVisibility());
        cover.performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoViewerFragment.class.getName(), viewer.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        // Formats the seeded start with the device's date format, so the expected viewer title
        // matches the screen's own formatting.
        String date = android.text.format.DateFormat.getDateFormat(screen).format(
                new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse("2026-12-01T07:30:00"));
        assertEquals("5.00 km ran on " + date, viewer.getBundleExtra(HostActivity.EXTRA_FRAGMENT_ARGS).getString("workout_name"));
    }

    @Test
    public void headerShowsTheSyncNoteOfAFailedUpload() throws Exception {
        String wid = seedRun(app, uid);
        WorkoutInfo info = new WorkoutInfo();
        // The local id matches the seeded workout's reference_key ('ref-1'), which links the
        // pending upload to it.
        info.setLocalId("ref-1");
        // A first open supplies the fragment, whose controller holds the pending workout manager.
        PendingWorkoutManager pending = AppDriver.fragment(open(app, wid), WorkoutDetailFragment.class).workoutDetailController.pendingWorkoutManager;
        PendingWorkout failed = pending.createPendingWorkoutFromWorkoutInfo(info, PendingWorkoutSource.MANUAL);
        // A fatal error marks the upload as failed, which the header shows as the error note.
        failed.setFatalError(true);
        pending.savePendingWorkoutInDatabaseSynchronous(failed, info);
        // Opened again so the header reads the pending workout saved above.
        HostActivity screen = open(app, wid);
        assertEquals(screen.getString(R.string.error) + "\n", AppDriver.texts(screen.findViewById(R.id.syncNote)));
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp")
    public void splitsHeaderIsPinnedWhileTheGraphScrolls() throws Exception {
        // Here the screen is only 640dp tall, so the list has to scroll to reach the graph.
        HostActivity screen = open(app, seedRun(app, uid));
        RecyclerView list = screen.findViewById(R.id.workout_detail_recycler);

        // scrolled to the graph, a copy of the header is pinned above the list; its arrow moves to the next graph
        ViewGroup parent = (ViewGroup) list.getParent();
        int children = parent.getChildCount();
        // Scrolls 50 px at a time, up to 40 steps, until the list's parent gains a child: the
        // pinned copy of the header.
        for (int i = 0; i < 40 && parent.getChildCount() == children; i++) {
            list.scrollBy(0, 50);
        }
        AppDriver.idle();
        // The pinned copy is added as the parent's last child.
        View pinned = parent.getChildAt(parent.getChildCount() - 1);
        assertTrue(parent.getChildCount() > children);
        pinned.findViewById(R.id.splits_graph_header_arrow_right).performClick();
        assertEquals("Heart Rate", ((SplitsGraphNumberChart) pinned.findViewById(R.id.splits_graph_header_dist)).getRightLabel(0));

        // scrolled back to the header, the copy is gone
        for (int i = 0; i < 40 && pinned.getParent() != null; i++) {
            list.scrollBy(0, -50);
        }
        AppDriver.idle();
        assertNull(pinned.getParent());
    }

    @Test
    public void showAllDataOpensTheAnalysisWithCadenceInStepsPerMinute() {
        // The analysis screen doubles cadence too: 85 strides a minute is 170 steps/min for min,
        // average and max.
        open(app, seedRun(app, uid)).findViewById(R.id.show_all_data_button).performClick();
        AppDriver.idle();
        String texts = AppDriver.texts(app.follow().findViewById(R.id.analysis_graphs));
        assertTrue(texts, texts.contains("Cadence\nMin 170 steps/min Avg 170 steps/min Max 170 steps/min\n"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMapRowDrawsTheTrack() {
        View map = views(open(app, seedRun(app, uid)).findViewById(R.id.workout_detail_recycler), MapView.class).get(0);
        // Native graphics mode makes drawing produce real pixels, which this bitmap captures.
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        int red = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                // Counts strongly red pixels (red above 180, green and blue below 90). More than
                // 50 of them means the track was drawn.
                red += Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90 ? 1 : 0;
            }
        }
        assertTrue("red pixels: " + red, red > 50);
    }

    @Test
    public void gaitCoachingCardOfAFootPodRunShowsStepsPerMinuteAgainstTheTargetAndOpensTheShoeGuide() throws Exception {
        // Turns on the gait coaching variant, which adds the card to the detail screen.
        AppDriver.variant("mmf-android-gait-coaching-18-1", "enabled-v1");
        app.backend.put("/v7.2/user/" + uid + "/", "{'id':'" + uid + "','first_name':'Ann','birthdate':'1990-05-01','gender':'F',"
                + "'height':1.7,'display_measurement_system':'metric'}");
        // workout 2001 falls to the cadence insight; its 85 strides a minute are 170 steps
        RecyclerView list = open(app, seedRun(app, uid, AGGREGATES, "'id':'2001',")).findViewById(R.id.workout_detail_recycler);
        // View type 2 is the gait coaching card, right after the header at position 1.
        assertEquals(2, list.getAdapter().getItemViewType(1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.idle();
        Activity card = app.follow();
        String texts = AppDriver.texts(card.findViewById(R.id.card_title).getRootView());
        assertTrue(texts, texts.contains("Ann, your cadence is on target"));
        assertTrue(texts, texts.contains("170"));
        // The target band the card shows; 170 lies inside it, hence "on target".
        assertTrue(texts, texts.contains("164 - 174"));

        // the pill opens the shoe guide at the cadence part, in the device's language
        Locale locale = Locale.getDefault();
        // The locale is switched only for the click and restored in finally, so later tests run in
        // the usual locale.
        Locale.setDefault(Locale.FRANCE);
        try {
            card.findViewById(R.id.target_value_pill).performClick();
        } finally {
            Locale.setDefault(locale);
        }
        Activity guide = app.follow();
        assertNotNull(AppDriver.fragment(guide, ShoeGuideWebFragment.class));
        // The French path plus the #cadence anchor for this card.
        assertEquals(ShoeGuideWebFragment.SHOE_GUIDE_BASE_URL + "fr/wkoGuide.html#cadence",
                shadowOf((android.webkit.WebView) guide.findViewById(R.id.web_view_main)).getLastLoadedUrl());
        // A language the site lacks falls back to English; the stride anchor goes on the end.
        assertEquals(ShoeGuideWebFragment.SHOE_GUIDE_BASE_URL + "en/wkoGuide.html#stride",
                ShoeGuideWebFragment.getLocalizedUrl(new Locale("sv"), ShoeGuideWebFragment.ContentAnchorType.STRIDE));
    }
}
