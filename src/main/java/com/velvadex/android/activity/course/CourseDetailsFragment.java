/*
 * Shows one course's details in three swipeable tabs (summary, leaderboard, awards) that are bound
 * to the host activity's tab layout, and loads the data those tabs display. When the view is
 * created, the fragment reads the course, user reference and activity type from its arguments. It
 * then builds the pager adapter that owns the three child fragments and starts three background
 * tasks: the leaderboard, the user's own history on the course, and the course's location and
 * elevation points. Each task opens and closes its own named progress entry and hands its result
 * to the child fragments through the adapter's fields. A filter menu item appears only on the
 * leaderboard tab; it opens a filter dialog for premium users or an upsell dialog for everyone
 * else, and a chosen filter reissues only the leaderboard request.
 */
package com.velvadex.android.activity.course;

import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.CourseLeaderDialog;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess;
import com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationResponseBody;
import com.velvadex.android.api.locationAndElevation.model.LocationPointTO;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.jalriro.api.courseLeaderboard.CourseLeaderboardManager;
import com.ua.jalriro.api.courseLeaderboard.CourseLeaderboardRequestResponseBody;
import com.ua.jalriro.api.courseLeaderboard.model.CourseLeaderboard;
import com.ua.jalriro.api.courseUserHistory.CourseUserHistoryManager;
import com.ua.jalriro.api.courseUserHistory.CourseUserHistoryRequestResponseBody;
import com.ua.jalriro.api.courseUserHistory.model.CourseUserHistory;
import com.ua.jalriro.api.routeCourses.model.RouteCourseTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Response;

public class CourseDetailsFragment extends BaseFragment
{
    /**
     * Argument keys read back in onCreateViewSafe; the course is stored as a Serializable, while
     * the user ref and activity type are stored as Parcelables.
     */
    public static final String COURSE_KEY = "routeCourse";
    public static final String USER_REF_KEY = "user_ref";
    public static final String ROUTE_KEY = "route";
    public static final String ACTIVITY_TYPE_KEY = "activity_type";

    /**
     * Separate progress keys let the three tasks, which run at the same time, each begin and end
     * their own progress entry without ending another's.
     */
    private static final String PROGRESS_LOCATIONS = "locations";
    private static final String PROGRESS_USER_HISTORY = "history";
    private static final String PROGRESS_COURSE_LEADERS = "leaders";

    /**
     * Page count returned by getCount; the offscreen limit is set to ITEMS-1, so with 3 pages all
     * of them stay attached while swiping.
     */
    private static final int ITEMS = 3;

    private RouteCourseTO routeCourse;
    /**
     * Replaced by each successful leaderboard response, including responses to filtered requests.
     */
    private CourseLeaderboard courseLeaders;
    private CourseUserHistory userHistory;
    private MyLocationsTask locationsTask;
    private MyCourseLeadersTask courseLeadersTask;
    private EntityRef userRef;
    private MyUserHistoryTask userHistoryTask;

    /**
     * Copied from routeCourse in onCreateViewSafe and read by all three background tasks to
     * address their requests.
     */
    private int courseId;

    private MyFragmentPagerAdapter tabsAdapter;
    private MyCourseLeaderFilterListener leaderFilterListener;
    /**
     * Last filter choice, passed to the dialog so it reopens with that selection; only the filter
     * listener changes it.
     */
    private CourseLeaderDialog.GenderSelect currentGenderSelect = CourseLeaderDialog.GenderSelect.ALL;
    private CourseLeaderDialog.AgeGroupSelect currentAgeGroupSelect = CourseLeaderDialog.AgeGroupSelect.ALL_AGES;
    private ViewPager viewPager;
    /**
     * True only while page 1 (the leaderboard) is selected; onCreateOptionsMenuSafe reads it after
     * the page listener invalidates the menu.
     */
    private boolean showFilterMenuItem = false;
    private ActivityType activityType;

    /**
     * Container the summary fragment uses for its full-screen map; it must be assigned before the
     * adapter is built, because the adapter constructor passes it on.
     */
    private FrameLayout mapLayout;

    @Inject
    Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;

    @Inject
    PremiumManager premiumManager;

    @Inject
    CourseLeaderboardManager courseLeaderboardManager;

    @Inject
    Provider<CourseLocationAndElevationProcess> locationAndElevationProvider;

    @Inject
    CourseUserHistoryManager courseUserHistoryManager;

    public static Bundle createArgs() {
        return new Bundle();
    }

    /**
     * Puts the three values under the same keys that onCreateViewSafe reads back.
     */
    public static Bundle createArgs(EntityRef userRef, RouteCourseTO course, ActivityType activityType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_KEY, course);
        bundle.putParcelable(USER_REF_KEY, userRef);
        bundle.putParcelable(ACTIVITY_TYPE_KEY, activityType);
        return bundle;
    }


    @Override
    public String getAnalyticsKey()
    {
        return "course_details";
    }


    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.coursedetails, container, false);

        getHostActivity().setContentTitle(R.string.courseDetails);
        setHasOptionsMenu(true);
        mapLayout = (FrameLayout) view.findViewById(R.id.course_mapFullLayout);


        Bundle args = getArguments();
        // The course is required. activityType is not checked here, but getRootActivityType
        // dereferences it when the leaderboard and history tasks run.
        routeCourse = (RouteCourseTO) args.getSerializable(COURSE_KEY);
        userRef = (EntityRef) args.getParcelable(USER_REF_KEY);
        activityType = args.getParcelable(ACTIVITY_TYPE_KEY);

        // Fails right away, because courseId and the child fragments' arguments all depend on the
        // course.
        if (routeCourse == null)
        {
            throw new NullPointerException("courseInfo must be supplied to window");
        }

        courseId = routeCourse.getCourseId();

        // The tab layout belongs to the host activity and may still hold another screen's tabs, so
        // it is cleared before being bound to this pager.
        TabLayout tabLayout = getHostActivity().getTabLayout();
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(ITEMS-1);
        leaderFilterListener = new MyCourseLeaderFilterListener();
        // mapLayout was assigned above; the adapter constructor hands it to the summary fragment,
        // so these two steps must stay in this order.
        tabsAdapter = new MyFragmentPagerAdapter(getFragmentManager());
        viewPager.setAdapter(tabsAdapter);
        // This listener keeps the tabs in sync and also toggles the filter menu item when the page
        // changes.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        TypefaceHelper.updateTypefaceTabLayout(tabLayout);

        // Restores the tab index saved under "tab" by onSaveInstanceStateSafe; a fresh start stays
        // on page 0.
        if (savedInstanceState != null) {
            viewPager.setCurrentItem(savedInstanceState.getInt("tab", 0));
        }

        // Runs after the adapter exists, because each task's onPostExecute writes into the
        // adapter's fragments.
        requestData();

        getHostActivity().setToolbarScrollBehaviour(true);
        return view;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        outState.putInt("tab", viewPager.getCurrentItem());
    }

    @Override
    public boolean onBackPressed() {

        // Returns true when the press is consumed. The adapter gets the first chance (full-screen
        // map, then the summary page). Otherwise pages 0 and 1 return false so the host handles
        // the press, and page 2 steps back one page. For example, back on the awards tab (2) moves
        // to the leaderboard (1); a second back there returns false.
        if (!tabsAdapter.onBackPressed()) {
            int currentPage = viewPager.getCurrentItem();
            if ((currentPage == 0) || (currentPage ==1)){
                return false;
            }else {
                viewPager.setCurrentItem(currentPage - 1);
                return true;
            }

        }
        return true;
    }

    @Override
    public void onStopSafe()
    {
        // Cancels whichever tasks are still referenced; within this class, requestData is called
        // only from onCreateViewSafe.
        if (courseLeadersTask != null) courseLeadersTask.cancel();
        if (userHistoryTask != null) userHistoryTask.cancel();
        if (locationsTask != null) locationsTask.cancel();

    }

    public void requestData()
    {
        // The initial leaderboard request is unfiltered: gender ALL with ages 0 and 0, which
        // matches what the filter listener sends for ALL_AGES.
        requestLeaders(CourseLeaderDialog.GenderSelect.ALL.getParamName(), 0, 0);
        requestUserHistory();
        requestLocations();
    }

    private void requestLeaders(String gender, Integer minAge, Integer maxAge)
    {
        // Any earlier leaderboard task is cancelled before the field is replaced, so each request
        // type has at most one referenced task. The same pattern is used for history and
        // locations.
        if (courseLeadersTask != null) courseLeadersTask.cancel();
        courseLeadersTask = new MyCourseLeadersTask(gender, minAge, maxAge);
        courseLeadersTask.execute();

    }

    private void requestUserHistory()
    {
        if (userHistoryTask != null) userHistoryTask.cancel();
        userHistoryTask = new MyUserHistoryTask();
        userHistoryTask.execute();
    }

    private void requestLocations()
    {
        if (locationsTask != null) locationsTask.cancel();
        locationsTask = new MyLocationsTask();
        locationsTask.execute();
    }


    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater)
    {
        // The filter item is added only while showFilterMenuItem is set; invalidating the menu on
        // page change rebuilds it with or without the item.
        if (showFilterMenuItem) {
            MenuItem editMenuItem = menu.add(Menu.NONE, R.id.menuitem_course_filter, Menu.NONE, R.string.filter);
            MenuItemIconCompat.setIcon(getContext(), editMenuItem, R.drawable.ic_filter_black);
            MenuItemCompat.setShowAsAction(editMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }


    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item)
    {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button follows the same back logic, so it can close the
                // full-screen map or step back a page instead of leaving.
                handled = onBackPressed();
                break;
            case R.id.menuitem_course_filter:
                onFilterClicked();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelectedSafe(item);
                break;
        }
        return handled;
    }

    private void onFilterClicked()
    {
        // Premium users get the filter dialog, which reports back through leaderFilterListener.
        // Other users get the upsell dialog, and the tap is recorded with the same entry point
        // string.
        if (premiumManager.isPremiumFeatureEnabled()) {
            CourseLeaderDialog dialog = new CourseLeaderDialog();
            dialog.setArguments(currentGenderSelect, currentAgeGroupSelect);
            dialog.setListener(leaderFilterListener);
            dialog.show(getFragmentManager(), "CourseLeaderDialog");
        }else {
            String entryPoint = "course_leaderboard_filter";
            analytics.trackMvpUpsellEvent("upsell_tapped", entryPoint);
            PremiumUpgradeDialog dialog = premiumUpgradeDialogProvider.get();
            dialog.setArguments(PremiumUpgradeDialog.DialogType.SPLITS, entryPoint);
            dialog.show(getFragmentManager(), "filterPremiumUpgrade");
        }
    }

    /**
     * Fetches the leaderboard using the gender and age bounds captured at construction, so each
     * filter change needs a new task.
     */
    private class MyCourseLeadersTask extends ExecutorTask<Void, Void, Response<CourseLeaderboardRequestResponseBody>>
    {
        private String gender;
        private Integer minAge;
        private Integer maxAge;

        public MyCourseLeadersTask(String gender, Integer minAge, Integer maxAge)
        {
            this.gender = gender;
            this.minAge = minAge;
            this.maxAge = maxAge;
        }

        @Override
        protected void onPreExecute()
        {
            progressController.beginProgress(PROGRESS_COURSE_LEADERS);
        }

        @Override
        protected Response<CourseLeaderboardRequestResponseBody> onExecute(Void... params)
        {
            // Stays null if the call throws IOException; onPostExecute treats null the same way as
            // an unsuccessful response.
            Response<CourseLeaderboardRequestResponseBody> response = null;
            try
            {
                if (params != null) {
                    // Null filter values fall back to gender ALL and ages 0, the same values as
                    // the unfiltered request.
                    gender = gender != null ? gender : CourseLeaderDialog.GenderSelect.ALL.getParamName();
                    minAge = minAge != null ? minAge : 0;
                    maxAge = maxAge != null ? maxAge : 0;
                }
                // Limits the leaderboard to the current calendar month. Calendar.MONTH is
                // zero-based, so adding 1 gives 1 to 12; March yields 3.
                int filterYear = Calendar.getInstance().get(Calendar.YEAR);
                int filterMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                response = courseLeaderboardManager.getCourseLeaderboard(courseId, getRootActivityType(), filterYear, filterMonth, gender, minAge, maxAge);
            }
            catch (IOException e)
            {
            }
            return response;
        }



        @Override
        protected void onPostExecute(Response<CourseLeaderboardRequestResponseBody> response)
        {
            // On success, both the summary and the leader list receive the leaderboard. On
            // failure, only the leader list changes, switching to its empty view. Progress is
            // ended in both branches here rather than in onFinally.
            if (response != null && response.isSuccessful())
            {

                courseLeaders = response.body().getOutput();

                tabsAdapter.summaryFragment.update(courseLeaders);

                tabsAdapter.leaderListFragment.update(courseLeaders);
                progressController.endProgress(PROGRESS_COURSE_LEADERS);
            }
            else
            {
                tabsAdapter.leaderListFragment.showView(R.id.emptyView);
                progressController.endProgress(PROGRESS_COURSE_LEADERS);
                MmfLogger.warn("CheckPremiumStatusProcess http failed.");
            }
        }

    }

    /**
     * Loads the user's own history on this course for the summary tab; a failed or thrown request
     * leaves the summary unchanged.
     */
    private class MyUserHistoryTask extends ExecutorTask<Void, Void, Response<CourseUserHistoryRequestResponseBody>>
    {
        @Override
        protected void onPreExecute()
        {
            progressController.beginProgress(PROGRESS_USER_HISTORY);
        }

        @Override
        protected Response<CourseUserHistoryRequestResponseBody> onExecute(Void... params)
        {
            Response<CourseUserHistoryRequestResponseBody> response = null;

            try
            {
                response = courseUserHistoryManager.getCourseUserHistory(courseId, getRootActivityType());
            }
            catch (IOException e)
            {
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response<CourseUserHistoryRequestResponseBody> response)
        {
            if (response != null  && response.isSuccessful())
            {
                userHistory = response.body().getOutput();
                tabsAdapter.summaryFragment.update(userHistory);
            }
        }

        @Override
        protected void onFinally()
        {
            // Runs whatever the outcome, so the history progress entry is always closed.
            progressController.endProgress(PROGRESS_USER_HISTORY);
        }
    }

    /**
     * Loads the course's points for the summary tab, converting them into Location objects with
     * altitude in meters.
     */
    private class MyLocationsTask extends ExecutorTask<Void, Void, Response<CourseLocationAndElevationResponseBody>>
    {
        @Override
        protected void onPreExecute()
        {
            progressController.beginProgress(PROGRESS_LOCATIONS);
        }

        @Override
        protected Response<CourseLocationAndElevationResponseBody> onExecute(Void... params)
        {
            CourseLocationAndElevationProcess locsAndElevationRequest;
            Response<CourseLocationAndElevationResponseBody> response;

            try
            {
                // Each run takes a new process instance from the provider and sets the course id
                // on it before executing.
                locsAndElevationRequest = locationAndElevationProvider.get();
                locsAndElevationRequest.setCourseId(courseId);
                response = locsAndElevationRequest.execute();

            }
            catch (IOException ex)
            {
                MmfLogger.error("MyLocationsTask onExecute IOexception" + ex);
                response = null;
            }

            return response;
        }


        @Override
        protected void onPostExecute(Response<CourseLocationAndElevationResponseBody> response)
        {

            if (response != null  && response.isSuccessful()) {
                List<LocationPointTO> output = response.body().getOutput().getLocationPoint();

                List<Location> locations = new ArrayList<Location>();


                for (LocationPointTO point : output) {

                    // An empty provider name is used; only the coordinates and altitude are filled
                    // in.
                    Location loc = new Location("");
                    loc.setLongitude(point.getLng());
                    loc.setLatitude(point.getLat());
                    // Elevation is converted with ftToMeters because Location altitude is in
                    // meters; for example, 100 ft becomes about 30.5 m.
                    double elevationFeet = point.getElevation();
                    double elevationMeters =  Utils.ftToMeters(elevationFeet);
                    loc.setAltitude(elevationMeters);
                    locations.add(loc);

                }
                tabsAdapter.summaryFragment.update(locations);
            } else {
                // Appends the response message when a response exists and "null" when the call
                // failed with an IOException.
                MmfLogger.error("ApiRequestCallback onResponse - unsuccessful" + (response != null ? response.message() : null));
            }
        }

        @Override
        protected void onFinally()
        {
            // Always closes the locations progress entry, including after an error.
            progressController.endProgress(PROGRESS_LOCATIONS);
        }
    }

    /**
     * Receives the dialog's choice, remembers it for the next dialog, and reissues the leaderboard
     * request with the new bounds.
     */
    private class MyCourseLeaderFilterListener implements CourseLeaderDialog.CourseDialogListener
    {
        @Override
        public void onResult(CourseLeaderDialog.GenderSelect genderSelect, CourseLeaderDialog.AgeGroupSelect ageGroup)
        {
            currentGenderSelect = genderSelect;
            currentAgeGroupSelect = ageGroup;

            // Converts the age group into inclusive bounds. ALL_AGES keeps 0 and 0, the unfiltered
            // values; AGE_30_39 gives 30 and 39; AGE_70_PLUS uses 999 as an open upper bound.
            int minAge = 0;
            int maxAge = 0;
            String gender = genderSelect.getParamName();

            switch (ageGroup) {
                case ALL_AGES:
                    minAge = 0;
                    maxAge = 0;
                    break;
                case AGE_14_19:
                    minAge = 14;
                    maxAge = 19;
                    break;
                case AGE_20_29:
                    minAge = 20;
                    maxAge = 29;
                    break;
                case AGE_30_39:
                    minAge = 30;
                    maxAge = 39;
                    break;
                case AGE_40_49:
                    minAge = 40;
                    maxAge = 49;
                    break;
                case AGE_50_59:
                    minAge = 50;
                    maxAge = 59;
                    break;
                case AGE_60_69:
                    minAge = 60;
                    maxAge = 69;
                    break;
                case AGE_70_PLUS:
                    minAge = 70;
                    maxAge = 999;
                    break;
            }
            requestLeaders(gender, minAge, maxAge);
        }
    }

    /**
     * Creates the three child fragments once in its constructor and keeps them in fields, so
     * getItem returns those same instances and the tasks can reach them directly.
     */
    protected class MyFragmentPagerAdapter extends FragmentPagerAdapter
    {
        private CourseSummaryFragment summaryFragment;
        private LeaderListFragment leaderListFragment;
        private AwardListFragment awardListFragment;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
            summaryFragment = new CourseSummaryFragment();
            // The summary and awards fragments get the course and activity type from this
            // fragment's fields, so those fields must be set before the adapter is constructed.
            summaryFragment.setArguments(CourseSummaryFragment.createArgs(routeCourse, activityType, userRef));
            summaryFragment.setFullScreenMap(mapLayout);

            leaderListFragment = new LeaderListFragment();
            leaderListFragment.setArguments(LeaderListFragment.createArgs());

            awardListFragment = new AwardListFragment();
            awardListFragment.setArguments(AwardListFragment.createArgs(routeCourse, activityType));
        }

        @Override
        public int getItemPosition(Object object)
        {
            // This forces all contained fragment to redraw
            return POSITION_NONE;
        }

        @Override
        public int getCount()
        {
            return ITEMS;
        }

        @Override
        public Fragment getItem(int position)
        {
            Fragment frag;
            // Positions 0 and 1 map to the summary and leader list; any other position, in
            // practice 2, maps to the awards list.
            switch (position) {
                case 0:
                    frag = summaryFragment;
                    break;
                case 1:
                    frag = leaderListFragment;
                    break;
                default:
                    frag = awardListFragment;
            }

            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // A single space is the fallback title for any position outside 0 to 2.
            CharSequence title = " ";
            switch (position) {
                case 0:
                    title = getString(R.string.routeSummary);
                    break;
                case 1:
                    title = getString(R.string.coursesLeaders);
                    break;
                case 2:
                    title = getString(R.string.courseAwards);
                    break;
            }
            return title;
        }

        public boolean onBackPressed() {
            boolean back = false;
            // If the summary's map helper exists and is not using its main layout, the map is
            // switched back to the main layout and the press is consumed. Otherwise only the
            // summary page is asked whether to consume it; the other pages never consume it here.
            if ((summaryFragment.mapLayoutHelper != null) && (!summaryFragment.mapLayoutHelper.isUsingMainLayout())) {
                summaryFragment.mapLayoutHelper.switchToMainLayout();
                back = true;
            } else {
                Fragment frag = getItem(viewPager.getCurrentItem());
                if (frag == summaryFragment) {
                    back = summaryFragment.onBackPressed();
                }
            }
            return back;
        }

    }

    /**
     * Returns the root activity type's id when there is one, otherwise the activity type's own id;
     * the leaderboard and history requests both send this value.
     */
    private String getRootActivityType() {
        String answer;
        if (activityType.getRootRef() != null) {
            answer = activityType.getRootRef().getId();
        }else {
            answer = activityType.getRef().getId();
        }
        return answer;
    }

    private class TabPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

        public TabPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Invalidating the options menu makes onCreateOptionsMenuSafe run again, which adds
            // the filter item only for page 1.
            showFilterMenuItem = (position == 1);
            getHostActivity().invalidateOptionsMenu();

        }
    }
}
