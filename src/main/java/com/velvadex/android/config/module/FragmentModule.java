/*
 * Gives one fragment its own Dagger 1 object graph. A FragmentModule wraps a single fragment,
 * passed as an IBaseFragment, and offers it under four types: the interface itself and three base
 * classes. Injected classes can ask for whichever type they need. The annotation names
 * ActivityModule as the graph this one adds to, so classes injected here can also use the
 * activity-level bindings. The injects list names the classes that may be members-injected through
 * the graph. The matching adapter in this package reads these settings and routes every request
 * for the four types to the provider methods below. All four providers return the same stored
 * reference, and three of them narrow it with a cast.
 */
package com.velvadex.android.config.module;

import com.velvadex.android.ShoeGuideWebFragment;
import com.velvadex.android.activity.CustomChromeTabHelper;
import com.velvadex.android.activity.DeleteAccountWebViewFragment;
import com.velvadex.android.activity.NotificationSettingsFragment;
import com.velvadex.android.activity.PendingWorkouts;
import com.velvadex.android.activity.ProfileEditFragment;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.activity.SocialSettingsFragment;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.activitytype.ActivityTypesFragment;
import com.velvadex.android.activity.activitytype.ActivityTypesListFragment;
import com.velvadex.android.activity.challenge.challengelist.AvailableChallengesFragment;
import com.velvadex.android.activity.challenge.challengelist.ChallengeWebViewFragment;
import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.challengelist.JoinedChallengesFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeActivityTypesDialog;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeFriendSelectionFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeTypeDialog;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChooseDatesDialog;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.CreateChallengeFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.DurationTypeDialog;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.RecurrenceDialog;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.SelectFriendsFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardListFragment;
import com.velvadex.android.activity.challenge.leaderboard.RulesFragment;
import com.velvadex.android.activity.coaching.CoachingIntervalSetupFragment;
import com.velvadex.android.activity.coaching.CoachingSetupFragment;
import com.velvadex.android.activity.coaching.CoachingTrainingPlanIntervalSetupFragment;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.activity.course.AwardListFragment;
import com.velvadex.android.activity.course.CourseDetailsFragment;
import com.velvadex.android.activity.course.CourseSummaryFragment;
import com.velvadex.android.activity.course.LeaderListFragment;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.FatigueInsightCard;
import com.velvadex.android.activity.dashboard.RecoveryInfoCard;
import com.velvadex.android.activity.debugsettings.DeeplinksTestAdapter;
import com.velvadex.android.activity.debugsettings.DeeplinksTestFragment;
import com.velvadex.android.activity.device.ConnectIntroFragment;
import com.velvadex.android.activity.device.ConnectWebFragment;
import com.velvadex.android.activity.device.ConnectionDetailsFragment;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.device.ConnectionPrioritiesFragment;
import com.velvadex.android.activity.device.ConnectionPriorityDialog;
import com.velvadex.android.activity.device.DeviceConnectionFragment;
import com.velvadex.android.sensor.btle.BleSensorHeartRate;
import com.velvadex.android.activity.device.atlas.DowngradeAtlasFragment;
import com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment;
import com.velvadex.android.activity.device.healthbox.HealthboxIntroFragment;
import com.velvadex.android.activity.device.shealth.SHealthIntroFragment;
import com.velvadex.android.activity.dialog.AtlasConnectionErrorDialog;
import com.velvadex.android.activity.dialog.AudioTypeDialog;
import com.velvadex.android.activity.dialog.CoachingTypeDialog;
import com.velvadex.android.activity.dialog.CountingCaloriesDialog;
import com.velvadex.android.activity.dialog.CourseLeaderDialog;
import com.velvadex.android.activity.dialog.DistanceDialog;
import com.velvadex.android.activity.dialog.DistancePickerDialogFragment;
import com.velvadex.android.activity.dialog.DurationDialog;
import com.velvadex.android.activity.dialog.DurationPickerDialogFragment;
import com.velvadex.android.activity.dialog.FeedbackDistanceDialog;
import com.velvadex.android.activity.dialog.FeedbackDurationDialog;
import com.velvadex.android.activity.dialog.HeightDialog;
import com.velvadex.android.activity.dialog.PaceDialog;
import com.velvadex.android.activity.dialog.PhotoDialog;
import com.velvadex.android.activity.dialog.PlusAppDeprecationDialog;
import com.velvadex.android.activity.dialog.PoiFlagDialog;
import com.velvadex.android.activity.dialog.PoolLengthDialog;
import com.velvadex.android.activity.dialog.PowerDialog;
import com.velvadex.android.activity.dialog.PremiumNagDialog;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.dialog.PrivacyAlertDialogFragment;
import com.velvadex.android.activity.dialog.RepetitionsDialog;
import com.velvadex.android.activity.dialog.ReportContentDialogFragment;
import com.velvadex.android.activity.dialog.ShareWorkoutDialog;
import com.velvadex.android.activity.dialog.SocialCommentDialog;
import com.velvadex.android.activity.dialog.SocialPrivacyUpdateDialog;
import com.velvadex.android.activity.dialog.SpeedDialog;
import com.velvadex.android.activity.dialog.SplitsPickerDialog;
import com.velvadex.android.activity.dialog.TextInputDialog;
import com.velvadex.android.activity.dialog.TireSizeDialog;
import com.velvadex.android.activity.dialog.TrainingPlanCoachInfoDialog;
import com.velvadex.android.activity.dialog.TrainingPlanCreateWarningDialog;
import com.velvadex.android.activity.dialog.TrainingPlanEditDialogFragment;
import com.velvadex.android.activity.dialog.TrainingPlanEditWorkoutDialogFragment;
import com.velvadex.android.activity.dialog.TrainingPlanPairWorkoutDialogFragment;
import com.velvadex.android.activity.dialog.TrainingPlanTodayDialog;
import com.velvadex.android.activity.dialog.WeightPickerDialog;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.feed.ActivityFeedListFragment;
import com.velvadex.android.activity.feed.ActivityStoryFragment;
import com.velvadex.android.activity.feed.AdItem;
import com.velvadex.android.activity.feed.CreatePostFragment;
import com.velvadex.android.activity.feed.FeedItem;
import com.velvadex.android.activity.feed.FeedRecyclerAdapter;
import com.velvadex.android.activity.feed.FriendshipItem;
import com.velvadex.android.activity.feed.GroupItem;
import com.velvadex.android.activity.feed.PopupMenuHelper;
import com.velvadex.android.activity.feed.PrivacyErrorDialog;
import com.velvadex.android.activity.feed.ProductCarouselFragment;
import com.velvadex.android.activity.feed.ProductCarouselItem;
import com.velvadex.android.activity.feed.ProductCarouselItemView;
import com.velvadex.android.activity.feed.ProductCarouselUaShopItemView;
import com.velvadex.android.activity.feed.ProductCarouselUaWebsiteItemView;
import com.velvadex.android.activity.feed.StatusPostItem;
import com.velvadex.android.activity.feed.SuggestedChallengeItem;
import com.velvadex.android.activity.feed.SuggestedFriendView;
import com.velvadex.android.activity.feed.SuggestedFriendsItem;
import com.velvadex.android.activity.feed.WorkoutFeedItem;
import com.velvadex.android.activity.friend.FriendListFragment;
import com.velvadex.android.activity.friend.FriendOptionDialog;
import com.velvadex.android.activity.friend.FriendSearchChoice;
import com.velvadex.android.activity.friend.FriendSearchFragment;
import com.velvadex.android.activity.friend.FriendServerSearch;
import com.velvadex.android.activity.friend.SuggestedFriendsFragment;
import com.velvadex.android.activity.goals.CreateGoalFragment;
import com.velvadex.android.activity.goals.GoalActivityTypeDialog;
import com.velvadex.android.activity.goals.GoalDetailFragment;
import com.velvadex.android.activity.goals.GoalDurationDialog;
import com.velvadex.android.activity.goals.GoalStartDateDialog;
import com.velvadex.android.activity.goals.GoalTypeDialog;
import com.velvadex.android.activity.goals.GoalsAdapter;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.activity.goals.NumberEntryDialog;
import com.velvadex.android.activity.livetracking.LiveTrackingFragment;
import com.velvadex.android.activity.livetracking.LiveTrackingListFragment;
import com.velvadex.android.activity.livetracking.LiveTrackingStatFragment;
import com.velvadex.android.activity.login.AtlasPairingEntryFragment;
import com.velvadex.android.activity.login.CompleteAccountFragment;
import com.velvadex.android.activity.login.ForgotPasswordFragment;
import com.velvadex.android.activity.login.LocationPermissionFragment;
import com.velvadex.android.activity.login.LoginFragment;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.activity.login.NewCommunityWelcomeFragment;
import com.velvadex.android.activity.login.PersonalizationUserFragment;
import com.velvadex.android.activity.login.PrivacyStandardHelper;
import com.velvadex.android.activity.login.SignUpFragment;
import com.velvadex.android.activity.login.UserCreationAndLoginHelper;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.activity.mfp.MyFitnessPalConnectFragment;
import com.velvadex.android.activity.notifications.NotificationInboxFragment;
import com.velvadex.android.activity.notifications.adapters.NotificationInboxAdapter;
import com.velvadex.android.activity.record.LiveTrackingButton;
import com.velvadex.android.activity.record.PoiSelectorFragment;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.RecordStatsFragment;
import com.velvadex.android.activity.record.StatTypeDialog;
import com.velvadex.android.activity.record.StatsView;
import com.velvadex.android.activity.record.WorkoutTrimmerFragment;
import com.velvadex.android.activity.route.RouteDetailsFragment;
import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.activity.route.RoutesListFragment;
import com.velvadex.android.activity.route.routegenius.RouteGeniusFragment;
import com.velvadex.android.activity.settings.DelayTimerSettingFragment;
import com.velvadex.android.activity.settings.HrZoneEditDialog;
import com.velvadex.android.activity.settings.HrZonesSettingFragment;
import com.velvadex.android.activity.settings.PrivacySettingsFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.activity.settings.VoiceFeedbackFragment;
import com.velvadex.android.activity.social.LikeSummaryAdapter;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.activity.trainingplan.TrainingPlanEntryPointCreateFragment;
import com.velvadex.android.activity.trainingplan.TrainingPlanRepeatFragment;
import com.velvadex.android.activity.trainingplan.TrainingPlanTrainingDaysFragment;
import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.activity.trainingplan.calendar.view.SessionListItemView;
import com.velvadex.android.activity.trainingplan.dialog.TrainingPlanSessionSkipDialogFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanDistanceSelectorFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanEstimatePaceFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanMotivationFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanPaceFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanPaceRecentWorkoutFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanPaceTimeDistanceFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanProgramDetailsFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanProgramListFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanSchedulerFragment;
import com.velvadex.android.activity.trainingplan.recurring.RecurringPlanCreateFragment;
import com.velvadex.android.activity.trainingplan.recurring.RecurringPlanEditFragment;
import com.velvadex.android.activity.trainingplan.recurring.SessionEditFragment;
import com.velvadex.android.activity.trainingplan.recurring.TrainingPlanAddNoteFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.activity.workout.WorkoutMapFragment;
import com.velvadex.android.activity.workout.WorkoutsListAdapter;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.ads.EmailAdConfirmationDialog;
import com.velvadex.android.analytics.AnalyticsToolFragment;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.BaseListFragment;
import com.velvadex.android.config.IBaseFragment;
import com.velvadex.android.dal.settings.fit.FitFragment;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.gear.GearAddDistanceDialog;
import com.velvadex.android.gear.GearAddedFragment;
import com.velvadex.android.gear.GearDeleteDialog;
import com.velvadex.android.gear.GearEditFragment;
import com.velvadex.android.gear.GearSearchBrandFragment;
import com.velvadex.android.gear.GearSearchShoeFragment;
import com.velvadex.android.gear.GearSetLifespanDialog;
import com.velvadex.android.gear.GearTrackerFragment;
import com.velvadex.android.gear.GearWelcomeFragment;
import com.velvadex.android.gear.GearZapposAdFragment;
import com.velvadex.android.gear.UserGearFragment;
import com.velvadex.android.graphs.line.CourseGraphFragment;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.premium.ProductFragment;
import com.velvadex.android.record.DelayStartTimerDialog;
import com.velvadex.android.record.DropPinFragment;
import com.velvadex.android.record.RecordSettingsFragment;
import com.velvadex.android.record.finish.RecordSaveFragment;
import com.velvadex.android.record.intro.RecordIntroCarouselFragment;
import com.velvadex.android.social.facebook.FacebookManagerFragmentHelper;
import com.velvadex.android.stats.record.CustomizeStatDialog;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.support.ZendeskMenuFragment;
import com.velvadex.android.tos.TosUpdateFragment;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog;
import com.velvadex.android.workout.GaitCoachingFragment;
import com.velvadex.android.workout.MapDetailsFragment;
import com.velvadex.android.workout.WorkoutAnalysisFragment;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.velvadex.android.workout.photos.PhotoViewerFragment;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * addsTo makes this module an extension of a graph built from ActivityModule, so its dependencies
 * may be satisfied by activity-level bindings. complete = true means that every dependency of the
 * listed classes must be met by this module together with that parent graph. library = true keeps
 * the four providers from being flagged as unused when a screen needs only some of them. The list
 * holds views, adapters, helpers, feed items and dialogs as well as fragments. A new class that
 * needs injection through this graph must be added here, or it cannot be injected through it.
 */
@dagger.Module(
        addsTo =  ActivityModule.class,
        injects = {
                ActivityFeedFragment.class,
                ActivityFeedListFragment.class,
                ActivityStoryFragment.class,
                ActivityTypesFragment.class,
                ActivityTypesListFragment.class,
                DowngradeAtlasFragment.class,
                AtlasFirmwareUpdateManager.class,
                AtlasPairingEntryFragment.class,
                AwardListFragment.class,
                ChallengeDetailsFragment.class,
                ChallengeFriendSelectionFragment.class,
                ChallengeTypeDialog.class,
                ChooseDatesDialog.class,
                CoachingIntervalSetupFragment.class,
                CoachingTrainingPlanIntervalSetupFragment.class,
                CoachingSetupFragment.class,
                ConnectIntroFragment.class,
                SHealthIntroFragment.class,
                ConnectionDetailsFragment.class,
                ConnectionFragment.class,
                ConnectionPrioritiesFragment.class,
                ConnectWebFragment.class,
                CourseDetailsFragment.class,
                CourseSummaryFragment.class,
				CreateChallengeFragment.class,
				CreateGoalFragment.class,
				CreatePostFragment.class,
                DelayTimerSettingFragment.class,
                DeviceConnectionFragment.class,
                BleSensorHeartRate.class,
                DropPinFragment.class,
                FacebookManagerFragmentHelper.class,
                FitFragment.class,
	            ForgotPasswordFragment.class,
	            FriendListFragment.class,
	            FriendSearchChoice.class,
	            FriendSearchFragment.class,
	            FriendServerSearch.class,
                SuggestedFriendsFragment.class,
                GearAddDistanceDialog.class,
                GearAddedFragment.class,
                GearDeleteDialog.class,
                GearEditFragment.class,
                GearSearchBrandFragment.class,
                GearSearchShoeFragment.class,
                GearSetLifespanDialog.class,
                GearTrackerFragment.class,
                GearWelcomeFragment.class,
                GearZapposAdFragment.class,
                GoalsFragment.class,
                GoalDetailFragment.class,
				DebugSettingsFragment.class,
                HrZonesSettingFragment.class,
				SignUpFragment.class,
				LeaderBoardFragment.class,
                LeaderBoardListFragment.class,
                LeaderListFragment.class,
                LiveTrackingListFragment.class,
                LiveTrackingButton.class,
                LiveTrackingFragment.class,
                LiveTrackingStatFragment.class,
                LocationPermissionFragment.class,
                UserCreationAndLoginHelper.class,
                LoginFragment.class,
                CompleteAccountFragment.class,
                LoginIntroFragment.class,
                UserGearFragment.class,
                ManualAtlasPairingFragment.class,
                NotificationInboxFragment.class,
                NotificationSettingsFragment.class,
                RecordSettingsFragment.class,
                CourseGraphFragment.class,
                PendingWorkouts.class,
                PersonalizationUserFragment.class,
                ProductCarouselFragment.class,
                PoiSelectorFragment.class,
                PrivacySettingsFragment.class,
                PremiumUpgradeFragment.class,
                ProductFragment.class,
                ProfileFragment.class,
                ProfileEditFragment.class,
                PrivacyStandardHelper.class,
                RecordSaveFragment.class,
                RecordFragment.class,
                RecordStatsFragment.class,
                ZendeskCreateTicketFragment.class,
                RouteDetailsFragment.class,
                RoutesFragment.class,
				RouteGeniusFragment.class,
                RoutesListFragment.class,
                RulesFragment.class,
                SelectFriendsFragment.class,
                SensorConnectFragment.class,
                SettingsFragment.class,
                SocialSettingsFragment.class,
                StatsView.class,
                DeeplinksTestFragment.class,
                TosUpdateFragment.class,
                VoiceFeedbackFragment.class,
                WebViewFragment.class,
                DeleteAccountWebViewFragment.class,
                WorkoutEditFragment.class,
                WorkoutAnalysisFragment.class,
                PhotoViewerFragment.class,
                ChallengesFragment.class,
                AvailableChallengesFragment.class,
                JoinedChallengesFragment.class,
                ChallengeWebViewFragment.class,
                RecurringPlanCreateFragment.class,
                RecurringPlanEditFragment.class,
                TrainingPlanRepeatFragment.class,
                TrainingPlanEntryPointCreateFragment.class,
                SessionListItemView.class,
                SessionDetailsFragment.class,
                SessionEditFragment.class,
                TrainingPlanSessionSkipDialogFragment.class,
                TrainingPlanAddNoteFragment.class,
                DynamicPlanMotivationFragment.class,
                DynamicPlanDistanceSelectorFragment.class,
                DynamicPlanPaceFragment.class,
                DynamicPlanPaceRecentWorkoutFragment.class,
                DynamicPlanEstimatePaceFragment.class,
                DynamicPlanPaceTimeDistanceFragment.class,
                DynamicPlanProgramListFragment.class,
                DynamicPlanProgramDetailsFragment.class,
                DynamicPlanSchedulerFragment.class,
                TrainingPlanTrainingDaysFragment.class,
                HealthboxIntroFragment.class,
                ZendeskMenuFragment.class,
                AtlasConnectionErrorDialog.class,
                AudioTypeDialog.class,
                CoachingTypeDialog.class,
                ChallengeActivityTypesDialog.class,
                PopupMenuHelper.class,
                ConnectionPriorityDialog.class,
                CourseLeaderDialog.class,
                CustomizeStatDialog.class,
                DistanceDialog.class,
                DistancePickerDialogFragment.class,
                DurationDialog.class,
                DurationPickerDialogFragment.class,
                DurationTypeDialog.class,
                FeedbackDistanceDialog.class,
                FeedbackDurationDialog.class,
                FriendOptionDialog.class,
                GoalActivityTypeDialog.class,
                GoalDurationDialog.class,
                GoalStartDateDialog.class,
                GoalTypeDialog.class,
                HeightDialog.class,
                NumberEntryDialog.class,
                PhotoDialog.class,
                PaceDialog.class,
                PoiFlagDialog.class,
                PoolLengthDialog.class,
                PowerDialog.class,
                PremiumNagDialog.class,
                PremiumUpgradeDialog.class,
                RecurrenceDialog.class,
                RepetitionsDialog.class,
                ShareWorkoutDialog.class,
                SocialCommentDialog.class,
                SocialPrivacyUpdateDialog.class,
                SpeedDialog.class,
                SplitsPickerDialog.class,
                StatTypeDialog.class,
                TireSizeDialog.class,
                WeightPickerDialog.class,
                EmailAdConfirmationDialog.class,
                CountingCaloriesDialog.class,
                DelayStartTimerDialog.class,
                TextInputDialog.class,
                HrZoneEditDialog.class,
                FatigueInsightCard.class,
                RecoveryInfoCard.class,
                PrivacyAlertDialogFragment.class,
                TrainingPlanEditDialogFragment.class,
                TrainingPlanPairWorkoutDialogFragment.class,
                TrainingPlanEditWorkoutDialogFragment.class,
                PhotoOptionsBottomSheetDialog.class,
                PlusAppDeprecationDialog.class,
                MapFragment.class,
                FeedItem.class,
                WorkoutFeedItem.class,
                FriendshipItem.class,
                SuggestedFriendsItem.class,
                ProductCarouselItem.class,
                AdItem.class,
                StatusPostItem.class,
                GroupItem.class,
                SuggestedChallengeItem.class,
                FeedRecyclerAdapter.class,
                GoalsAdapter.class,
                WorkoutsListAdapter.class,
                NotificationInboxAdapter.class,
                DeeplinksTestAdapter.class,
                WorkoutMapFragment.class,
                TrainingPlanTodayDialog.class,
                TrainingPlanCreateWarningDialog.class,
                TrainingPlanCoachInfoDialog.class,
                SuggestedFriendView.class,
                ProductCarouselItemView.class,
                ProductCarouselUaShopItemView.class,
                ProductCarouselUaWebsiteItemView.class,
                MyFitnessPalConnectFragment.class,
                AdView.class,
                LikeSummaryFragment.class,
                LikeSummaryAdapter.class,
				RecordIntroCarouselFragment.class,
				AnalyticsToolFragment.class,
                MapDetailsFragment.class,
                DashboardFragment.class,
                BottomSheetAttachmentDialog.class,
                CustomChromeTabHelper.class,
                PrivacyErrorDialog.class,
                ReportContentDialogFragment.class,
                CommentsView.class,
                WorkoutDetailFragment.class,
                WorkoutTrimmerFragment.class,
				NewCommunityWelcomeFragment.class,
				ShoeGuideWebFragment.class,
				GaitCoachingFragment.class
        },
        library = true,
        complete = true
)
public class FragmentModule {

	// The one fragment this module and its graph serve. It is stored as the interface so that any
	// fragment kind can be passed in, and only the cast providers narrow it. The field is final,
	// so a module, and every graph built with it, stays tied to this one fragment. A different
	// fragment needs a new FragmentModule.
	private final IBaseFragment fragment;





	// Takes the fragment that dependants in this graph will receive. There is no null check. If
	// null is passed it is stored as null, and because a cast of null succeeds in Java, every
	// provider then returns null instead of throwing.
	public FragmentModule(IBaseFragment fragment) {
		// This is the only assignment to the field. Every provider reads it, so all four injected
		// types refer to this same object.
		this.fragment = fragment;
	}





	// Provides the fragment as IBaseFragment. The method is package-private, and the adapter in
	// this same package calls it directly, so making it private or moving the adapter out of the
	// package breaks that call. @Singleton makes the graph keep the first result. Since the field
	// never changes, caching does not change what dependants receive.
	@Provides
	@Singleton
	IBaseFragment providesIBaseFragment() {
		// Returns the field without a cast, so this provider never throws for a non-null fragment,
		// whatever its concrete class. Classes that need only the interface should depend on this
		// type so they work in any fragment's graph.
		return fragment;
	}
	
	// Provides the same fragment typed as BaseFragment, for dependants that need members of that
	// class rather than the interface. It is bound under the BaseFragment key, and singleton
	// caching applies as for the other providers.
	@Provides
	@Singleton
	BaseFragment providesBaseFragment() {
		// The cast is checked at run time on the first request. For example, a module built with a
		// fragment that is not a BaseFragment still works for IBaseFragment requests, but the
		// first request for BaseFragment throws ClassCastException here. The field is final, so
		// every later request for this type fails the same way.
		return (BaseFragment)fragment;
	}
	
	// Provides the fragment typed as BaseListFragment. Only graphs whose fragment really is a
	// BaseListFragment can satisfy dependants of this type. The binding is still registered in
	// every graph built with this module, which is why library = true matters.
	@Provides
	@Singleton
	BaseListFragment providesBaseListFragment() {
		// This cast succeeds only when the stored fragment is a BaseListFragment. Otherwise
		// ClassCastException is thrown at the moment a dependant first needs this type, and
		// because the reference never changes, every retry gives the same result.
		return (BaseListFragment)fragment;
	}

	// Provides the fragment typed as BaseDialogFragment, so dialogs in the injects list can
	// receive their host as that class. @Singleton and package-private visibility apply here as
	// for the other providers.
	@Provides
	@Singleton
	BaseDialogFragment providesBaseDialogFragment() {
		// The cast works only if the fragment passed to the constructor is a BaseDialogFragment.
		// With a null fragment the cast passes and returns null. With any other fragment type the
		// first request for BaseDialogFragment throws ClassCastException.
		return (BaseDialogFragment)fragment;
	}

}
