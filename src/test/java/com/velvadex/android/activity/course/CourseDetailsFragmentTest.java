/*
 * Tests the course details screen against seeded backend data. setUp stores one course on route
 * 501, another on route 502, course elevation points, and five attempts on course 88, some in the
 * current month and some last year. openCourse seeds a workout on route 501 and its feed story. It
 * opens the workout's detail, taps its first course row and returns the screen that starts.
 * filter() then moves to the leaders tab and taps its filter menu item. The tests check the
 * summary and leaders texts, the upgrade offer for unpaid users, the filtered leaderboard request
 * for a paid user, and the drawn course path.
 */
package com.velvadex.android.activity.course;

import static com.velvadex.android.activity.route.routegenius.RouteGeniusFragmentTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.location.Location;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.CourseLeaderDialog;
import com.velvadex.android.workout.WorkoutDetailFragmentTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/** Course details, opened from a course row of a workout's detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CourseDetailsFragmentTest {

    /**
     * Signs in a fresh user before each test and gives access to the test backend.
     */
    @Rule
    public final AppDriver app = new AppDriver("Ann", "Lee");
    /**
     * The id of the user whose workout openCourse seeds. The premium test replaces it with a newly
     * created user before opening the course.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        uid = app.userId;
        // Activity type 16 is location aware; the workout and every attempt use it.
        app.backend.seed("/v7.2/activity_type/", "{'id':'16','name':'Run','location_aware':true}");
        app.backend.seed("/v7.2/route/", "{'id':'501'}");
        // Course 88 lies on route 501, the workout's route. Its 1200 m distance and one
        // achievement feed the summary checks.
        app.backend.seed("/mobile/courses/", "{'id':'88','course_id':88,'route_id':'501','course_name':'Hill climb',"
                + "'course_stats':{'distance':1200},'user_stats':{'achievements':[{'award_date':'2026-12-01','title':'Course record'}]}}");
        // A second course on another route, 502.
        app.backend.seed("/mobile/courses/", "{'id':'89','course_id':89,'route_id':'502','course_name':'Other route'}");
        // Every course asks this endpoint for its points. The path test replaces it with two
        // points.
        app.backend.put("/api/0.1/course_locations_and_elevation/", "{'output':{'location_point':[{'lat':40.0,'lng':-105.0,'elevation':5250}]}}");
        // the user's three runs of the course, a run of another user this month, and one of last year
        attempt(uid, "Ann Lee", 430, null, 0, THIS_MONTH);
        attempt(uid, "Ann Lee", 400, null, 0, THIS_MONTH);
        attempt(uid, "Ann Lee", 450, null, 0, "2025-06-01");
        attempt("7", "Cara Fox", 380, "female", 25, THIS_MONTH);
        attempt("7", "Cara Fox", 300, "female", 25, "2025-06-01");
    }

    /**
     * Today's date, so the attempts given it fall in the current month on whatever day the tests
     * run.
     */
    private static final String THIS_MONTH = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

    /** A run of the course by a user (of a gender and age, when given) on a day. */
    private void attempt(String userId, String name, int seconds, String gender, int age, String date) {
        // Builds the attempt with single-quoted JSON. Gender and age are added only when gender is
        // not null, so Ann Lee's attempts have neither.
        app.backend.seed("/mobile/courses/88/attempt/", "{'user_id':'" + userId + "','display_name':'" + name + "','duration':" + seconds
                + ",'activity_type_id':'16','workout_date':'" + date + "'" + (gender == null ? "" : ",'gender':'" + gender + "','age':" + age) + "}");
    }

    /**
     * With offline set, the backend is stopped after the workout detail is open but before the
     * course row is tapped. The course screen then loads with no backend.
     */
    private HostActivity openCourse(boolean offline) {
        String wid = app.backend.seed("/v7.2/workout/", "{'name':'Run','start_datetime':'2026-12-01T07:30:00','privacy':1,'aggregates':{},'_links':{'user':[{'id':'" + uid + "'}],"
                + "'activity_type':[{'id':'16'}],'route':[{'id':'501'}]}}").get("id").getAsString();
        app.backend.seed("/v7.2/activity_story/", "{'verb':'run','actor':{'type':'user','id':'" + uid + "','title':'Ann Lee'},"
                + "'published':'2026-12-01T08:00:00.000Z','object':{'type':'workout','id':'" + wid + "'},'_links':{'workout':[{'id':'" + wid + "'}]}}");
        // the workout's detail, reached from its story in the feed
        HostActivity detail = WorkoutDetailFragmentTest.open(app, wid);
        if (offline) {
            app.backend.stop();
        }
        ((ViewGroup) detail.findViewById(R.id.courses_list)).getChildAt(0).performClick();
        AppDriver.idle();
        // follow() gives the activity the tap started, here the course screen.
        return (HostActivity) app.follow();
    }

    /** The leaders tab's filter. */
    private static void filter(HostActivity course) {
        ((ViewPager) course.findViewById(R.id.pager)).setCurrentItem(1);
        // Idles after the page change so the leaders tab has settled before its menu item is
        // clicked.
        AppDriver.idle();
        shadowOf(course).clickMenuItem(R.id.menuitem_course_filter);
        AppDriver.idle();
    }

    @Test
    public void showsTheSummaryLeadersOfThisMonthAndAwardsAndOffersTheFilterUpgrade() {
        HostActivity course = openCourse(false);
        // Idles up to ten times until the summary's attempt count appears. The asserts after it
        // fail if it never does.
        for (int i = 0; i < 10 && !AppDriver.texts(course.findViewById(R.id.pager)).contains("3 attempts"); i++) {
            AppDriver.idle();
        }
        String texts = AppDriver.texts(course.findViewById(R.id.pager));
        // 1200 m is shown as 1.2 km. Leader is Cara Fox's 380 s this month (0:06:20). "3 attempts"
        // counts all of Ann's runs, last year's included, and her best is 400 s (0:06:40).
        assertTrue(texts, texts.contains("Hill climb\n1.2 km\nLeader: Cara Fox, 0:06:20\n3 attempts, best 0:06:40\n"));
        // Only this month's runs rank: Cara's 300 s from last year would have led otherwise. Ann
        // appears once, with her better 400 s, not her 430 s.
        assertTrue(texts, texts.contains("1. Cara Fox  0:06:20\n2. Ann Lee  0:06:40\n"));
        assertTrue(texts, texts.contains("Course record"));

        // a user who has not paid gets the upgrade
        filter(course);
        // An unpaid user's filter tap shows the upgrade fragment under this tag, not the filter
        // dialog.
        assertNotNull(course.getSupportFragmentManager().findFragmentByTag("filterPremiumUpgrade"));
    }

    @Test
    public void leadersShowTheEmptyViewWhenTheLeaderboardFails() {
        HostActivity course = openCourse(true);
        // With the backend stopped, the leaderboard fails and the pager shows its empty view.
        assertEquals(View.VISIBLE, course.findViewById(R.id.pager).findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void premiumFilterAsksAgainForTheLeadersOfTheChosenGenderAndAge() {
        // a paid user, as the backend reports at sign-in
        String email = "pat" + System.nanoTime() + "@example.com";
        // The nanoTime suffix gives each run a new email address for createUser.
        uid = app.createUser(email, "secret1", "Pat", "Kim");
        app.backend.put("/api/0.1/premium_status/" + uid + "/", "{'days_left':-1}");
        app.signIn(email, "secret1");
        attempt("8", "Dee Poe", 400, "female", 35, THIS_MONTH);
        attempt("9", "Ed Moe", 390, "male", 35, THIS_MONTH);
        HostActivity course = openCourse(false);
        filter(course);

        // Unfiltered, Cara's 380 s still beats Ed Moe's 390 s and the 400 s runs.
        assertTrue(AppDriver.texts(course.findViewById(R.id.course_leader_list)).startsWith("1. Cara Fox  0:06:20\n"));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) course.getSupportFragmentManager().findFragmentByTag("CourseLeaderDialog")).getDialog();
        List<Spinner> spinners = views(dialog.getWindow().getDecorView(), Spinner.class);
        // Spinner positions are set from the dialog's enum ordinals, so they match only while the
        // spinner entries follow the enums' order.
        spinners.get(0).setSelection(CourseLeaderDialog.GenderSelect.FEMALE.ordinal());
        spinners.get(1).setSelection(CourseLeaderDialog.AgeGroupSelect.AGE_30_39.ordinal());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 10 && !AppDriver.texts(course.findViewById(R.id.course_leader_list)).startsWith("1. Dee Poe"); i++) {
            AppDriver.idle();
        }
        // Only Dee Poe matches: Cara is female but 25, Ed is 35 but male, and Ann's runs carry no
        // gender. Her 400 s shows as 0:06:40.
        assertEquals("1. Dee Poe  0:06:40\n", AppDriver.texts(course.findViewById(R.id.course_leader_list)));
        // the app's log of the request it sent
        String request = "";
        // Keeps the last message on the "MMF" tag that contains /leaderboard.json, which is the
        // request made after the filter was applied.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MMF")) {
            request = item.msg.contains("/leaderboard.json") ? item.msg : request;
        }
        // The chosen filter must reach the request as the gender and the 30 to 39 age bounds.
        assertTrue(request, request.contains("people=female") && request.contains("min_age=30") && request.contains("max_age=39"));
    }

    @Test
    public void summaryDrawsTheCourseFromItsPointsWithTheirElevationInMetres() throws Exception {
        // Two points with equal longitude and rising latitude: a path that runs due north.
        app.backend.put("/api/0.1/course_locations_and_elevation/", "{'output':{'location_point':[{'lat':40.0,'lng':-105.0,'elevation':5250},"
                + "{'lat':40.01,'lng':-105.0,'elevation':5300}]}}");
        HostActivity course = openCourse(false);
        View path = null;
        // Finds the path view by its class's simple name. If several match, the last one is kept.
        for (View v : views(course.findViewById(R.id.pager), View.class)) {
            path = v.getClass().getSimpleName().equals("CoursePathView") ? v : path;
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        path.draw(canvas);
        // one line due north: no width, drawn upwards
        RectF bounds = new RectF();
        // Bounds of the first path drawn on the canvas. Zero width with positive height means a
        // single north–south line.
        shadowOf(canvas).getDrawnPath(0).computeBounds(bounds, true);
        assertEquals(0f, bounds.width(), 0f);
        assertTrue(bounds.height() > 0);
        // Reads the view's private "locations" field by reflection to check the altitude it was
        // given.
        Field points = path.getClass().getDeclaredField("locations");
        points.setAccessible(true);
        // 5250 feet times 0.3048 is 1600.2 metres, the altitude the first point must carry.
        assertEquals(1600.2, ((List<Location>) points.get(path)).get(0).getAltitude(), 1e-9);
    }
}
