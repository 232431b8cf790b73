/*
 * Tells a Dagger 1 object graph what FragmentModule offers and calls the module's provider methods
 * directly. The adapter passes the graph three things: the keys of the classes that may be
 * members-injected, the module's flags, and four provider bindings. When a graph is built,
 * getBindings receives the FragmentModule instance and adds one ProvidesBinding per provider
 * method, each keyed by a fully qualified type name. Every binding keeps that same module instance
 * and forwards get() to its matching method, so every value comes from the one IBaseFragment the
 * module holds. The key strings and method names here must stay in step with FragmentModule's
 * annotation and methods.
 */
package com.velvadex.android.config.module;

import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.BaseListFragment;
import com.velvadex.android.config.IBaseFragment;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * The adapter is typed to FragmentModule. Dagger 1 finds it by adding "$$ModuleAdapter" to the
 * module's class name, so the two names must stay paired for this adapter to be picked up. If
 * FragmentModule moves package or is renamed, this class must move and be renamed with it.
 */
public final class FragmentModule$$ModuleAdapter extends ModuleAdapter<FragmentModule> {
    /**
     * Members-injection keys, one per class in FragmentModule's injects list, in the same order.
     * Each key is the "members/" prefix followed by the fully qualified class name, for example
     * "members/com.velvadex.android.activity.record.StatsView". A misspelt or missing key
     * means that class cannot be injected through this graph, even though the annotation names it.
     */
    private static final String[] INJECTS = {
        "members/com.velvadex.android.activity.feed.ActivityFeedFragment",
        "members/com.velvadex.android.activity.feed.ActivityFeedListFragment",
        "members/com.velvadex.android.activity.feed.ActivityStoryFragment",
        "members/com.velvadex.android.activity.activitytype.ActivityTypesFragment",
        "members/com.velvadex.android.activity.activitytype.ActivityTypesListFragment",
        "members/com.velvadex.android.activity.device.atlas.DowngradeAtlasFragment",
        "members/com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager",
        "members/com.velvadex.android.activity.login.AtlasPairingEntryFragment",
        "members/com.velvadex.android.activity.course.AwardListFragment",
        "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment",
        "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeFriendSelectionFragment",
        "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeTypeDialog",
        "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChooseDatesDialog",
        "members/com.velvadex.android.activity.coaching.CoachingIntervalSetupFragment",
        "members/com.velvadex.android.activity.coaching.CoachingTrainingPlanIntervalSetupFragment",
        "members/com.velvadex.android.activity.coaching.CoachingSetupFragment",
        "members/com.velvadex.android.activity.device.ConnectIntroFragment",
        "members/com.velvadex.android.activity.device.shealth.SHealthIntroFragment",
        "members/com.velvadex.android.activity.device.ConnectionDetailsFragment",
        "members/com.velvadex.android.activity.device.ConnectionFragment",
        "members/com.velvadex.android.activity.device.ConnectionPrioritiesFragment",
        "members/com.velvadex.android.activity.device.ConnectWebFragment",
        "members/com.velvadex.android.activity.course.CourseDetailsFragment",
        "members/com.velvadex.android.activity.course.CourseSummaryFragment",
        "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.CreateChallengeFragment",
        "members/com.velvadex.android.activity.goals.CreateGoalFragment",
        "members/com.velvadex.android.activity.feed.CreatePostFragment",
        "members/com.velvadex.android.activity.settings.DelayTimerSettingFragment",
        "members/com.velvadex.android.activity.device.DeviceConnectionFragment",
        "members/com.velvadex.android.sensor.btle.BleSensorHeartRate",
        "members/com.velvadex.android.record.DropPinFragment",
        "members/com.velvadex.android.social.facebook.FacebookManagerFragmentHelper",
        "members/com.velvadex.android.dal.settings.fit.FitFragment",
        "members/com.velvadex.android.activity.login.ForgotPasswordFragment",
        "members/com.velvadex.android.activity.friend.FriendListFragment",
        "members/com.velvadex.android.activity.friend.FriendSearchChoice",
        "members/com.velvadex.android.activity.friend.FriendSearchFragment",
        "members/com.velvadex.android.activity.friend.FriendServerSearch",
        "members/com.velvadex.android.activity.friend.SuggestedFriendsFragment",
        "members/com.velvadex.android.gear.GearAddDistanceDialog",
        "members/com.velvadex.android.gear.GearAddedFragment",
        "members/com.velvadex.android.gear.GearDeleteDialog",
        "members/com.velvadex.android.gear.GearEditFragment",
        "members/com.velvadex.android.gear.GearSearchBrandFragment",
        "members/com.velvadex.android.gear.GearSearchShoeFragment",
        "members/com.velvadex.android.gear.GearSetLifespanDialog",
        "members/com.velvadex.android.gear.GearTrackerFragment",
        "members/com.velvadex.android.gear.GearWelcomeFragment",
        "members/com.velvadex.android.gear.GearZapposAdFragment",
        "members/com.velvadex.android.activity.goals.GoalsFragment",
        "members/com.velvadex.android.activity.goals.GoalDetailFragment",
        "members/com.velvadex.android.debug.DebugSettingsFragment",
        "members/com.velvadex.android.activity.settings.HrZonesSettingFragment",
        "members/com.velvadex.android.activity.login.SignUpFragment",
        "members/com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment",
        "members/com.velvadex.android.activity.challenge.leaderboard.LeaderBoardListFragment",
        "members/com.velvadex.android.activity.course.LeaderListFragment",
        "members/com.velvadex.android.activity.livetracking.LiveTrackingListFragment",
        "members/com.velvadex.android.activity.record.LiveTrackingButton",
        "members/com.velvadex.android.activity.livetracking.LiveTrackingFragment",
        "members/com.velvadex.android.activity.livetracking.LiveTrackingStatFragment",
        "members/com.velvadex.android.activity.login.LocationPermissionFragment",
        "members/com.velvadex.android.activity.login.UserCreationAndLoginHelper",
        "members/com.velvadex.android.activity.login.LoginFragment",
        "members/com.velvadex.android.activity.login.CompleteAccountFragment",
        "members/com.velvadex.android.activity.login.LoginIntroFragment",
        "members/com.velvadex.android.gear.UserGearFragment",
        "members/com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment",
        "members/com.velvadex.android.activity.notifications.NotificationInboxFragment",
        "members/com.velvadex.android.activity.NotificationSettingsFragment",
        "members/com.velvadex.android.record.RecordSettingsFragment",
        "members/com.velvadex.android.graphs.line.CourseGraphFragment",
        "members/com.velvadex.android.activity.PendingWorkouts",
        "members/com.velvadex.android.activity.login.PersonalizationUserFragment",
        "members/com.velvadex.android.activity.feed.ProductCarouselFragment",
        "members/com.velvadex.android.activity.record.PoiSelectorFragment",
        "members/com.velvadex.android.activity.settings.PrivacySettingsFragment",
        "members/com.velvadex.android.premium.PremiumUpgradeFragment",
        "members/com.velvadex.android.premium.ProductFragment",
        "members/com.velvadex.android.activity.ProfileFragment",
        "members/com.velvadex.android.activity.ProfileEditFragment",
        "members/com.velvadex.android.activity.login.PrivacyStandardHelper",
        "members/com.velvadex.android.record.finish.RecordSaveFragment",
        "members/com.velvadex.android.activity.record.RecordFragment",
        "members/com.velvadex.android.activity.record.RecordStatsFragment",
        "members/com.velvadex.android.support.ZendeskCreateTicketFragment",
        "members/com.velvadex.android.activity.route.RouteDetailsFragment",
        "members/com.velvadex.android.activity.route.RoutesFragment",
        "members/com.velvadex.android.activity.route.routegenius.RouteGeniusFragment",
        "members/com.velvadex.android.activity.route.RoutesListFragment",
        "members/com.velvadex.android.activity.challenge.leaderboard.RulesFragment",
        "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.SelectFriendsFragment",
        "members/com.velvadex.android.activity.SensorConnectFragment",
        "members/com.velvadex.android.activity.settings.SettingsFragment",
        "members/com.velvadex.android.activity.SocialSettingsFragment",
        "members/com.velvadex.android.activity.record.StatsView",
        "members/com.velvadex.android.activity.debugsettings.DeeplinksTestFragment",
        "members/com.velvadex.android.tos.TosUpdateFragment",
        "members/com.velvadex.android.activity.settings.VoiceFeedbackFragment",
        "members/com.velvadex.android.activity.WebViewFragment",
        "members/com.velvadex.android.activity.DeleteAccountWebViewFragment",
        "members/com.velvadex.android.activity.workout.WorkoutEditFragment",
        "members/com.velvadex.android.workout.WorkoutAnalysisFragment",
        "members/com.velvadex.android.workout.photos.PhotoViewerFragment",
        "members/com.velvadex.android.activity.challenge.challengelist.ChallengesFragment",
        "members/com.velvadex.android.activity.challenge.challengelist.AvailableChallengesFragment",
        "members/com.velvadex.android.activity.challenge.challengelist.JoinedChallengesFragment",
        "members/com.velvadex.android.activity.challenge.challengelist.ChallengeWebViewFragment",
        "members/com.velvadex.android.activity.trainingplan.recurring.RecurringPlanCreateFragment",
        "members/com.velvadex.android.activity.trainingplan.recurring.RecurringPlanEditFragment",
        "members/com.velvadex.android.activity.trainingplan.TrainingPlanRepeatFragment",
        "members/com.velvadex.android.activity.trainingplan.TrainingPlanEntryPointCreateFragment",
        "members/com.velvadex.android.activity.trainingplan.calendar.view.SessionListItemView",
        "members/com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment",
        "members/com.velvadex.android.activity.trainingplan.recurring.SessionEditFragment",
        "members/com.velvadex.android.activity.trainingplan.dialog.TrainingPlanSessionSkipDialogFragment",
        "members/com.velvadex.android.activity.trainingplan.recurring.TrainingPlanAddNoteFragment",
        "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanMotivationFragment",
        "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanDistanceSelectorFragment",
        "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanPaceFragment",
        "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanPaceRecentWorkoutFragment",
        "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanEstimatePaceFragment",
        "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanPaceTimeDistanceFragment",
        "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanProgramListFragment",
        "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanProgramDetailsFragment",
        "members/com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanSchedulerFragment",
        "members/com.velvadex.android.activity.trainingplan.TrainingPlanTrainingDaysFragment",
        "members/com.velvadex.android.activity.device.healthbox.HealthboxIntroFragment",
        "members/com.velvadex.android.support.ZendeskMenuFragment",
        "members/com.velvadex.android.activity.dialog.AtlasConnectionErrorDialog",
        "members/com.velvadex.android.activity.dialog.AudioTypeDialog",
        "members/com.velvadex.android.activity.dialog.CoachingTypeDialog",
        "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeActivityTypesDialog",
        "members/com.velvadex.android.activity.feed.PopupMenuHelper",
        "members/com.velvadex.android.activity.device.ConnectionPriorityDialog",
        "members/com.velvadex.android.activity.dialog.CourseLeaderDialog",
        "members/com.velvadex.android.stats.record.CustomizeStatDialog",
        "members/com.velvadex.android.activity.dialog.DistanceDialog",
        "members/com.velvadex.android.activity.dialog.DistancePickerDialogFragment",
        "members/com.velvadex.android.activity.dialog.DurationDialog",
        "members/com.velvadex.android.activity.dialog.DurationPickerDialogFragment",
        "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.DurationTypeDialog",
        "members/com.velvadex.android.activity.dialog.FeedbackDistanceDialog",
        "members/com.velvadex.android.activity.dialog.FeedbackDurationDialog",
        "members/com.velvadex.android.activity.friend.FriendOptionDialog",
        "members/com.velvadex.android.activity.goals.GoalActivityTypeDialog",
        "members/com.velvadex.android.activity.goals.GoalDurationDialog",
        "members/com.velvadex.android.activity.goals.GoalStartDateDialog",
        "members/com.velvadex.android.activity.goals.GoalTypeDialog",
        "members/com.velvadex.android.activity.dialog.HeightDialog",
        "members/com.velvadex.android.activity.goals.NumberEntryDialog",
        "members/com.velvadex.android.activity.dialog.PhotoDialog",
        "members/com.velvadex.android.activity.dialog.PaceDialog",
        "members/com.velvadex.android.activity.dialog.PoiFlagDialog",
        "members/com.velvadex.android.activity.dialog.PoolLengthDialog",
        "members/com.velvadex.android.activity.dialog.PowerDialog",
        "members/com.velvadex.android.activity.dialog.PremiumNagDialog",
        "members/com.velvadex.android.activity.dialog.PremiumUpgradeDialog",
        "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.RecurrenceDialog",
        "members/com.velvadex.android.activity.dialog.RepetitionsDialog",
        "members/com.velvadex.android.activity.dialog.ShareWorkoutDialog",
        "members/com.velvadex.android.activity.dialog.SocialCommentDialog",
        "members/com.velvadex.android.activity.dialog.SocialPrivacyUpdateDialog",
        "members/com.velvadex.android.activity.dialog.SpeedDialog",
        "members/com.velvadex.android.activity.dialog.SplitsPickerDialog",
        "members/com.velvadex.android.activity.record.StatTypeDialog",
        "members/com.velvadex.android.activity.dialog.TireSizeDialog",
        "members/com.velvadex.android.activity.dialog.WeightPickerDialog",
        "members/com.velvadex.android.ads.EmailAdConfirmationDialog",
        "members/com.velvadex.android.activity.dialog.CountingCaloriesDialog",
        "members/com.velvadex.android.record.DelayStartTimerDialog",
        "members/com.velvadex.android.activity.dialog.TextInputDialog",
        "members/com.velvadex.android.activity.settings.HrZoneEditDialog",
        "members/com.velvadex.android.activity.dashboard.FatigueInsightCard",
        "members/com.velvadex.android.activity.dashboard.RecoveryInfoCard",
        "members/com.velvadex.android.activity.dialog.PrivacyAlertDialogFragment",
        "members/com.velvadex.android.activity.dialog.TrainingPlanEditDialogFragment",
        "members/com.velvadex.android.activity.dialog.TrainingPlanPairWorkoutDialogFragment",
        "members/com.velvadex.android.activity.dialog.TrainingPlanEditWorkoutDialogFragment",
        "members/com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog",
        "members/com.velvadex.android.activity.dialog.PlusAppDeprecationDialog",
        "members/com.velvadex.android.activity.map.MapFragment",
        "members/com.velvadex.android.activity.feed.FeedItem",
        "members/com.velvadex.android.activity.feed.WorkoutFeedItem",
        "members/com.velvadex.android.activity.feed.FriendshipItem",
        "members/com.velvadex.android.activity.feed.SuggestedFriendsItem",
        "members/com.velvadex.android.activity.feed.ProductCarouselItem",
        "members/com.velvadex.android.activity.feed.AdItem",
        "members/com.velvadex.android.activity.feed.StatusPostItem",
        "members/com.velvadex.android.activity.feed.GroupItem",
        "members/com.velvadex.android.activity.feed.SuggestedChallengeItem",
        "members/com.velvadex.android.activity.feed.FeedRecyclerAdapter",
        "members/com.velvadex.android.activity.goals.GoalsAdapter",
        "members/com.velvadex.android.activity.workout.WorkoutsListAdapter",
        "members/com.velvadex.android.activity.notifications.adapters.NotificationInboxAdapter",
        "members/com.velvadex.android.activity.debugsettings.DeeplinksTestAdapter",
        "members/com.velvadex.android.activity.workout.WorkoutMapFragment",
        "members/com.velvadex.android.activity.dialog.TrainingPlanTodayDialog",
        "members/com.velvadex.android.activity.dialog.TrainingPlanCreateWarningDialog",
        "members/com.velvadex.android.activity.dialog.TrainingPlanCoachInfoDialog",
        "members/com.velvadex.android.activity.feed.SuggestedFriendView",
        "members/com.velvadex.android.activity.feed.ProductCarouselItemView",
        "members/com.velvadex.android.activity.feed.ProductCarouselUaShopItemView",
        "members/com.velvadex.android.activity.feed.ProductCarouselUaWebsiteItemView",
        "members/com.velvadex.android.activity.mfp.MyFitnessPalConnectFragment",
        "members/com.velvadex.android.ads.AdView",
        "members/com.velvadex.android.activity.social.LikeSummaryFragment",
        "members/com.velvadex.android.activity.social.LikeSummaryAdapter",
        "members/com.velvadex.android.record.intro.RecordIntroCarouselFragment",
        "members/com.velvadex.android.analytics.AnalyticsToolFragment",
        "members/com.velvadex.android.workout.MapDetailsFragment",
        "members/com.velvadex.android.activity.dashboard.DashboardFragment",
        "members/com.velvadex.android.ui.widget.BottomSheetAttachmentDialog",
        "members/com.velvadex.android.activity.CustomChromeTabHelper",
        "members/com.velvadex.android.activity.feed.PrivacyErrorDialog",
        "members/com.velvadex.android.activity.dialog.ReportContentDialogFragment",
        "members/com.velvadex.android.activity.components.CommentsView",
        "members/com.velvadex.android.workout.WorkoutDetailFragment",
        "members/com.velvadex.android.activity.record.WorkoutTrimmerFragment",
        "members/com.velvadex.android.activity.login.NewCommunityWelcomeFragment",
        "members/com.velvadex.android.ShoeGuideWebFragment",
        "members/com.velvadex.android.workout.GaitCoachingFragment",
    };

    /**
     * The array is empty because the module's annotation declares no staticInjections. So building
     * a graph with this module never asks for static fields to be injected on any class.
     */
    private static final Class<?>[] STATIC_INJECTIONS = {
    };

    /**
     * The array is empty because the annotation declares no includes. The link to ActivityModule
     * comes from addsTo, and no constructor argument here carries addsTo. Any module that
     * FragmentModule should pull in directly would have to be listed both here and in the
     * annotation.
     */
    private static final Class<?>[] INCLUDES = {
    };

    /**
     * The constructor is public and takes no arguments, so the loader can create the adapter
     * without knowing anything about FragmentModule's own constructor, which needs a fragment.
     */
    public FragmentModule$$ModuleAdapter() {
        // The arguments follow ModuleAdapter's order: the module class, the injectable keys, the
        // static injections, then overrides, includes, complete and library. Overrides is false,
        // so these four bindings may not replace existing bindings for the same keys. The final
        // true, true match the annotation's complete = true and library = true. If the annotation
        // flags change, these literals must change with them.
        super(FragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    /**
     * The graph calls this once per module instance when it collects bindings. The module passed
     * in is the one whose fragment all four bindings will hand out. These keys are bare type
     * names, without the "members/" prefix used in INJECTS, because they name instances of a type
     * that other classes can depend on, not field injection into that type.
     */
    @Override
    public void getBindings(BindingsGroup map, FragmentModule module) {
        // The IBaseFragment binding is the only one whose provider returns the stored fragment
        // without a cast. A request for this key therefore works whatever concrete fragment the
        // module was built with.
        map.contributeProvidesBinding("com.velvadex.android.config.IBaseFragment", new ProvidesIBaseFragmentProvidesAdapter(module));
        // Registering this key does not check the fragment's type. The cast in
        // providesBaseFragment runs only when something in the graph actually depends on
        // BaseFragment.
        map.contributeProvidesBinding("com.velvadex.android.config.BaseFragment", new ProvidesBaseFragmentProvidesAdapter(module));
        // Like the line above, this only registers the binding. Whether the fragment really is a
        // BaseListFragment is found out later, at the first request for this key.
        map.contributeProvidesBinding("com.velvadex.android.config.BaseListFragment", new ProvidesBaseListFragmentProvidesAdapter(module));
        // Each contributed binding is a new adapter object that holds the same module reference.
        // Four keys map to four providers, and all of them return one underlying fragment
        // reference.
        map.contributeProvidesBinding("com.velvadex.android.config.BaseDialogFragment", new ProvidesBaseDialogFragmentProvidesAdapter(module));
    }

    /**
     * This binding serves the BaseDialogFragment key. The class is static, so it holds only the
     * module it was given and no reference to the enclosing adapter. The other three binding
     * classes follow the same pattern and differ only in key, method name and return type.
     */
    public static final class ProvidesBaseDialogFragmentProvidesAdapter extends ProvidesBinding<BaseDialogFragment> {
        /**
         * This is the module instance passed to getBindings. It is held for the life of the
         * binding so that get() always calls the same module, and through it the same fragment.
         */
        private final FragmentModule module;

        /**
         * The binding is built once per graph, from getBindings. The provider method does not run
         * here, so building the binding never triggers the cast in providesBaseDialogFragment.
         */
        public ProvidesBaseDialogFragmentProvidesAdapter(FragmentModule module) {
            // The super arguments are the key, the singleton flag, the owning module class name
            // and the provider method name. The flag is true because the provider carries
            // @Singleton, so the graph keeps the first value it gets. The class and method names
            // identify this binding when the graph describes or reports it.
            super("com.velvadex.android.config.BaseDialogFragment", true, "com.velvadex.android.config.module.FragmentModule", "providesBaseDialogFragment");
            // The module is stored after super because get() needs it. The graph calls get() only
            // after construction has finished.
            this.module = module;
            // Marking the binding as a library binding keeps the graph from reporting it as unused
            // when nothing injected through this graph depends on BaseDialogFragment. This matches
            // the module's library = true.
            setLibrary(true);
        }

        /**
         * The graph calls get() whenever it needs a BaseDialogFragment. Because the binding is a
         * singleton, the graph reuses the first result instead of calling again.
         */
        @Override
        public BaseDialogFragment get() {
            // This calls the package-private provider directly. It works because this class sits
            // in the same package as FragmentModule. A ClassCastException from the cast inside the
            // provider surfaces here.
            return module.providesBaseDialogFragment();
        }
    }

    /**
     * This binding serves the BaseListFragment key. It has the same shape as the dialog binding
     * above: it stores one module and delegates get() to one provider method.
     */
    public static final class ProvidesBaseListFragmentProvidesAdapter extends ProvidesBinding<BaseListFragment> {
        /**
         * The same module instance that the other three bindings from this getBindings call also
         * hold.
         */
        private final FragmentModule module;

        /**
         * Construction only records the key and the module. It does not check that the module's
         * fragment is a BaseListFragment.
         */
        public ProvidesBaseListFragmentProvidesAdapter(FragmentModule module) {
            // The singleton flag is true because of @Singleton on providesBaseListFragment. The
            // method name "providesBaseListFragment" must match the real method name for the
            // binding to be described correctly.
            super("com.velvadex.android.config.BaseListFragment", true, "com.velvadex.android.config.module.FragmentModule", "providesBaseListFragment");
            // The module is kept so that get() can forward to it.
            this.module = module;
            // Library marking stops a missing BaseListFragment dependant from being reported as an
            // unused binding. Screens that are not list fragments can therefore use this module
            // without graph errors.
            setLibrary(true);
        }

        /**
         * The graph calls this on the first request for BaseListFragment and keeps the result for
         * the rest of that graph's life.
         */
        @Override
        public BaseListFragment get() {
            // The provider casts the stored fragment. If the module was built with a fragment that
            // is not a BaseListFragment, the first request for this type throws ClassCastException
            // here, not when the graph is built.
            return module.providesBaseListFragment();
        }
    }

    /**
     * This binding serves the BaseFragment key. It follows the same pattern of one stored module
     * and one delegated provider call.
     */
    public static final class ProvidesBaseFragmentProvidesAdapter extends ProvidesBinding<BaseFragment> {
        /**
         * The module whose single fragment this binding hands out.
         */
        private final FragmentModule module;

        /**
         * Like the other bindings, it is created per graph from getBindings. It does nothing with
         * the fragment until get() is called.
         */
        public ProvidesBaseFragmentProvidesAdapter(FragmentModule module) {
            // The arguments are the key "com.velvadex.android.config.BaseFragment", singleton
            // true, then the owning module and the provider method name. The key must match the
            // one used in getBindings and the one dependants ask for.
            super("com.velvadex.android.config.BaseFragment", true, "com.velvadex.android.config.module.FragmentModule", "providesBaseFragment");
            // The module is stored for later delegation.
            this.module = module;
            // The binding is marked as a library binding, so the graph raises no unused-binding
            // report when nothing depends on BaseFragment.
            setLibrary(true);
        }

        /**
         * Called when a dependant of BaseFragment is being satisfied. The singleton flag means the
         * provider runs at most once per successful request path.
         */
        @Override
        public BaseFragment get() {
            // The provider casts the stored IBaseFragment to BaseFragment. It succeeds only if the
            // module's fragment is in fact a BaseFragment.
            return module.providesBaseFragment();
        }
    }

    /**
     * This binding serves the IBaseFragment key. It is the one binding whose value needs no cast,
     * so it can be requested for any fragment the module was built with.
     */
    public static final class ProvidesIBaseFragmentProvidesAdapter extends ProvidesBinding<IBaseFragment> {
        /**
         * The same module instance held by the other bindings created in the same getBindings
         * call.
         */
        private final FragmentModule module;

        /**
         * Built from getBindings with the module the graph was given.
         */
        public ProvidesIBaseFragmentProvidesAdapter(FragmentModule module) {
            // Singleton is true to match @Singleton on providesIBaseFragment. Since the module
            // field is final, repeated calls would return the same reference anyway.
            super("com.velvadex.android.config.IBaseFragment", true, "com.velvadex.android.config.module.FragmentModule", "providesIBaseFragment");
            // The module is stored so get() can reach its fragment.
            this.module = module;
            // The binding is marked as a library binding, so an unused IBaseFragment key is not
            // reported as a graph problem.
            setLibrary(true);
        }

        /**
         * The graph calls this for any dependant of IBaseFragment.
         */
        @Override
        public IBaseFragment get() {
            // Returns whatever the module was constructed with, including null if null was passed,
            // because the provider does no check.
            return module.providesIBaseFragment();
        }
    }
}
