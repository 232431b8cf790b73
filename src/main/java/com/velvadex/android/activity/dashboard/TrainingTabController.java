/*
 * Runs the training tab of the dashboard: register subscribes to the event bus and fetches the
 * current month of plan data, and the fetch callback either shows the calendar, with
 * month-navigation and day-selection listeners, or, for a month with no sessions, starts a
 * sponsor-campaign fetch and shows the plan-creation entry point. Selecting a day records that day
 * and whether it is today, and setupFab uses this to show or hide the host's floating action
 * button, which opens plan creation for that day. Entry-point clicks lead to the premium upsell,
 * recurring-plan creation or dynamic-plan setup. trainingTabView is assigned only in bindTabView,
 * so that must run before register, fetchCalendar or the sponsor event handler use it.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Toast;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.TrainingPlanCreateWarningDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.trainingplan.DynamicPlanProgramsBuilder;
import com.velvadex.android.activity.trainingplan.TrainingPlanEntryPointCreateFragment;
import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.activity.trainingplan.calendar.view.DayView;
import com.velvadex.android.activity.trainingplan.calendar.view.SessionListItemView;
import com.velvadex.android.activity.trainingplan.calendar.view.WeekView;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanDistanceSelectorFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanMotivationFragment;
import com.velvadex.android.activity.trainingplan.recurring.RecurringPlanCreateFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.SponsorCampaignEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.velvadex.android.trainingplan.TrainingPlanCalendarDay;
import com.velvadex.android.trainingplan.TrainingPlanCalendarMonth;
import com.velvadex.android.trainingplan.TrainingPlanCalendarWeek;
import com.velvadex.android.trainingplan.TrainingPlanCalendarYearMonth;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.Calendar;

import javax.inject.Inject;

public class TrainingTabController extends BaseTabController
{
    private final static String TAG = "TrainingTabController";

    /**
     * Request code handed to the plan-creation fragment when the FAB opens it from the calendar.
     */
    private final static int REQUEST_CREATE_PLAN_FROM_CALENDAR = 10;

    @Inject
    AppConfig appConfig;

    @Inject
    EventBus eventBus;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    DurationFormat durationFormat;

    @Inject
    TrainingPlanManager trainingPlanManager;

    @Inject
    TrainingPlanSettings trainingPlanSettings;

    @Inject
    UserManager userManager;

    @Inject
    SponsorshipManager sponsorshipManager;

    @Inject
    PremiumManager premiumManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Set only by MyDaySelectedListener. The FAB click reads its date, and the FAB is shown only
     * after a selection has set isCurrentDay, which is assigned together with this field.
     */
    private TrainingPlanCalendarDay calendarDay;
    /**
     * Defaults to false, so the FAB stays hidden until the selected day is today's date.
     */
    private boolean isCurrentDay;
    /**
     * The month most recently requested. It is set when a fetch starts, not when it succeeds, so
     * the prev/next buttons step from the requested month even if its fetch failed.
     */
    private TrainingPlanCalendarYearMonth calendarYearMonth;
    private TrainingTabView trainingTabView;

    @Inject
    public TrainingTabController(@ForActivity Context context) {
        super(context);
    }

    /**
     * Subscribes before fetching, so sponsor-campaign events can be handled once data arrives. The
     * first fetch is for the current month and does not highlight its first day.
     */
    @Override
    public TrainingTabController register()
    {
        eventBus.register(this);

        fetchCalendar();

        return this;
    }

    @Override
    public TrainingTabController unregister()
    {
        // After this no more SponsorCampaignEvent deliveries reach this controller.
        eventBus.unregister(this);

        return this;
    }

    /**
     * The view is created on the first call and reused afterwards, so the view state and the
     * listeners attached to it survive repeated binds.
     */
    @Override
    protected TabView bindTabView(Context context) {
        if (trainingTabView == null) {
            trainingTabView = new TrainingTabView(context);
        }

        return trainingTabView;
    }

    @Override
    protected void loadAds() {
        // No ad content loaded
        ((HostActivity) context).setAds(null, null);
    }

    /**
     * After the base class has shown the tab, the FAB is refreshed, because the host's button may
     * still hold another tab's visibility and listeners.
     */
    @Override
    protected void onShowTabView() {
        super.onShowTabView();

        // update floating action button
        setupFab();
    }

    /**
     * Records that the training-plan UI has been opened at least once.
     */
    public TrainingTabController onCreate() {
        // mark the training plan UI as opened
        trainingPlanSettings.setHaveOpenedTpUi();
        return this;
    }

    /**
     * Recomputed on every resume, so a change in the device's first day of the week is applied. A
     * Monday-first setting stores false.
     */
    public TrainingTabController onResume() {
        // set week start day
        trainingPlanSettings.setWeekStartsOnSunday(!Utils.isMondayFirstDayOfWeek());

        return this;
    }

    /**
     * Otto subscriber that passes the received campaign straight to the view. It runs only while
     * registered.
     */
    @Subscribe
    public void onSponsorCampaignEvent(final SponsorCampaignEvent sponsorCampaignEvent)
    {
         trainingTabView.showSponsorCampaign(sponsorCampaignEvent.getSponsorCampaign());
    }

    private void fetchCalendar() {
        // Initial load: the current month with no first-day highlight.
        fetchCalendar(false, new TrainingPlanCalendarYearMonth());
    }

    private void fetchCalendar(TrainingPlanCalendarYearMonth calendarYearMonth) {
        // Used by month navigation, which always asks for the first day to be highlighted.
        fetchCalendar(true, calendarYearMonth);
    }

    /**
     * Shows progress, builds an empty month model and asks for its data, using the cache first and
     * the network otherwise. The callback gets its own copy of the flag and month, so it renders
     * the month it asked for even if a later request has already replaced calendarYearMonth.
     */
    private void fetchCalendar(boolean highlightFirstDay, TrainingPlanCalendarYearMonth calendarYearMonth) {
        this.calendarYearMonth = calendarYearMonth;
        trainingTabView.showProgress();
        TrainingPlanCalendarMonth calendarMonth = trainingPlanManager.createMonth(calendarYearMonth);
        trainingPlanManager.fetchTrainingPlanMonthData(
                calendarMonth,
                false,
                CachePolicy.CACHE_ELSE_NETWORK,
                new MyMonthDataAddedCallback(highlightFirstDay, calendarYearMonth));
    }

    /**
     * Does nothing while the tab is hidden. The FAB belongs to the host activity, so this tab's
     * click and long-click listeners are attached again each time, and the button is visible only
     * when the selected day is today.
     */
    private void setupFab() {
        if (isShowing) {
            FloatingActionButton fab = ((HostActivity) context).getFab();
            if (isCurrentDay) {
                fab.show();
            } else {
                fab.hide();
            }

            fab.setOnClickListener(new MyFabOnClickListener());
            fab.setOnLongClickListener(new MyFabOnLongClickListener());
        }
    }

    /**
     * Turns a goal type into an analytics entry-point name, sends the upsell event and returns the
     * same name so the caller can hand it to the upgrade screen. A goal type not listed here
     * leaves the name empty.
     */
    private String trackUpsellClick(TrainingPlanGoalType trainingPlanGoalType) {
        String entryPoint = "";
        if (trainingPlanGoalType == TrainingPlanGoalType.DISTANCE_5KM) {
            entryPoint = "training_plan_5k";
        } else if (trainingPlanGoalType == TrainingPlanGoalType.DISTANCE_10KM) {
            entryPoint = "training_plan_10k";
        } else if (trainingPlanGoalType == TrainingPlanGoalType.DISTANCE_HALF_MARATHON) {
            entryPoint = "training_plan_half";
        } else if (trainingPlanGoalType == TrainingPlanGoalType.DISTANCE_MARATHON) {
            entryPoint = "training_plan_marathon";
        } else if (trainingPlanGoalType == TrainingPlanGoalType.DISTANCE_CUSTOM) {
            entryPoint = "trianing_plan_custom";
        }

        analyticsManager.trackMvpUpsellEvent("upsell_tapped", entryPoint);

        return entryPoint;
    }

    /**
     * Opens plan creation with the calendar request code, starting from the selected day's date.
     */
    private class MyFabOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((HostActivity) context).show(TrainingPlanEntryPointCreateFragment.class,
                    TrainingPlanEntryPointCreateFragment.createArgs(REQUEST_CREATE_PLAN_FROM_CALENDAR, calendarDay.date), false);
        }
    }

    /**
     * Acts only in debug builds. In other builds it returns false, so the long press is not
     * consumed.
     */
    private class MyFabOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            boolean handled = false;

            if (appConfig.isDebug()) {
                // reset training plan popup suppression
                trainingPlanSettings.setPopupsDisabledUntil(0L);

                Toast toast = Toast.makeText(context, "Training Plans Today Popup Ignore Reset", Toast.LENGTH_SHORT);
                toast.show();

                handled = true;
            }

            return handled;
        }
    }

    /**
     * Keeps the last selected day and week views so their highlight can be cleared when another is
     * picked. A new instance comes with each calendar render, so these references do not carry
     * over between months.
     */
    private class MyDaySelectedListener implements DayView.DaySelectedListener {
        WeekView weekView;
        DayView dayView;

        @Override
        public void onDaySelected(TrainingPlanCalendarDay calendarDay, DayView dayView) {
            TrainingTabController.this.calendarDay = calendarDay;

            // clean up previous selection
            if (this.dayView != null && !this.dayView.equals(dayView)) {
                this.dayView.clear();
            }

            this.dayView = dayView;

            // Compares the selected date with the device's current date. The FAB visibility in
            // setupFab depends on this flag.
            isCurrentDay = LocalDate.fromCalendar(Calendar.getInstance()).equals(calendarDay.date);
            trainingTabView.setSelectedDay(calendarDay.date);

            setupFab();
        }

        /**
         * Clears the previous week's highlight and lists the chosen week's sessions with a fresh
         * session-selection listener.
         */
        @Override
        public void onWeekSelected(TrainingPlanCalendarWeek week, WeekView weekView) {
            // clean up previous selection
            if (this.weekView != null && !this.weekView.equals(weekView)) {
                this.weekView.clear();
            }

            this.weekView = weekView;

            trainingTabView.showSessionPlans(week, new MySessionListItemSelectedListener());
        }

        /**
         * Only records an analytics event; the selection itself is handled in onDaySelected.
         */
        @Override
        public void onDayClicked() {
            analyticsManager.trackGenericEvent(
                    AnalyticsManager.EventCategory.TRAINING_MY_PLAN,
                    "day_view",
                    null);
        }
    }

    /**
     * Distances are in metres: 21097 and 42195 are the half-marathon and marathon lengths.
     */
    private class MyOnTrainingPlanClickListener implements TrainingTabView.OnTrainingPlanClickListener
    {
        private static final int DISTANCE_5K = 5000;
        private static final int DISTANCE_10K = 10000;
        private static final int DISTANCE_21K = 21097;
        private static final int DISTANCE_42K = 42195;

        @Override
        public void onPremiumUpsellClick(TrainingPlanGoalType trainingPlanGoalType) {
            String entryPoint = trackUpsellClick(trainingPlanGoalType);

            ((HostActivity)context).show(PremiumUpgradeFragment.class,
                    PremiumUpgradeFragment.createArgs(false, false, entryPoint));
        }

        /**
         * Records the chosen goal. If a dynamic plan is already active, the user must confirm in
         * the warning dialog before navigating; Cancel leaves everything unchanged.
         */
        @Override
        public void onPlanClick(final SponsorCampaign sponsorCampaign, final TrainingPlanGoalType trainingPlanGoalType)
        {
            analyticsManager.trackGenericEvent(
                    AnalyticsManager.EventCategory.TRAINING_MY_PLAN,
                    "select_training_plan",
                    trainingPlanGoalType.getValue());
            if(trainingPlanSettings.hasActiveDynamicPlan())
            {
                final TrainingPlanCreateWarningDialog trainingPlanCreateWarningDialog = new TrainingPlanCreateWarningDialog();
                trainingPlanCreateWarningDialog.setDialogListener(new TrainingPlanCreateWarningDialog.TrainingPlanCreateWarningDialogListener()
                {
                    @Override
                    public void onContinue()
                    {
                        navigateTo(sponsorCampaign, trainingPlanGoalType);
                    }


                    @Override
                    public void onCancel()
                    {

                    }
                });
                trainingPlanCreateWarningDialog.show(((HostActivity) context).getSupportFragmentManager(),
                        "TpCreateWarningDialog");
            }
            else {
                navigateTo(sponsorCampaign, trainingPlanGoalType);
            }
        }

        @Override
        public void onRecurringPlanClick()
        {
            analyticsManager.trackGenericEvent(
                    AnalyticsManager.EventCategory.TRAINING_MY_PLAN,
                    "create_custom_training_plan",
                    null);
            final LocalDate startDate = LocalDate.fromCalendar(Calendar.getInstance());
            ((HostActivity)context).show(RecurringPlanCreateFragment.class,
                    RecurringPlanCreateFragment.createArgs(startDate),
                    false);
        }

        /**
         * Builds the dynamic-plan builder and opens the next step. With no sponsor, campaignRef
         * stays null. For example, DISTANCE_HALF_MARATHON sets 21097. A custom goal, or any goal
         * type not listed in the switch, keeps -1. Custom goals go to the distance selector, and
         * the others go straight to the motivation screen.
         */
        private void navigateTo(final SponsorCampaign sponsorCampaign, final TrainingPlanGoalType trainingPlanGoalType)
        {
            String campaignRef = null;
            if (sponsorCampaign != null) {
                campaignRef = sponsorCampaign.getRef().getHref();
            }

            int distance = -1;

            switch (trainingPlanGoalType) {
                case DISTANCE_5KM:
                    distance = DISTANCE_5K;
                    break;
                case DISTANCE_10KM:
                    distance = DISTANCE_10K;
                    break;
                case DISTANCE_HALF_MARATHON:
                    distance = DISTANCE_21K;
                    break;
                case DISTANCE_MARATHON:
                    distance = DISTANCE_42K;
                    break;
            }

            DynamicPlanProgramsBuilder planBuilder = new DynamicPlanProgramsBuilder()
                    .setStartDate(LocalDate.fromCalendar(Calendar.getInstance()))
                    .setTrainingPlanGoalType(trainingPlanGoalType)
                    .setCampaignRef(campaignRef)
                    .setTargetDistance(distance);

            if (trainingPlanGoalType == TrainingPlanGoalType.DISTANCE_CUSTOM) {
                ((HostActivity)context).show(DynamicPlanDistanceSelectorFragment.class,
                        DynamicPlanDistanceSelectorFragment.createArgs(true, planBuilder), false);
            } else {
                ((HostActivity)context).show(DynamicPlanMotivationFragment.class,
                        DynamicPlanMotivationFragment.createArgs(planBuilder), false);
            }
        }
    }

    /**
     * Opens details for a tapped session and gives each list item the activity-type and formatting
     * helpers it needs.
     */
    private class MySessionListItemSelectedListener implements SessionListItemView.SessionListItemSelected {

        @Override
        public void onSessionListItemSelected(TrainingPlanSession session) {
            MmfLogger.debug("---> session date: " + session.getDate().toString());
            // build plan url from session type and plan id
            boolean isRecurring = session.getType() == TrainingPlanType.RECURRING;
            String planUrl = isRecurring ?
                    TrainingPlanUtil.getTrainingPlanRecurringUrl() + session.getPlanId() :
                    "/v7.2/training/dynamic_plan/" + session.getPlanId();

            ((HostActivity)context).show(SessionDetailsFragment.class,
                    SessionDetailsFragment.createArgs(session.getRef().getHref(),
                    planUrl + "/"), false);

            analyticsManager.trackGenericEvent(
                    AnalyticsManager.EventCategory.TRAINING_MY_PLAN,
                    "workout_details",
                    session.getTitle());
        }


        @Override
        public ActivityTypeManager getActivityTypeManager()
        {
            return activityTypeManager;
        }

        @Override
        public ActivityTypeManagerHelper getActivityTypeManagerHelper()
        {
            return activityTypeManagerHelper;
        }

        @Override
        public DistanceFormat getDistanceFormat()
        {
            return distanceFormat;
        }

        @Override
        public DurationFormat getDurationFormat() {
            return durationFormat;
        }
    }

    /**
     * Steps back one month from the last requested month and highlights that month's first day.
     */
    private class MyPrevMonthClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            fetchCalendar(TrainingTabController.this.calendarYearMonth.getPrevYearMonth());
            analyticsManager.trackGenericEvent(
                    AnalyticsManager.EventCategory.TRAINING_MY_PLAN,
                    "previous_month",
                    null);
        }
    }

    /**
     * Steps forward one month from the last requested month and highlights that month's first day.
     */
    private class MyNextMonthClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            fetchCalendar(TrainingTabController.this.calendarYearMonth.getNextYearMonth());
            analyticsManager.trackGenericEvent(
                    AnalyticsManager.EventCategory.TRAINING_MY_PLAN,
                    "next_month",
                    null);
        }
    }

    /**
     * Carries the month and highlight flag captured when the fetch started, so the render matches
     * that request.
     */
    private class MyMonthDataAddedCallback implements TrainingPlanManager.MonthDataAddedCallback {
        final boolean highlightFirstDay;
        final TrainingPlanCalendarYearMonth calendarYearMonth;

        private MyMonthDataAddedCallback(boolean highlightFirstDay, TrainingPlanCalendarYearMonth calendarYearMonth) {
            this.highlightFirstDay = highlightFirstDay;
            this.calendarYearMonth = calendarYearMonth;
        }

        /**
         * On error only the progress indicator is hidden, and whatever content was already shown
         * stays in place.
         */
        @Override
        public void onFetched(TrainingPlanCalendarMonth month, UaException e) {
            // A failed fetch shows neither view. Otherwise, whether the month has sessions decides
            // which view is shown.
            if (e != null) {
                trainingTabView.hideProgress();
                return;
            }
            // A month with sessions gets the calendar view with new navigation and selection
            // listeners. An empty month instead starts a sponsor-campaign fetch and shows the
            // entry point, passing whether the current user displays imperial units and whether
            // premium features are enabled.
            if (month.hasSessions()) {
                trainingTabView
                        .hideProgress()
                        .showCalendar(highlightFirstDay,
                                calendarYearMonth,
                                month,
                                new MyPrevMonthClickListener(),
                                new MyNextMonthClickListener(),
                                new MyDaySelectedListener());
            } else {
                // start fetching sponsor campaigns
                sponsorshipManager.fetchSponsorCampaignsForUser();

                // show entry point
                trainingTabView
                        .hideProgress()
                        .showEntryPoint(userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL,
                                premiumManager.isPremiumFeatureEnabled(),
                                new MyOnTrainingPlanClickListener());
            }
        }
    }
}
