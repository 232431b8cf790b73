/*
 * Registers every provider method of ApplicationModule with Dagger's object graph, each as a
 * ProvidesBinding keyed by the exact string form of the type it yields, with an optional qualifier
 * prefix. getBindings passes every adapter to the BindingsGroup. Later the Linker calls each
 * adapter's attach to turn its dependency keys into Binding fields, then getDependencies to report
 * them for graph checks. get then fetches each argument and calls the matching module method.
 * Adapters flagged as singletons are cached by the graph after their first get, so OkHttpClient,
 * CustomUaProviderImpl, UacfSdkConfig and the sync engine are built once, while the rest rerun
 * their module method on each request. Most service managers reach the network through
 * CustomUaProviderImpl, and the sync scheduler chain ends in sync operations created on demand
 * through Providers.
 */
package com.velvadex.android.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.CustomUaProviderImpl;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.dal.job.JobDatabase;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;
import com.velvadex.android.dal.settings.SettingsDatabase;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.sensor.SensorSettingsDao;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.device.BluetoothBroadcastReceiver;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareData;
import com.velvadex.android.device.atlas.AtlasFirmwareLevel;
import com.velvadex.android.device.atlas.AtlasGearCreationTask;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.engine.DataseriesOp;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.velvadex.android.sync.engine.MmfSyncOpDelegate;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate;
import com.velvadex.android.sync.engine.SHealthOp;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.myfitnesspal.android.sdk.MyFitnessPal;
import com.sharethrough.sdk.Sharethrough;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.actigraphy.ActigraphyManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.authentication.InternalTokenCredentialManager;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGearManager;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager;
import com.ua.zenvenix.internal.feature.FeatureManager;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.internal.weather.WeatherManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.page.PageManager;
import com.ua.zenvenix.page.association.PageAssociationManager;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.jalriro.api.AuthenticatedRetrofitClient;
import com.ua.jalriro.api.communityMetrics.CommunityMetricsManager;
import com.ua.jalriro.api.courseLeaderboard.CourseLeaderboardManager;
import com.ua.jalriro.api.courseUserHistory.CourseUserHistoryManager;
import com.ua.jalriro.api.routeCourses.RouteCoursesManager;
import com.ua.jalriro.api.workout.InsightConfigManager;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.sync.engine.UacfSchedulerEngine;
import com.fennora.sync.engine.UacfSchedulerEngineDelegate;
import com.fennora.sync.provider.internal.model.SyncOpBase;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.configuration.sdk.UacfConfigurationSdk;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.rollouts.sdk.UacfVariantSdk;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A manifest of {@code @Provides} methods for {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = { "members/com.velvadex.android.config.BaseApplication", "members/com.velvadex.android.record.RecordService", "members/com.velvadex.android.sync.PendingWorkoutIntentService", "members/com.velvadex.android.remote.RemoteControllerService", "members/com.velvadex.android.remote.WearRemoteControlHostService", "members/com.velvadex.android.activity.feed.CreatePostIntentService", "members/com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService", "members/com.velvadex.android.gcm.GcmInstanceIdListenerService", "members/com.velvadex.android.gcm.GcmPushListenerService", "members/com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService", "members/com.velvadex.android.notification.NotificationActionIntentService", "members/com.velvadex.android.remote.SamsungGearMessageService", "members/com.velvadex.android.user.UserSettingsHelper", "members/com.velvadex.android.common.SystemFeatures", "members/com.velvadex.android.common.PackageFeatures", "members/com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper", "members/com.velvadex.android.activity.device.jbl.UaJblOobeActivity", "members/com.velvadex.android.activity.device.jbl.UaJblSettingsActivity", "members/com.velvadex.android.activity.device.jbl.UaJblBluetoothSettings", "members/com.velvadex.android.activity.device.jbl.UaJblConnectionTipsActivity", "members/com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob", "members/com.velvadex.android.sync.shealth.jobs.SHealthWriteExercisesJob", "members/com.velvadex.android.scheduler.JobManager", "members/com.velvadex.android.scheduler.FirebaseJobService", "members/com.velvadex.android.sync.engine.ForegroundSyncEngineCallback", "members/com.velvadex.android.device.BluetoothBroadcastReceiver", "members/com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", "members/com.velvadex.android.analytics.AppUpgradedReceiver", "members/com.velvadex.android.analytics.AppInstalledReceiver", };
  /**
   * Empty, so this module asks the graph to inject no static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * Empty, so the module pulls in no other modules; any key it requests but does not bind must
   * come from another module placed in the same graph.
   */
  private static final Class<?>[] INCLUDES = {  };

  /**
   * Takes no arguments because everything the adapter needs is fixed in the constants above; the
   * module instance itself arrives later through getBindings.
   */
  public ApplicationModule$$ModuleAdapter() {
    // The arguments are the module class, the injects list, the static injections,
    // overrides=false, the includes, complete=false and library=true. With overrides false these
    // bindings cannot replace bindings of the same key from other modules. With complete false the
    // module may request keys it never binds, such as ClientId, AppConfig, EventBus,
    // AuthenticationManager, DeviceManagerWrapper, SettingsDatabase, JobDatabase and
    // FeatureChecker. With library true, a binding that no entry point uses is not reported as an
    // error.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * The graph calls this with the single ApplicationModule instance it will use. Every adapter
   * keeps that same instance, so all provider methods run against one module object and any state
   * it holds.
   */
  @Override
  public void getBindings(BindingsGroup map, ApplicationModule module) {
    // Contribution order here has no effect on resolution. CustomUaProviderImpl is added before
    // the OkHttpClient it needs, and the sync engine before its delegate, because the group is
    // only a map from key to binding. Nothing is built or linked during this method. Each key
    // string must match what requesters pass to requestBinding character for character, including
    // qualifier and generic arguments.
    map.contributeProvidesBinding("com.velvadex.android.api.CustomUrlBuilder", new ProvideUrlBuilderProvidesAdapter(module));
    // This binding is the one most of the service managers below depend on, so a failure to
    // resolve any of its five dependencies makes all of them unresolvable too.
    map.contributeProvidesBinding("com.velvadex.android.config.CustomUaProviderImpl", new ProvideUaProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.user.UserManager", new ProvideUserManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.authentication.InternalTokenCredentialManager", new ProvideInternalTokenCredentialManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.user.stats.UserStatsManager", new ProvideUserStatsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.actigraphy.ActigraphyManager", new ProvideActigraphyManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.friendship.FriendshipManager", new ProvideFriendshipManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.page.PageManager", new ProvidePageManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", new ProvideRemoteConnectionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", new ProvideRemoteConnectionTypeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.page.association.PageAssociationManager", new ProvidePageAssociationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", new ProvideActivityStoryManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", new ProvideUserProfilePictureManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.workout.WorkoutManager", new ProvidesWorkoutManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager", new ProvidesAttachmentCompositionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.gear.GearManager", new ProvideGearManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", new ProvideDataSourceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager", new ProvideDeviceFirmwareManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.feature.FeatureManager", new ProvidesFeatureManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager", new ProvidesNotificationRegistrationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager", new ProvidesNotificationSubscriptionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.tos.TosManager", new ProvidesTosManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager", new ProvidesUserTosAcceptanceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.route.RouteManager", new ProvidesRouteManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.gcm.GcmManager", new ProvideGcmManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.workoutrating.RatingCampaignManager", new ProvideWorkoutSponsorManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.workoutrating.RatingBadgeManager", new ProvideSponsorBadgeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger", new ProvideWorkoutRatingMangerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager", new ProvideEmailMarketingManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", new ProvidesActivityTypeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.GroupManager", new ProvidesGroupManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.user.GroupUserManager", new ProvidesGroupUserManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.invite.GroupInviteManager", new ProvidesGroupInviteManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager", new ProvideBrandChallengeManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager", new ProvideGroupLeaderBoardManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.premium.livetracking.LiveTrackingManager", new ProvideLiveTrackingManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", new ProvideUserGoalManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", new ProvideUserGoalProgressManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager", new ProvideTrainingPlanRecurringManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager", new ProvideTrainingPlanDynamicManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", new ProvideTrainingPlanSessionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager", new ProvideTrainingPlanWorkoutStatsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager", new ProvideSponsorCampaignManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager", new ProvideTrainingPlanProgramManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.weather.association.WeatherAssociationManager", new ProvideWeatherAssociationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.weather.WeatherManager", new ProvideWeatherManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.promotional.PromotionalManager", new ProvidePromotionalManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", new ProvideHearRateZoneManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.authentication.FilemobileCredentialManager", new ProvideFilemobileCredentialManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.moderation.ModerationManager", new ProvideModerationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.gear.user.UserGearManager", new ProvideUserGearManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", new ProvideVoiceSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.fit.FitSettingsDao", new ProvideFitSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", new ProvideGearSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.sensor.SensorSettingsDao", new ProvideSensorSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sensor.HwSensorController", new ProvideHwSensorControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", new ProvideRecordSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.feed.FeedSettingsDao", new ProvideFeedSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.poi.PoiSettingsDao", new ProvidePoiSettingsDaoProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.job.pendingjob.PendingJobsDao", new ProvideJobDaoProvidesAdapter(module));
    // A single OkHttpClient key serves AuthenticatedRetrofitClient, UacfSdkConfig and
    // CustomUaProviderImpl, so all three receive the same cached client.
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvidesOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.common.api.GoogleApiClient", new ProvidesGoogleApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.firebase.jobdispatcher.FirebaseJobDispatcher", new ProvidesFirebaseJobDispatcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.myfitnesspal.android.sdk.MyFitnessPal", new ProvideMyFitnessPalProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager", new ProvideRemoteConnectionInternalManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.api.MfpApiManager", new ProvideMfpApiManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.sharethrough.sdk.Sharethrough", new ProvidesSharethroughProvidesAdapter(module));
    // The generic argument is part of the key. A request for UacfSchedulerEngine with another type
    // argument, or for the raw type, would not match this binding.
    map.contributeProvidesBinding("com.fennora.sync.engine.UacfSchedulerEngine<com.velvadex.android.sync.engine.MmfSyncGroup>", new ProvidesSyncEngineProvidesAdapter(module));
    // The Named qualifier is part of the key, so only requests annotated with the sync-settings
    // name receive these preferences; a plain SharedPreferences request would not match.
    map.contributeProvidesBinding("@javax.inject.Named(value=sync-settings)/android.content.SharedPreferences", new ProvidesSyncSettingsPrefsProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sync.engine.MmfSyncOpDelegate", new ProvidesSyncV2OpDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennora.sync.provider.internal.model.SyncOpBase", new ProvidesSyncV2OpProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennora.sync.engine.UacfSchedulerEngineDelegate<com.velvadex.android.sync.engine.MmfSyncGroup>", new ProvidesSyncEngineDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate", new ProvidesSyncSchedulerDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.sync.engine.MmfSyncScheduler", new ProvidesSyncSchedulerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.config.UacfSdkConfig", new ProvidesUasdkConfigProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.configuration.sdk.UacfConfigurationSdk", new ProvideUacfConfigurationSdkProvidesAdapter(module));
    map.contributeProvidesBinding("com.fennora.identity.sdk.UacfIdentitySdk", new ProvideUacfIdentitySdkProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.core.auth.UacfAuthProvider", new ProvidesAuthProviderProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.inbox.sdk.UacfNotificationSdk", new ProvidesNotificationSdkProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.clientevents.sdk.UacfClientEventsSdk", new ProvideClientEventsSdkProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.rollouts.sdk.UacfVariantSdk", new ProvidesVariantSdkProvidesAdapter(module));
    // The AtlasJumpTestManager key is answered by the module method providesDataseriesManager,
    // whose name is recorded in the adapter below for error messages.
    map.contributeProvidesBinding("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", new ProvidesDataseriesManagerProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", new ProvidesUacfDataseriesStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.qualevel.control.jumptest.AtlasJumpTestController", new ProvidesJumpTestControllerProvidesAdapter(module));
    map.contributeProvidesBinding("io.uacf.core.api.UacfApiEnvironmentProvider", new ProvidesUacfApiEnvironmentProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.trainingplan.TrainingPlanSettings", new ProvidesTrainingPlanSettingsProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.device.BluetoothBroadcastReceiver", new ProvidesBluetoothBroadcastReceiverProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", new ProvidesAtlasShoeHomeListenerProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.device.atlas.AtlasFirmwareLevel", new ProvideLatestFirmwareLevelProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.device.atlas.AtlasFirmwareData", new ProvideLatestFirmwareDataProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", new ProvideAtlasFirmwareIntegrationCallbackProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.activity.feed.ModerationHelper", new ProvideModerationHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback", new ProvideAtlasOobeGearCallbackProvidesAdapter(module));
    // Qualified with ForApplication, so an ImageCache injection point must carry the same
    // qualifier to receive this instance.
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForApplication()/com.velvadex.android.common.ImageCache", new ProvidesImageCacheProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.jalriro.api.AuthenticatedRetrofitClient", new ProvidesAuthenticatedRetrofitClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.jalriro.api.routeCourses.RouteCoursesManager", new ProvidesRouteCoursesManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.jalriro.api.courseLeaderboard.CourseLeaderboardManager", new ProvidesCourseLeaderboardManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.jalriro.api.communityMetrics.CommunityMetricsManager", new ProvidesCommunityMetricsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.jalriro.api.courseUserHistory.CourseUserHistoryManager", new ProvidesCourseHistoryManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ua.jalriro.api.workout.InsightConfigManager", new ProvidesInsightConfigManagerProvidesAdapter(module));
  }

  /**
   * Singleton InsightConfigManager built from the shared AuthenticatedRetrofitClient and
   * CustomUrlBuilder. The four adapters after it repeat this same two-dependency shape for the
   * course, community-metrics and route-course managers.
   */
  public static final class ProvidesInsightConfigManagerProvidesAdapter extends ProvidesBinding<InsightConfigManager>  {
    /**
     * The module instance handed over by getBindings; get calls the provider method on this object
     * rather than on a new ApplicationModule.
     */
    private final ApplicationModule module;
    /**
     * Stays null until attach runs. get dereferences it, so the adapter must be linked before the
     * graph hands out its result, or the call fails with a NullPointerException.
     */
    private Binding<AuthenticatedRetrofitClient> authenticatedRetrofitClient;
    private Binding<CustomUrlBuilder> customUrlBuilder;

    public ProvidesInsightConfigManagerProvidesAdapter(ApplicationModule module) {
      // The arguments are the key this binding answers, true for singleton so the graph keeps the
      // first result, and the module class and method name that Dagger prints in errors and graph
      // reports.
      super("com.ua.jalriro.api.workout.InsightConfigManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesInsightConfigManager");
      this.module = module;
      // Marks the binding as library, so an InsightConfigManager that no entry point injects is
      // not flagged as unused during graph validation.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Each dependency is resolved by its exact key string. ApplicationModule.class is recorded
      // as the requester in error messages, and the class loader is what the linker uses if it has
      // to load a binding for a key that no module contributes. The cast is unchecked, and only
      // the key string ties it to the field's type.
      authenticatedRetrofitClient = (Binding<AuthenticatedRetrofitClient>) linker.requestBinding("com.ua.jalriro.api.AuthenticatedRetrofitClient", ApplicationModule.class, getClass().getClassLoader());
      customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting both bindings lets graph validation follow InsightConfigManager through
      // AuthenticatedRetrofitClient down to OkHttpClient, AuthenticationManager and Context, and
      // catch unresolved keys or cycles. injectMembersBindings stays empty because the returned
      // object is not members-injected here.
      getBindings.add(authenticatedRetrofitClient);
      getBindings.add(customUrlBuilder);
    }

    @Override
    public InsightConfigManager get() {
      // Arguments are fetched at call time, in parameter order. Because the binding is a singleton
      // this runs once per graph. On the first request it builds AuthenticatedRetrofitClient if no
      // one has yet, then obtains the CustomUrlBuilder singleton, then calls
      // providesInsightConfigManager with both.
      return module.providesInsightConfigManager(authenticatedRetrofitClient.get(), customUrlBuilder.get());
    }

  }

  /**
   * Singleton CourseUserHistoryManager; the key names CourseUserHistoryManager while the module
   * method is providesCourseHistoryManager, and both strings must stay in step with
   * ApplicationModule.
   */
  public static final class ProvidesCourseHistoryManagerProvidesAdapter extends ProvidesBinding<CourseUserHistoryManager>  {
    private final ApplicationModule module;
    private Binding<AuthenticatedRetrofitClient> authenticatedRetrofitClient;
    private Binding<CustomUrlBuilder> customUrlBuilder;

    public ProvidesCourseHistoryManagerProvidesAdapter(ApplicationModule module) {
      // True here makes the graph cache the first manager, so every injection site shares one
      // CourseUserHistoryManager and the client it was built with.
      super("com.ua.jalriro.api.courseUserHistory.CourseUserHistoryManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesCourseHistoryManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the same AuthenticatedRetrofitClient key as the other jalriro managers, so all of
      // them receive one cached client.
      authenticatedRetrofitClient = (Binding<AuthenticatedRetrofitClient>) linker.requestBinding("com.ua.jalriro.api.AuthenticatedRetrofitClient", ApplicationModule.class, getClass().getClassLoader());
      customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(authenticatedRetrofitClient);
      getBindings.add(customUrlBuilder);
    }

    @Override
    public CourseUserHistoryManager get() {
      // The AuthenticatedRetrofitClient argument is fetched before CustomUrlBuilder, matching the
      // parameter order of providesCourseHistoryManager.
      return module.providesCourseHistoryManager(authenticatedRetrofitClient.get(), customUrlBuilder.get());
    }

  }

  /**
   * Singleton CommunityMetricsManager that shares the authenticated client and URL builder with
   * the other jalriro managers.
   */
  public static final class ProvidesCommunityMetricsManagerProvidesAdapter extends ProvidesBinding<CommunityMetricsManager>  {
    private final ApplicationModule module;
    private Binding<AuthenticatedRetrofitClient> authenticatedRetrofitClient;
    private Binding<CustomUrlBuilder> customUrlBuilder;

    public ProvidesCommunityMetricsManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.jalriro.api.communityMetrics.CommunityMetricsManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesCommunityMetricsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // If AuthenticatedRetrofitClient cannot be resolved, linking reports this adapter as its
      // requester, because ApplicationModule.class is passed as the required-by value.
      authenticatedRetrofitClient = (Binding<AuthenticatedRetrofitClient>) linker.requestBinding("com.ua.jalriro.api.AuthenticatedRetrofitClient", ApplicationModule.class, getClass().getClassLoader());
      customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(authenticatedRetrofitClient);
      getBindings.add(customUrlBuilder);
    }

    @Override
    public CommunityMetricsManager get() {
      // Runs once per graph. Later requests receive the cached manager without touching either
      // dependency again.
      return module.providesCommunityMetricsManager(authenticatedRetrofitClient.get(), customUrlBuilder.get());
    }

  }

  /**
   * Singleton CourseLeaderboardManager built the same way as the other jalriro managers, from the
   * authenticated client and the URL builder.
   */
  public static final class ProvidesCourseLeaderboardManagerProvidesAdapter extends ProvidesBinding<CourseLeaderboardManager>  {
    private final ApplicationModule module;
    private Binding<AuthenticatedRetrofitClient> authenticatedRetrofitClient;
    private Binding<CustomUrlBuilder> customUrlBuilder;

    public ProvidesCourseLeaderboardManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.jalriro.api.courseLeaderboard.CourseLeaderboardManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesCourseLeaderboardManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Both keys are bound in this module, so they resolve without relying on any other module in
      // the graph.
      authenticatedRetrofitClient = (Binding<AuthenticatedRetrofitClient>) linker.requestBinding("com.ua.jalriro.api.AuthenticatedRetrofitClient", ApplicationModule.class, getClass().getClassLoader());
      customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(authenticatedRetrofitClient);
      getBindings.add(customUrlBuilder);
    }

    @Override
    public CourseLeaderboardManager get() {
      // Fetches the two singletons and passes them in parameter order to
      // providesCourseLeaderboardManager.
      return module.providesCourseLeaderboardManager(authenticatedRetrofitClient.get(), customUrlBuilder.get());
    }

  }

  /**
   * Singleton RouteCoursesManager with the same dependencies as the other jalriro managers.
   */
  public static final class ProvidesRouteCoursesManagerProvidesAdapter extends ProvidesBinding<RouteCoursesManager>  {
    private final ApplicationModule module;
    private Binding<AuthenticatedRetrofitClient> authenticatedRetrofitClient;
    private Binding<CustomUrlBuilder> customUrlBuilder;

    public ProvidesRouteCoursesManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.jalriro.api.routeCourses.RouteCoursesManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesRouteCoursesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      authenticatedRetrofitClient = (Binding<AuthenticatedRetrofitClient>) linker.requestBinding("com.ua.jalriro.api.AuthenticatedRetrofitClient", ApplicationModule.class, getClass().getClassLoader());
      customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(authenticatedRetrofitClient);
      getBindings.add(customUrlBuilder);
    }

    @Override
    public RouteCoursesManager get() {
      // A failure inside providesRouteCoursesManager propagates out of get, and since nothing was
      // cached the next request tries again.
      return module.providesRouteCoursesManager(authenticatedRetrofitClient.get(), customUrlBuilder.get());
    }

  }

  /**
   * Singleton client shared by the five jalriro managers above. It combines AuthenticationManager,
   * the common OkHttpClient and the application Context.
   */
  public static final class ProvidesAuthenticatedRetrofitClientProvidesAdapter extends ProvidesBinding<AuthenticatedRetrofitClient>  {
    private final ApplicationModule module;
    private Binding<AuthenticationManager> authenticationManager;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<Context> context;

    public ProvidesAuthenticatedRetrofitClientProvidesAdapter(ApplicationModule module) {
      // The singleton flag keeps one AuthenticatedRetrofitClient per graph, which is what lets the
      // five managers share it.
      super("com.ua.jalriro.api.AuthenticatedRetrofitClient", true, "com.velvadex.android.config.module.ApplicationModule", "providesAuthenticatedRetrofitClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // AuthenticationManager is not bound in this module; because the module is declared
      // incomplete, the key must be supplied by another module in the graph.
      authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.AuthenticationManager", ApplicationModule.class, getClass().getClassLoader());
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ApplicationModule.class, getClass().getClassLoader());
      // The ForApplication qualifier is part of the key. A Context bound without that qualifier
      // would not satisfy this request.
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports all three dependencies so that validation can see that the jalriro managers
      // ultimately need the application Context and ClientId-free OkHttpClient inputs such as
      // AppConfig.
      getBindings.add(authenticationManager);
      getBindings.add(okHttpClient);
      getBindings.add(context);
    }

    @Override
    public AuthenticatedRetrofitClient get() {
      // The first request may build OkHttpClient as a side effect, because that binding is itself
      // a singleton created on first get.
      return module.providesAuthenticatedRetrofitClient(authenticationManager.get(), okHttpClient.get(), context.get());
    }

  }

  /**
   * Singleton ImageCache under a ForApplication-qualified key, built from the application Context.
   */
  public static final class ProvidesImageCacheProvidesAdapter extends ProvidesBinding<ImageCache>  {
    private final ApplicationModule module;
    private Binding<Context> context;

    public ProvidesImageCacheProvidesAdapter(ApplicationModule module) {
      // The qualifier prefix in the key means that only injection points annotated with
      // ForApplication receive this cache.
      super("@com.velvadex.android.config.qualifier.ForApplication()/com.velvadex.android.common.ImageCache", true, "com.velvadex.android.config.module.ApplicationModule", "providesImageCache");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ImageCache get() {
      // Called at most once per graph; the resulting cache lives as long as the graph does.
      return module.providesImageCache(context.get());
    }

  }

  /**
   * Non-singleton AtlasOobeGearCallback. Each request calls provideAtlasOobeGearCallback again, so
   * every injection site gets its own callback, while the GearManager inside it is the shared
   * singleton.
   */
  public static final class ProvideAtlasOobeGearCallbackProvidesAdapter extends ProvidesBinding<AtlasOobeGearCallback>  {
    private final ApplicationModule module;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<Provider<AtlasGearCreationTask>> atlasGearCreationTaskProvider;
    private Binding<EventBus> eventBus;
    private Binding<GearManager> gearManager;

    public ProvideAtlasOobeGearCallbackProvidesAdapter(ApplicationModule module) {
      // False means the graph does not cache this binding. Two requests produce two calls to the
      // module method.
      super("com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback", false, "com.velvadex.android.config.module.ApplicationModule", "provideAtlasOobeGearCallback");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ApplicationModule.class, getClass().getClassLoader());
      // Requesting the javax.inject.Provider form of the key makes the linker supply a Provider
      // whose get defers to the AtlasGearCreationTask binding each time. The callback can
      // therefore obtain tasks when it needs them instead of holding one fixed at construction.
      atlasGearCreationTaskProvider = (Binding<Provider<AtlasGearCreationTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.device.atlas.AtlasGearCreationTask>", ApplicationModule.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
      // GearManager is bound as a singleton further down, so every callback receives the same
      // manager instance.
      gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The Provider binding is reported like any other dependency, so validation still checks
      // that AtlasGearCreationTask can be resolved even though no task is created here.
      getBindings.add(deviceManagerWrapper);
      getBindings.add(atlasGearCreationTaskProvider);
      getBindings.add(eventBus);
      getBindings.add(gearManager);
    }

    @Override
    public AtlasOobeGearCallback get() {
      // Passes the Provider itself, not a task. Each call here builds a new callback from the
      // current DeviceManagerWrapper and EventBus bindings.
      return module.provideAtlasOobeGearCallback(deviceManagerWrapper.get(), atlasGearCreationTaskProvider.get(), eventBus.get(), gearManager.get());
    }

  }

  /**
   * Singleton ModerationHelper with no dependencies. It overrides neither attach nor
   * getDependencies, so the base class's empty versions apply and linking has nothing to resolve.
   */
  public static final class ProvideModerationHelperProvidesAdapter extends ProvidesBinding<ModerationHelper>  {
    private final ApplicationModule module;

    public ProvideModerationHelperProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.activity.feed.ModerationHelper", true, "com.velvadex.android.config.module.ApplicationModule", "provideModerationHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ModerationHelper get() {
      // Runs once per graph, because the constructor passes true for singleton.
      return module.provideModerationHelper();
    }

  }

  /**
   * Non-singleton callback whose two dependencies are non-singletons too. Each request therefore
   * reruns provideLatestFirmwareLevel and provideLatestFirmwareData before
   * provideAtlasFirmwareIntegrationCallback.
   */
  public static final class ProvideAtlasFirmwareIntegrationCallbackProvidesAdapter extends ProvidesBinding<AtlasFirmwareIntegrationCallback>  {
    private final ApplicationModule module;
    private Binding<AtlasFirmwareLevel> atlasFirmwareLevel;
    private Binding<AtlasFirmwareData> atlasFirmwareData;

    public ProvideAtlasFirmwareIntegrationCallbackProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", false, "com.velvadex.android.config.module.ApplicationModule", "provideAtlasFirmwareIntegrationCallback");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Both keys are bound just below without caching, so each get of this adapter obtains values
      // from new calls to the module.
      atlasFirmwareLevel = (Binding<AtlasFirmwareLevel>) linker.requestBinding("com.velvadex.android.device.atlas.AtlasFirmwareLevel", ApplicationModule.class, getClass().getClassLoader());
      atlasFirmwareData = (Binding<AtlasFirmwareData>) linker.requestBinding("com.velvadex.android.device.atlas.AtlasFirmwareData", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(atlasFirmwareLevel);
      getBindings.add(atlasFirmwareData);
    }

    @Override
    public AtlasFirmwareIntegrationCallback get() {
      // Example: two injections of the callback cause six module calls, one level, one data and
      // one callback each time, and the two callbacks may see different firmware values if the
      // module's answers changed between them.
      return module.provideAtlasFirmwareIntegrationCallback(atlasFirmwareLevel.get(), atlasFirmwareData.get());
    }

  }

  /**
   * Non-singleton with no dependencies: every request calls provideLatestFirmwareData anew.
   */
  public static final class ProvideLatestFirmwareDataProvidesAdapter extends ProvidesBinding<AtlasFirmwareData>  {
    private final ApplicationModule module;

    public ProvideLatestFirmwareDataProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.device.atlas.AtlasFirmwareData", false, "com.velvadex.android.config.module.ApplicationModule", "provideLatestFirmwareData");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AtlasFirmwareData get() {
      // Not cached, so callers that need a consistent value across requests must keep the instance
      // they received.
      return module.provideLatestFirmwareData();
    }

  }

  /**
   * Non-singleton with no dependencies; each request calls provideLatestFirmwareLevel again.
   */
  public static final class ProvideLatestFirmwareLevelProvidesAdapter extends ProvidesBinding<AtlasFirmwareLevel>  {
    private final ApplicationModule module;

    public ProvideLatestFirmwareLevelProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.device.atlas.AtlasFirmwareLevel", false, "com.velvadex.android.config.module.ApplicationModule", "provideLatestFirmwareLevel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AtlasFirmwareLevel get() {
      // The AtlasFirmwareIntegrationCallback adapter is the only requester of this key within this
      // module.
      return module.provideLatestFirmwareLevel();
    }

  }

  /**
   * Singleton AtlasShoeHomeListener built from the application Context. The class also appears in
   * the injects list, so it can additionally be members-injected.
   */
  public static final class ProvidesAtlasShoeHomeListenerProvidesAdapter extends ProvidesBinding<AtlasShoeHomeListener>  {
    private final ApplicationModule module;
    private Binding<Context> context;

    public ProvidesAtlasShoeHomeListenerProvidesAdapter(ApplicationModule module) {
      // True makes the graph reuse one listener, so code that receives it by injection shares the
      // same instance.
      super("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", true, "com.velvadex.android.config.module.ApplicationModule", "providesAtlasShoeHomeListener");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public AtlasShoeHomeListener get() {
      // The Context passed is the ForApplication one, not an Activity context, which is why a
      // long-lived singleton can hold it.
      return module.providesAtlasShoeHomeListener(context.get());
    }

  }

  /**
   * Non-singleton BluetoothBroadcastReceiver. Each request gets a new receiver from
   * providesBluetoothBroadcastReceiver, and the class is also in the injects list.
   */
  public static final class ProvidesBluetoothBroadcastReceiverProvidesAdapter extends ProvidesBinding<BluetoothBroadcastReceiver>  {
    private final ApplicationModule module;
    private Binding<Context> context;

    public ProvidesBluetoothBroadcastReceiverProvidesAdapter(ApplicationModule module) {
      // False means no caching. Registering two injected receivers registers two distinct objects
      // unless the module returns the same one.
      super("com.velvadex.android.device.BluetoothBroadcastReceiver", false, "com.velvadex.android.config.module.ApplicationModule", "providesBluetoothBroadcastReceiver");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public BluetoothBroadcastReceiver get() {
      // Called on every request with the same application Context.
      return module.providesBluetoothBroadcastReceiver(context.get());
    }

  }

  /**
   * Non-singleton TrainingPlanSettings with no dependencies; each request calls
   * providesTrainingPlanSettings again.
   */
  public static final class ProvidesTrainingPlanSettingsProvidesAdapter extends ProvidesBinding<TrainingPlanSettings>  {
    private final ApplicationModule module;

    public ProvidesTrainingPlanSettingsProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.trainingplan.TrainingPlanSettings", false, "com.velvadex.android.config.module.ApplicationModule", "providesTrainingPlanSettings");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public TrainingPlanSettings get() {
      // Because nothing is cached, holders that need to share state must share the instance
      // themselves.
      return module.providesTrainingPlanSettings();
    }

  }

  /**
   * Non-singleton UacfApiEnvironmentProvider derived from the singleton UacfSdkConfig; each
   * request calls the module method again with that same config.
   */
  public static final class ProvidesUacfApiEnvironmentProviderProvidesAdapter extends ProvidesBinding<UacfApiEnvironmentProvider>  {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesUacfApiEnvironmentProviderProvidesAdapter(ApplicationModule module) {
      super("io.uacf.core.api.UacfApiEnvironmentProvider", false, "com.velvadex.android.config.module.ApplicationModule", "providesUacfApiEnvironmentProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // UacfSdkConfig is bound below as a singleton, so every environment provider is built from
      // one config object.
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override
    public UacfApiEnvironmentProvider get() {
      // The config is fetched first, which on the first request builds it from Context, ClientId
      // and OkHttpClient.
      return module.providesUacfApiEnvironmentProvider(uacfSdkConfig.get());
    }

  }

  /**
   * Non-singleton AtlasJumpTestController; each request builds a new controller around
   * DeviceManagerWrapper.
   */
  public static final class ProvidesJumpTestControllerProvidesAdapter extends ProvidesBinding<AtlasJumpTestController>  {
    private final ApplicationModule module;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;

    public ProvidesJumpTestControllerProvidesAdapter(ApplicationModule module) {
      super("com.ua.qualevel.control.jumptest.AtlasJumpTestController", false, "com.velvadex.android.config.module.ApplicationModule", "providesJumpTestController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // DeviceManagerWrapper is not bound in this module and must be supplied by another module in
      // the graph.
      deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(deviceManagerWrapper);
    }

    @Override
    public AtlasJumpTestController get() {
      // A new controller per call; only the wrapper argument may be shared, depending on how its
      // binding is scoped.
      return module.providesJumpTestController(deviceManagerWrapper.get());
    }

  }

  /**
   * Non-singleton UacfDataseriesStore built from the shared UacfSdkConfig. It is requested by the
   * AtlasJumpTestManager adapter and by the sync operation delegate adapter, and each request
   * calls providesUacfDataseriesStore again.
   */
  public static final class ProvidesUacfDataseriesStoreProvidesAdapter extends ProvidesBinding<UacfDataseriesStore>  {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesUacfDataseriesStoreProvidesAdapter(ApplicationModule module) {
      // The false flag is what gives each requester its own call to the module method.
      super("io.uacf.dataseries.sdk.UacfDataseriesStore", false, "com.velvadex.android.config.module.ApplicationModule", "providesUacfDataseriesStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override
    public UacfDataseriesStore get() {
      // Example: one MmfSyncOpDelegate request and the first AtlasJumpTestManager request lead to
      // two separate calls here.
      return module.providesUacfDataseriesStore(uacfSdkConfig.get());
    }

  }

  /**
   * Singleton AtlasJumpTestManager built from the non-singleton UacfDataseriesStore. The manager
   * keeps whichever store it received on first creation for the life of the graph.
   */
  public static final class ProvidesDataseriesManagerProvidesAdapter extends ProvidesBinding<AtlasJumpTestManager>  {
    private final ApplicationModule module;
    private Binding<UacfDataseriesStore> store;

    public ProvidesDataseriesManagerProvidesAdapter(ApplicationModule module) {
      // True here caches the manager even though its dependency is not cached, so later requests
      // do not reach providesUacfDataseriesStore through this path.
      super("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesDataseriesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The field is named store; its key is the UacfDataseriesStore binding above.
      store = (Binding<UacfDataseriesStore>) linker.requestBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(store);
    }

    @Override
    public AtlasJumpTestManager get() {
      // Only the first call builds the manager. It fetches one store and passes it to
      // providesDataseriesManager.
      return module.providesDataseriesManager(store.get());
    }

  }

  /**
   * Non-singleton UacfVariantSdk; each request calls providesVariantSdk with the shared
   * UacfSdkConfig.
   */
  public static final class ProvidesVariantSdkProvidesAdapter extends ProvidesBinding<UacfVariantSdk>  {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesVariantSdkProvidesAdapter(ApplicationModule module) {
      super("io.uacf.rollouts.sdk.UacfVariantSdk", false, "com.velvadex.android.config.module.ApplicationModule", "providesVariantSdk");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override
    public UacfVariantSdk get() {
      // Not cached by the graph, so whether callers share one SDK object depends only on what
      // providesVariantSdk returns.
      return module.providesVariantSdk(uacfSdkConfig.get());
    }

  }

  /**
   * Non-singleton UacfClientEventsSdk built from the shared UacfSdkConfig on every request.
   */
  public static final class ProvideClientEventsSdkProvidesAdapter extends ProvidesBinding<UacfClientEventsSdk>  {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvideClientEventsSdkProvidesAdapter(ApplicationModule module) {
      super("io.uacf.clientevents.sdk.UacfClientEventsSdk", false, "com.velvadex.android.config.module.ApplicationModule", "provideClientEventsSdk");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override
    public UacfClientEventsSdk get() {
      // The config argument is the cached singleton, so every call passes the same UacfSdkConfig.
      return module.provideClientEventsSdk(uacfSdkConfig.get());
    }

  }

  /**
   * Non-singleton UacfNotificationSdk; each request calls providesNotificationSdk with the shared
   * config.
   */
  public static final class ProvidesNotificationSdkProvidesAdapter extends ProvidesBinding<UacfNotificationSdk>  {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesNotificationSdkProvidesAdapter(ApplicationModule module) {
      super("io.uacf.inbox.sdk.UacfNotificationSdk", false, "com.velvadex.android.config.module.ApplicationModule", "providesNotificationSdk");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override
    public UacfNotificationSdk get() {
      // No caching here, unlike the auth, identity and configuration SDK adapters that follow.
      return module.providesNotificationSdk(uacfSdkConfig.get());
    }

  }

  /**
   * Singleton UacfAuthProvider built from UacfSdkConfig. The sync scheduler delegate and the
   * sync-settings preferences both request it, so they share one provider.
   */
  public static final class ProvidesAuthProviderProvidesAdapter extends ProvidesBinding<UacfAuthProvider>  {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvidesAuthProviderProvidesAdapter(ApplicationModule module) {
      // The singleton flag is what makes those two consumers see the same UacfAuthProvider.
      super("io.uacf.core.auth.UacfAuthProvider", true, "com.velvadex.android.config.module.ApplicationModule", "providesAuthProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override
    public UacfAuthProvider get() {
      // Runs once per graph; the first request may also build UacfSdkConfig and, through it,
      // OkHttpClient.
      return module.providesAuthProvider(uacfSdkConfig.get());
    }

  }

  /**
   * Singleton UacfIdentitySdk built from the shared UacfSdkConfig.
   */
  public static final class ProvideUacfIdentitySdkProvidesAdapter extends ProvidesBinding<UacfIdentitySdk>  {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvideUacfIdentitySdkProvidesAdapter(ApplicationModule module) {
      super("com.fennora.identity.sdk.UacfIdentitySdk", true, "com.velvadex.android.config.module.ApplicationModule", "provideUacfIdentitySdk");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override
    public UacfIdentitySdk get() {
      // Called at most once per graph; later injections receive the cached SDK.
      return module.provideUacfIdentitySdk(uacfSdkConfig.get());
    }

  }

  /**
   * Singleton UacfConfigurationSdk built from the shared UacfSdkConfig.
   */
  public static final class ProvideUacfConfigurationSdkProvidesAdapter extends ProvidesBinding<UacfConfigurationSdk>  {
    private final ApplicationModule module;
    private Binding<UacfSdkConfig> uacfSdkConfig;

    public ProvideUacfConfigurationSdkProvidesAdapter(ApplicationModule module) {
      super("io.uacf.configuration.sdk.UacfConfigurationSdk", true, "com.velvadex.android.config.module.ApplicationModule", "provideUacfConfigurationSdk");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uacfSdkConfig);
    }

    @Override
    public UacfConfigurationSdk get() {
      // Called at most once per graph, with the same config object every other UACF SDK adapter
      // uses.
      return module.provideUacfConfigurationSdk(uacfSdkConfig.get());
    }

  }

  /**
   * Singleton UacfSdkConfig, the common input of every UACF SDK adapter here. It is built from the
   * application Context, ClientId and the shared OkHttpClient.
   */
  public static final class ProvidesUasdkConfigProvidesAdapter extends ProvidesBinding<UacfSdkConfig>  {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<ClientId> clientId;
    private Binding<OkHttpClient> okHttpClient;

    public ProvidesUasdkConfigProvidesAdapter(ApplicationModule module) {
      // Caching the config means every SDK built from it shares the same Context, ClientId and
      // HTTP client.
      super("com.velvadex.android.config.UacfSdkConfig", true, "com.velvadex.android.config.module.ApplicationModule", "providesUasdkConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      // ClientId is not bound in this module; it must be supplied by another module, and
      // OkHttpClient depends on it as well.
      clientId = (Binding<ClientId>) linker.requestBinding("com.velvadex.android.auth.ClientId", ApplicationModule.class, getClass().getClassLoader());
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(clientId);
      getBindings.add(okHttpClient);
    }

    @Override
    public UacfSdkConfig get() {
      // Example of a first request: Context and ClientId are fetched, then OkHttpClient is built
      // from Context, ClientId and AppConfig, and only then providesUasdkConfig runs.
      return module.providesUasdkConfig(context.get(), clientId.get(), okHttpClient.get());
    }

  }

  /**
   * Singleton MmfSyncScheduler, the top of the sync chain: scheduler, then scheduler delegate,
   * then scheduler engine, then engine delegate, and finally sync operations obtained through
   * Providers.
   */
  public static final class ProvidesSyncSchedulerProvidesAdapter extends ProvidesBinding<MmfSyncScheduler>  {
    private final ApplicationModule module;
    private Binding<MmfSyncSchedulerDelegate> delegate;
    private Binding<EventBus> eventBus;

    public ProvidesSyncSchedulerProvidesAdapter(ApplicationModule module) {
      // Because the scheduler and every stage beneath it down to the engine delegate are
      // singletons, the whole chain is assembled once, on the first request for any of them.
      super("com.velvadex.android.sync.engine.MmfSyncScheduler", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncScheduler");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The delegate key is bound just below, so resolving it pulls in the engine, the engine
      // delegate and the auth provider.
      delegate = (Binding<MmfSyncSchedulerDelegate>) linker.requestBinding("com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate", ApplicationModule.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(delegate);
      getBindings.add(eventBus);
    }

    @Override
    public MmfSyncScheduler get() {
      // Example of a first request: the delegate is fetched, which builds UacfSchedulerEngine,
      // which builds its UacfSchedulerEngineDelegate. Then EventBus is fetched and
      // providesSyncScheduler runs with both.
      return module.providesSyncScheduler(delegate.get(), eventBus.get());
    }

  }

  /**
   * Singleton MmfSyncSchedulerDelegate joining the sync engine with the shared UacfAuthProvider.
   */
  public static final class ProvidesSyncSchedulerDelegateProvidesAdapter extends ProvidesBinding<MmfSyncSchedulerDelegate>  {
    private final ApplicationModule module;
    private Binding<UacfSchedulerEngine<MmfSyncGroup>> mmfSyncService;
    private Binding<UacfAuthProvider> authProvider;

    public ProvidesSyncSchedulerDelegateProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncSchedulerDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key spells out the MmfSyncGroup type argument exactly as the engine binding registers
      // it; any difference would leave this dependency unresolved.
      mmfSyncService = (Binding<UacfSchedulerEngine<MmfSyncGroup>>) linker.requestBinding("com.fennora.sync.engine.UacfSchedulerEngine<com.velvadex.android.sync.engine.MmfSyncGroup>", ApplicationModule.class, getClass().getClassLoader());
      authProvider = (Binding<UacfAuthProvider>) linker.requestBinding("io.uacf.core.auth.UacfAuthProvider", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(mmfSyncService);
      getBindings.add(authProvider);
    }

    @Override
    public MmfSyncSchedulerDelegate get() {
      // The engine is fetched before the auth provider, so on a first request the whole engine
      // side of the chain is built before UacfSdkConfig is touched through the auth provider.
      return module.providesSyncSchedulerDelegate(mmfSyncService.get(), authProvider.get());
    }

  }

  /**
   * Singleton UacfSchedulerEngineDelegate that receives Providers for SyncOpBase, DataseriesOp and
   * SHealthOp, plus EventBus and one MmfSyncOpDelegate. The Providers let it create operations on
   * demand long after the graph built it.
   */
  public static final class ProvidesSyncEngineDelegateProvidesAdapter extends ProvidesBinding<UacfSchedulerEngineDelegate<MmfSyncGroup>>  {
    private final ApplicationModule module;
    private Binding<Provider<SyncOpBase>> syncOpProvider;
    private Binding<EventBus> eventBus;
    private Binding<MmfSyncOpDelegate> mmfSyncOpDelegate;
    private Binding<Provider<DataseriesOp>> dataseriesOpProvider;
    private Binding<Provider<SHealthOp>> sHealthOpProvider;

    public ProvidesSyncEngineDelegateProvidesAdapter(ApplicationModule module) {
      super("com.fennora.sync.engine.UacfSchedulerEngineDelegate<com.velvadex.android.sync.engine.MmfSyncGroup>", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncEngineDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // A Provider key wraps the SyncOpBase binding. Since that binding is not cached, each call
      // to the Provider's get runs providesSyncV2Op again.
      syncOpProvider = (Binding<Provider<SyncOpBase>>) linker.requestBinding("javax.inject.Provider<com.fennora.sync.provider.internal.model.SyncOpBase>", ApplicationModule.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
      // This delegate instance is fetched once, when the engine delegate is built. Operations from
      // the SyncOpBase Provider receive their own delegates, because that binding is not cached
      // either.
      mmfSyncOpDelegate = (Binding<MmfSyncOpDelegate>) linker.requestBinding("com.velvadex.android.sync.engine.MmfSyncOpDelegate", ApplicationModule.class, getClass().getClassLoader());
      // How often DataseriesOp and SHealthOp are created depends on their own bindings, which this
      // module does not declare.
      dataseriesOpProvider = (Binding<Provider<DataseriesOp>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sync.engine.DataseriesOp>", ApplicationModule.class, getClass().getClassLoader());
      sHealthOpProvider = (Binding<Provider<SHealthOp>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sync.engine.SHealthOp>", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All five are reported so that validation checks the keys behind the Providers even though
      // no operation is created during linking.
      getBindings.add(syncOpProvider);
      getBindings.add(eventBus);
      getBindings.add(mmfSyncOpDelegate);
      getBindings.add(dataseriesOpProvider);
      getBindings.add(sHealthOpProvider);
    }

    @Override
    public UacfSchedulerEngineDelegate<MmfSyncGroup> get() {
      // Example: after this singleton is built, three calls to the SyncOpBase Provider cause three
      // calls to providesSyncV2Op, three to providesSyncV2OpDelegate, three to
      // providesSyncSettingsPrefs and three to providesUacfDataseriesStore.
      return module.providesSyncEngineDelegate(syncOpProvider.get(), eventBus.get(), mmfSyncOpDelegate.get(), dataseriesOpProvider.get(), sHealthOpProvider.get());
    }

  }

  /**
   * Non-singleton SyncOpBase. Each request, usually from the engine delegate's Provider, builds a
   * new operation around a new MmfSyncOpDelegate.
   */
  public static final class ProvidesSyncV2OpProvidesAdapter extends ProvidesBinding<SyncOpBase>  {
    private final ApplicationModule module;
    private Binding<MmfSyncOpDelegate> delegate;

    public ProvidesSyncV2OpProvidesAdapter(ApplicationModule module) {
      // False is what gives each operation its own delegate and therefore its own preferences and
      // dataseries store arguments.
      super("com.fennora.sync.provider.internal.model.SyncOpBase", false, "com.velvadex.android.config.module.ApplicationModule", "providesSyncV2Op");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      delegate = (Binding<MmfSyncOpDelegate>) linker.requestBinding("com.velvadex.android.sync.engine.MmfSyncOpDelegate", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(delegate);
    }

    @Override
    public SyncOpBase get() {
      // Fetching the delegate here triggers that binding's full chain, because none of its three
      // inputs except FeatureChecker is shown to be cached.
      return module.providesSyncV2Op(delegate.get());
    }

  }

  /**
   * Non-singleton MmfSyncOpDelegate combining FeatureChecker, the sync-settings SharedPreferences
   * and a UacfDataseriesStore; each request reruns providesSyncV2OpDelegate.
   */
  public static final class ProvidesSyncV2OpDelegateProvidesAdapter extends ProvidesBinding<MmfSyncOpDelegate>  {
    private final ApplicationModule module;
    private Binding<FeatureChecker> featureChecker;
    private Binding<SharedPreferences> prefs;
    private Binding<UacfDataseriesStore> uacfDataseriesStore;

    public ProvidesSyncV2OpDelegateProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.sync.engine.MmfSyncOpDelegate", false, "com.velvadex.android.config.module.ApplicationModule", "providesSyncV2OpDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // FeatureChecker is not bound in this module, so it must come from another module in the
      // graph.
      featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ApplicationModule.class, getClass().getClassLoader());
      // The Named qualifier must be spelled exactly as in the preferences binding,
      // value=sync-settings, or the key will not resolve.
      prefs = (Binding<SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=sync-settings)/android.content.SharedPreferences", ApplicationModule.class, getClass().getClassLoader());
      uacfDataseriesStore = (Binding<UacfDataseriesStore>) linker.requestBinding("io.uacf.dataseries.sdk.UacfDataseriesStore", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(featureChecker);
      getBindings.add(prefs);
      getBindings.add(uacfDataseriesStore);
    }

    @Override
    public MmfSyncOpDelegate get() {
      // Each call obtains preferences from providesSyncSettingsPrefs and a store from
      // providesUacfDataseriesStore, because neither of those bindings is cached.
      return module.providesSyncV2OpDelegate(featureChecker.get(), prefs.get(), uacfDataseriesStore.get());
    }

  }

  /**
   * Non-singleton sync-settings SharedPreferences built from the application Context and the
   * shared UacfAuthProvider; each request reruns providesSyncSettingsPrefs.
   */
  public static final class ProvidesSyncSettingsPrefsProvidesAdapter extends ProvidesBinding<SharedPreferences>  {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<UacfAuthProvider> authProvider;

    public ProvidesSyncSettingsPrefsProvidesAdapter(ApplicationModule module) {
      // The key carries the Named qualifier, and the false flag means the graph does not hold onto
      // the returned preferences object.
      super("@javax.inject.Named(value=sync-settings)/android.content.SharedPreferences", false, "com.velvadex.android.config.module.ApplicationModule", "providesSyncSettingsPrefs");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      authProvider = (Binding<UacfAuthProvider>) linker.requestBinding("io.uacf.core.auth.UacfAuthProvider", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(authProvider);
    }

    @Override
    public SharedPreferences get() {
      // Because this is called for every delegate, any choice the module method makes from the
      // auth provider is made again each time an operation is created.
      return module.providesSyncSettingsPrefs(context.get(), authProvider.get());
    }

  }

  /**
   * Singleton UacfSchedulerEngine for MmfSyncGroup, built from the application Context and the
   * engine delegate.
   */
  public static final class ProvidesSyncEngineProvidesAdapter extends ProvidesBinding<UacfSchedulerEngine<MmfSyncGroup>>  {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<UacfSchedulerEngineDelegate<MmfSyncGroup>> delegate;

    public ProvidesSyncEngineProvidesAdapter(ApplicationModule module) {
      // Keeping one engine per graph lets the scheduler delegate and anything else requesting this
      // key drive the same engine.
      super("com.fennora.sync.engine.UacfSchedulerEngine<com.velvadex.android.sync.engine.MmfSyncGroup>", true, "com.velvadex.android.config.module.ApplicationModule", "providesSyncEngine");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      // Requests the engine delegate by the same generic key under which it was contributed in
      // getBindings.
      delegate = (Binding<UacfSchedulerEngineDelegate<MmfSyncGroup>>) linker.requestBinding("com.fennora.sync.engine.UacfSchedulerEngineDelegate<com.velvadex.android.sync.engine.MmfSyncGroup>", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(delegate);
    }

    @Override
    public UacfSchedulerEngine<MmfSyncGroup> get() {
      // Example of a first request: Context is fetched, then the engine delegate is built with its
      // Providers and one MmfSyncOpDelegate, then providesSyncEngine runs.
      return module.providesSyncEngine(context.get(), delegate.get());
    }

  }

  /**
   * Singleton Sharethrough instance configured from AppConfig.
   */
  public static final class ProvidesSharethroughProvidesAdapter extends ProvidesBinding<Sharethrough>  {
    private final ApplicationModule module;
    private Binding<AppConfig> appConfig;

    public ProvidesSharethroughProvidesAdapter(ApplicationModule module) {
      super("com.sharethrough.sdk.Sharethrough", true, "com.velvadex.android.config.module.ApplicationModule", "providesSharethrough");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // AppConfig is not bound in this module; OkHttpClient depends on the same key.
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appConfig);
    }

    @Override
    public Sharethrough get() {
      // Called once per graph; the result is reused for every injection.
      return module.providesSharethrough(appConfig.get());
    }

  }

  /**
   * Singleton MfpApiManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideMfpApiManagerProvidesAdapter extends ProvidesBinding<MfpApiManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideMfpApiManagerProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.api.MfpApiManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideMfpApiManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The field name uaProvider refers to the CustomUaProviderImpl binding, as in the manager
      // adapters further down.
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public MfpApiManager get() {
      // Fetching the provider on the first request builds it, together with its OkHttpClient, if
      // no earlier request has done so.
      return module.provideMfpApiManager(uaProvider.get());
    }

  }

  /**
   * Singleton RemoteConnectionInternalManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideRemoteConnectionInternalManagerProvidesAdapter extends ProvidesBinding<RemoteConnectionInternalManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideRemoteConnectionInternalManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideRemoteConnectionInternalManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public RemoteConnectionInternalManager get() {
      // Runs at most once per graph, always with the single cached CustomUaProviderImpl.
      return module.provideRemoteConnectionInternalManager(uaProvider.get());
    }

  }

  /**
   * Singleton MyFitnessPal with no dependencies; it inherits the base class's empty attach and
   * getDependencies.
   */
  public static final class ProvideMyFitnessPalProvidesAdapter extends ProvidesBinding<MyFitnessPal>  {
    private final ApplicationModule module;

    public ProvideMyFitnessPalProvidesAdapter(ApplicationModule module) {
      super("com.myfitnesspal.android.sdk.MyFitnessPal", true, "com.velvadex.android.config.module.ApplicationModule", "provideMyFitnessPal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MyFitnessPal get() {
      // Called once; every injection site then shares the cached instance.
      return module.provideMyFitnessPal();
    }

  }

  /**
   * Singleton FirebaseJobDispatcher built from the application Context.
   */
  public static final class ProvidesFirebaseJobDispatcherProvidesAdapter extends ProvidesBinding<FirebaseJobDispatcher>  {
    private final ApplicationModule module;
    private Binding<Context> appContext;

    public ProvidesFirebaseJobDispatcherProvidesAdapter(ApplicationModule module) {
      super("com.firebase.jobdispatcher.FirebaseJobDispatcher", true, "com.velvadex.android.config.module.ApplicationModule", "providesFirebaseJobDispatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Uses the ForApplication Context, which outlives any single activity and therefore suits a
      // cached dispatcher.
      appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appContext);
    }

    @Override
    public FirebaseJobDispatcher get() {
      // Called at most once per graph.
      return module.providesFirebaseJobDispatcher(appContext.get());
    }

  }

  /**
   * Singleton GoogleApiClient built from the application Context.
   */
  public static final class ProvidesGoogleApiClientProvidesAdapter extends ProvidesBinding<GoogleApiClient>  {
    private final ApplicationModule module;
    private Binding<Context> appContext;

    public ProvidesGoogleApiClientProvidesAdapter(ApplicationModule module) {
      super("com.google.android.gms.common.api.GoogleApiClient", true, "com.velvadex.android.config.module.ApplicationModule", "providesGoogleApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appContext);
    }

    @Override
    public GoogleApiClient get() {
      // One client per graph. Whether it is connected is left to whatever code receives it, since
      // this call only constructs it.
      return module.providesGoogleApiClient(appContext.get());
    }

  }

  /**
   * Singleton OkHttpClient shared by AuthenticatedRetrofitClient, UacfSdkConfig and
   * CustomUaProviderImpl, built from the application Context, ClientId and AppConfig.
   */
  public static final class ProvidesOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>  {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<ClientId> clientId;
    private Binding<AppConfig> appConfig;

    public ProvidesOkHttpClientProvidesAdapter(ApplicationModule module) {
      // Caching matters here because the three consumers above all expect the same client and its
      // configuration.
      super("okhttp3.OkHttpClient", true, "com.velvadex.android.config.module.ApplicationModule", "providesOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      clientId = (Binding<ClientId>) linker.requestBinding("com.velvadex.android.auth.ClientId", ApplicationModule.class, getClass().getClassLoader());
      // AppConfig is also requested by the Sharethrough adapter; both resolve to the same binding
      // key.
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(clientId);
      getBindings.add(appConfig);
    }

    @Override
    public OkHttpClient get() {
      // Example: whichever of the three consumers is requested first causes this call; the other
      // two then receive the cached client.
      return module.providesOkHttpClient(context.get(), clientId.get(), appConfig.get());
    }

  }

  /**
   * Singleton PendingJobsDao obtained from JobDatabase.
   */
  public static final class ProvideJobDaoProvidesAdapter extends ProvidesBinding<PendingJobsDao>  {
    private final ApplicationModule module;
    private Binding<JobDatabase> jobDatabase;

    public ProvideJobDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.job.pendingjob.PendingJobsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideJobDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // JobDatabase is not bound in this module and must come from another module in the graph.
      jobDatabase = (Binding<JobDatabase>) linker.requestBinding("com.velvadex.android.dal.job.JobDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(jobDatabase);
    }

    @Override
    public PendingJobsDao get() {
      // Called once, so every holder shares the same DAO from one JobDatabase.
      return module.provideJobDao(jobDatabase.get());
    }

  }

  /**
   * Singleton PoiSettingsDao taken from SettingsDatabase, like the other settings DAO adapters.
   */
  public static final class ProvidePoiSettingsDaoProvidesAdapter extends ProvidesBinding<PoiSettingsDao>  {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvidePoiSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.poi.PoiSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "providePoiSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // SettingsDatabase is not bound in this module; the voice, fit, gear, sensor, record, feed
      // and POI DAO adapters all request this same key.
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override
    public PoiSettingsDao get() {
      // Runs once per graph with whatever SettingsDatabase the graph resolves.
      return module.providePoiSettingsDao(settingsDatabase.get());
    }

  }

  /**
   * Singleton FeedSettingsDao obtained from the shared SettingsDatabase.
   */
  public static final class ProvideFeedSettingsDaoProvidesAdapter extends ProvidesBinding<FeedSettingsDao>  {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideFeedSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.feed.FeedSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideFeedSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override
    public FeedSettingsDao get() {
      // Called at most once; the cached DAO is handed to every injection point.
      return module.provideFeedSettingsDao(settingsDatabase.get());
    }

  }

  /**
   * Singleton RecordSettingsDao obtained from the shared SettingsDatabase.
   */
  public static final class ProvideRecordSettingsDaoProvidesAdapter extends ProvidesBinding<RecordSettingsDao>  {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideRecordSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.record.RecordSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideRecordSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override
    public RecordSettingsDao get() {
      // Called at most once per graph.
      return module.provideRecordSettingsDao(settingsDatabase.get());
    }

  }

  /**
   * Singleton HwSensorController, made by provideHwSensorController.
   */
  public static final class ProvideHwSensorControllerProvidesAdapter extends ProvidesBinding<HwSensorController>  {
    /**
     * Only the module reference is kept, because provideHwSensorController takes no arguments and
     * the adapter has no attach or getDependencies override.
     */
    private final ApplicationModule module;

    public ProvideHwSensorControllerProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.sensor.HwSensorController", true, "com.velvadex.android.config.module.ApplicationModule", "provideHwSensorController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public HwSensorController get() {
      // The graph caches this first result, so all holders share one controller.
      return module.provideHwSensorController();
    }
  }

  /**
   * Singleton SensorSettingsDao obtained from the shared SettingsDatabase.
   */
  public static final class ProvideSensorSettingsDaoProvidesAdapter extends ProvidesBinding<SensorSettingsDao>  {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideSensorSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.sensor.SensorSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideSensorSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override
    public SensorSettingsDao get() {
      // Called at most once per graph.
      return module.provideSensorSettingsDao(settingsDatabase.get());
    }

  }

  /**
   * Singleton GearSettingsDao obtained from the shared SettingsDatabase.
   */
  public static final class ProvideGearSettingsDaoProvidesAdapter extends ProvidesBinding<GearSettingsDao>  {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideGearSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.gear.GearSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideGearSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override
    public GearSettingsDao get() {
      // Called at most once per graph.
      return module.provideGearSettingsDao(settingsDatabase.get());
    }

  }

  /**
   * Singleton FitSettingsDao obtained from the shared SettingsDatabase.
   */
  public static final class ProvideFitSettingsDaoProvidesAdapter extends ProvidesBinding<FitSettingsDao>  {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideFitSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.fit.FitSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideFitSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override
    public FitSettingsDao get() {
      // Called at most once per graph.
      return module.provideFitSettingsDao(settingsDatabase.get());
    }

  }

  /**
   * Singleton VoiceSettingsDao obtained from the shared SettingsDatabase.
   */
  public static final class ProvideVoiceSettingsDaoProvidesAdapter extends ProvidesBinding<VoiceSettingsDao>  {
    private final ApplicationModule module;
    private Binding<SettingsDatabase> settingsDatabase;

    public ProvideVoiceSettingsDaoProvidesAdapter(ApplicationModule module) {
      super("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", true, "com.velvadex.android.config.module.ApplicationModule", "provideVoiceSettingsDao");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      settingsDatabase = (Binding<SettingsDatabase>) linker.requestBinding("com.velvadex.android.dal.settings.SettingsDatabase", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsDatabase);
    }

    @Override
    public VoiceSettingsDao get() {
      // Called at most once per graph.
      return module.provideVoiceSettingsDao(settingsDatabase.get());
    }

  }

  /**
   * Singleton UserGearManager built from CustomUaProviderImpl. It follows the pattern shared by
   * most managers below: one dependency on the provider and one call to a module method.
   */
  public static final class ProvideUserGearManagerProvidesAdapter extends ProvidesBinding<UserGearManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserGearManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.gear.user.UserGearManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserGearManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Every manager of this kind requests the same provider key, so all of them sit on one
      // cached CustomUaProviderImpl.
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public UserGearManager get() {
      // On the first request this may build CustomUaProviderImpl along with its five dependencies.
      return module.provideUserGearManager(uaProvider.get());
    }

  }

  /**
   * Singleton ModerationManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideModerationManagerProvidesAdapter extends ProvidesBinding<ModerationManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideModerationManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.moderation.ModerationManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideModerationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public ModerationManager get() {
      // Called at most once per graph.
      return module.provideModerationManager(uaProvider.get());
    }

  }

  /**
   * Singleton FilemobileCredentialManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideFilemobileCredentialManagerProvidesAdapter extends ProvidesBinding<FilemobileCredentialManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideFilemobileCredentialManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.authentication.FilemobileCredentialManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideFilemobileCredentialManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public FilemobileCredentialManager get() {
      // Called at most once per graph.
      return module.provideFilemobileCredentialManager(uaProvider.get());
    }

  }

  /**
   * Singleton HeartRateZonesManager. Its key names HeartRateZonesManager while the module method
   * is provideHearRateZoneManager, and the constructor's method-name string must match the module.
   */
  public static final class ProvideHearRateZoneManagerProvidesAdapter extends ProvidesBinding<HeartRateZonesManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideHearRateZoneManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.heartrate.HeartRateZonesManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideHearRateZoneManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public HeartRateZonesManager get() {
      // Called at most once per graph, with the shared provider.
      return module.provideHearRateZoneManager(uaProvider.get());
    }

  }

  /**
   * Singleton PromotionalManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidePromotionalManagerProvidesAdapter extends ProvidesBinding<PromotionalManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidePromotionalManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.promotional.PromotionalManager", true, "com.velvadex.android.config.module.ApplicationModule", "providePromotionalManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public PromotionalManager get() {
      // Called at most once per graph.
      return module.providePromotionalManager(uaProvider.get());
    }

  }

  /**
   * Singleton WeatherManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideWeatherManagerProvidesAdapter extends ProvidesBinding<WeatherManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideWeatherManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.weather.WeatherManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideWeatherManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public WeatherManager get() {
      // Called at most once per graph.
      return module.provideWeatherManager(uaProvider.get());
    }

  }

  /**
   * Singleton WeatherAssociationManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideWeatherAssociationManagerProvidesAdapter extends ProvidesBinding<WeatherAssociationManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideWeatherAssociationManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.weather.association.WeatherAssociationManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideWeatherAssociationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public WeatherAssociationManager get() {
      // Called at most once per graph.
      return module.provideWeatherAssociationManager(uaProvider.get());
    }

  }

  /**
   * Singleton TrainingPlanProgramManager, one of five training-plan managers here that are each
   * built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideTrainingPlanProgramManagerProvidesAdapter extends ProvidesBinding<TrainingPlanProgramManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanProgramManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanProgramManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public TrainingPlanProgramManager get() {
      // Called at most once per graph.
      return module.provideTrainingPlanProgramManager(uaProvider.get());
    }

  }

  /**
   * Singleton SponsorCampaignManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideSponsorCampaignManagerProvidesAdapter extends ProvidesBinding<SponsorCampaignManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideSponsorCampaignManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideSponsorCampaignManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public SponsorCampaignManager get() {
      // Called at most once per graph.
      return module.provideSponsorCampaignManager(uaProvider.get());
    }

  }

  /**
   * Singleton TrainingPlanWorkoutStatsManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideTrainingPlanWorkoutStatsManagerProvidesAdapter extends ProvidesBinding<TrainingPlanWorkoutStatsManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanWorkoutStatsManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanWorkoutStatsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public TrainingPlanWorkoutStatsManager get() {
      // Called at most once per graph.
      return module.provideTrainingPlanWorkoutStatsManager(uaProvider.get());
    }

  }

  /**
   * Singleton TrainingPlanSessionManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideTrainingPlanSessionManagerProvidesAdapter extends ProvidesBinding<TrainingPlanSessionManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanSessionManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanSessionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public TrainingPlanSessionManager get() {
      // Called at most once per graph.
      return module.provideTrainingPlanSessionManager(uaProvider.get());
    }

  }

  /**
   * Singleton TrainingPlanDynamicManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideTrainingPlanDynamicManagerProvidesAdapter extends ProvidesBinding<TrainingPlanDynamicManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanDynamicManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanDynamicManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public TrainingPlanDynamicManager get() {
      // Called at most once per graph.
      return module.provideTrainingPlanDynamicManager(uaProvider.get());
    }

  }

  /**
   * Singleton TrainingPlanRecurringManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideTrainingPlanRecurringManagerProvidesAdapter extends ProvidesBinding<TrainingPlanRecurringManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideTrainingPlanRecurringManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideTrainingPlanRecurringManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public TrainingPlanRecurringManager get() {
      // Called at most once per graph.
      return module.provideTrainingPlanRecurringManager(uaProvider.get());
    }

  }

  /**
   * Singleton UserGoalProgressManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideUserGoalProgressManagerProvidesAdapter extends ProvidesBinding<UserGoalProgressManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserGoalProgressManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserGoalProgressManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public UserGoalProgressManager get() {
      // Called at most once per graph.
      return module.provideUserGoalProgressManager(uaProvider.get());
    }

  }

  /**
   * Singleton UserGoalManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideUserGoalManagerProvidesAdapter extends ProvidesBinding<UserGoalManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserGoalManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.usergoal.UserGoalManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserGoalManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public UserGoalManager get() {
      // Called at most once per graph.
      return module.provideUserGoalManager(uaProvider.get());
    }

  }

  /**
   * Singleton LiveTrackingManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideLiveTrackingManagerProvidesAdapter extends ProvidesBinding<LiveTrackingManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideLiveTrackingManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.premium.livetracking.LiveTrackingManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideLiveTrackingManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public LiveTrackingManager get() {
      // Called at most once per graph.
      return module.provideLiveTrackingManager(uaProvider.get());
    }

  }

  /**
   * Singleton GroupLeaderboardManager, registered under the GroupLeaderboardManager key and
   * produced by provideGroupLeaderBoardManager.
   */
  public static final class ProvideGroupLeaderBoardManagerProvidesAdapter extends ProvidesBinding<GroupLeaderboardManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideGroupLeaderBoardManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideGroupLeaderBoardManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public GroupLeaderboardManager get() {
      // Called at most once per graph.
      return module.provideGroupLeaderBoardManager(uaProvider.get());
    }

  }

  /**
   * Singleton BrandChallengeManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideBrandChallengeManagerProvidesAdapter extends ProvidesBinding<BrandChallengeManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideBrandChallengeManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideBrandChallengeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public BrandChallengeManager get() {
      // Called at most once per graph.
      return module.provideBrandChallengeManager(uaProvider.get());
    }

  }

  /**
   * Singleton GroupInviteManager, one of three group managers here that share the same provider.
   */
  public static final class ProvidesGroupInviteManagerProvidesAdapter extends ProvidesBinding<GroupInviteManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesGroupInviteManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.group.invite.GroupInviteManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesGroupInviteManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public GroupInviteManager get() {
      // Called at most once per graph.
      return module.providesGroupInviteManager(uaProvider.get());
    }

  }

  /**
   * Singleton GroupUserManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesGroupUserManagerProvidesAdapter extends ProvidesBinding<GroupUserManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesGroupUserManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.group.user.GroupUserManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesGroupUserManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public GroupUserManager get() {
      // Called at most once per graph.
      return module.providesGroupUserManager(uaProvider.get());
    }

  }

  /**
   * Singleton GroupManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesGroupManagerProvidesAdapter extends ProvidesBinding<GroupManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesGroupManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.group.GroupManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesGroupManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public GroupManager get() {
      // Called at most once per graph.
      return module.providesGroupManager(uaProvider.get());
    }

  }

  /**
   * Singleton ActivityTypeManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesActivityTypeManagerProvidesAdapter extends ProvidesBinding<ActivityTypeManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesActivityTypeManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.activitytype.ActivityTypeManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesActivityTypeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public ActivityTypeManager get() {
      // Called at most once per graph.
      return module.providesActivityTypeManager(uaProvider.get());
    }

  }

  /**
   * Singleton EmailMarketingManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideEmailMarketingManagerProvidesAdapter extends ProvidesBinding<EmailMarketingManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideEmailMarketingManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideEmailMarketingManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public EmailMarketingManager get() {
      // Called at most once per graph.
      return module.provideEmailMarketingManager(uaProvider.get());
    }

  }

  /**
   * Singleton WorkoutRatingManger, with key, type and module method all spelled
   * WorkoutRatingManger; they must keep matching the module.
   */
  public static final class ProvideWorkoutRatingMangerProvidesAdapter extends ProvidesBinding<WorkoutRatingManger>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideWorkoutRatingMangerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger", true, "com.velvadex.android.config.module.ApplicationModule", "provideWorkoutRatingManger");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public WorkoutRatingManger get() {
      // Called at most once per graph.
      return module.provideWorkoutRatingManger(uaProvider.get());
    }

  }

  /**
   * Singleton RatingBadgeManager, served by provideSponsorBadgeManager. Unlike the plain
   * provider-only managers it also takes the application Context.
   */
  public static final class ProvideSponsorBadgeManagerProvidesAdapter extends ProvidesBinding<RatingBadgeManager>  {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideSponsorBadgeManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.workoutrating.RatingBadgeManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideSponsorBadgeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Context is requested before the provider, and get passes them in that same order to match
      // provideSponsorBadgeManager's parameters.
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(uaProvider);
    }

    @Override
    public RatingBadgeManager get() {
      // On the first request, Context is fetched first, then CustomUaProviderImpl, possibly
      // building it.
      return module.provideSponsorBadgeManager(context.get(), uaProvider.get());
    }

  }

  /**
   * Singleton RatingCampaignManager, served by provideWorkoutSponsorManager, and built from the
   * application Context and the shared provider.
   */
  public static final class ProvideWorkoutSponsorManagerProvidesAdapter extends ProvidesBinding<RatingCampaignManager>  {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideWorkoutSponsorManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.workoutrating.RatingCampaignManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideWorkoutSponsorManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same two keys as the badge adapter above, so both managers receive the same Context and
      // CustomUaProviderImpl.
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(uaProvider);
    }

    @Override
    public RatingCampaignManager get() {
      // Called at most once per graph, with arguments in Context-then-provider order.
      return module.provideWorkoutSponsorManager(context.get(), uaProvider.get());
    }

  }

  /**
   * Singleton GcmManager built from the application Context alone, without the provider.
   */
  public static final class ProvideGcmManagerProvidesAdapter extends ProvidesBinding<GcmManager>  {
    private final ApplicationModule module;
    private Binding<Context> context;

    public ProvideGcmManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.gcm.GcmManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideGcmManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public GcmManager get() {
      // Called at most once per graph.
      return module.provideGcmManager(context.get());
    }

  }

  /**
   * Singleton RouteManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesRouteManagerProvidesAdapter extends ProvidesBinding<RouteManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesRouteManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.route.RouteManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesRouteManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public RouteManager get() {
      // Called at most once per graph.
      return module.providesRouteManager(uaProvider.get());
    }

  }

  /**
   * Singleton UserTosAcceptanceManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesUserTosAcceptanceManagerProvidesAdapter extends ProvidesBinding<UserTosAcceptanceManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesUserTosAcceptanceManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesUserTosAcceptanceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public UserTosAcceptanceManager get() {
      // Called at most once per graph.
      return module.providesUserTosAcceptanceManager(uaProvider.get());
    }

  }

  /**
   * Singleton TosManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesTosManagerProvidesAdapter extends ProvidesBinding<TosManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesTosManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.premium.tos.TosManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesTosManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public TosManager get() {
      // Called at most once per graph.
      return module.providesTosManager(uaProvider.get());
    }

  }

  /**
   * Singleton NotificationSubscriptionManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesNotificationSubscriptionManagerProvidesAdapter extends ProvidesBinding<NotificationSubscriptionManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesNotificationSubscriptionManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesNotificationSubscriptionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public NotificationSubscriptionManager get() {
      // Called at most once per graph.
      return module.providesNotificationSubscriptionManager(uaProvider.get());
    }

  }

  /**
   * Singleton NotificationRegistrationManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesNotificationRegistrationManagerProvidesAdapter extends ProvidesBinding<NotificationRegistrationManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesNotificationRegistrationManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesNotificationRegistrationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public NotificationRegistrationManager get() {
      // Called at most once per graph.
      return module.providesNotificationRegistrationManager(uaProvider.get());
    }

  }

  /**
   * Singleton FeatureManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesFeatureManagerProvidesAdapter extends ProvidesBinding<FeatureManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesFeatureManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.feature.FeatureManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesFeatureManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public FeatureManager get() {
      // Called at most once per graph.
      return module.providesFeatureManager(uaProvider.get());
    }

  }

  /**
   * Singleton DeviceFirmwareManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideDeviceFirmwareManagerProvidesAdapter extends ProvidesBinding<DeviceFirmwareManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideDeviceFirmwareManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideDeviceFirmwareManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public DeviceFirmwareManager get() {
      // Called at most once per graph.
      return module.provideDeviceFirmwareManager(uaProvider.get());
    }

  }

  /**
   * Singleton DataSourceManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideDataSourceManagerProvidesAdapter extends ProvidesBinding<DataSourceManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideDataSourceManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideDataSourceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public DataSourceManager get() {
      // Called at most once per graph.
      return module.provideDataSourceManager(uaProvider.get());
    }

  }

  /**
   * Singleton GearManager built from the shared CustomUaProviderImpl. Inside this module it is
   * also requested by the AtlasOobeGearCallback adapter, so every callback reuses this one
   * manager.
   */
  public static final class ProvideGearManagerProvidesAdapter extends ProvidesBinding<GearManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideGearManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.gear.GearManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideGearManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public GearManager get() {
      // Called at most once per graph, even though the callbacks that depend on it are created
      // anew on each request.
      return module.provideGearManager(uaProvider.get());
    }

  }

  /**
   * Singleton AttachmentCompositionManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesAttachmentCompositionManagerProvidesAdapter extends ProvidesBinding<AttachmentCompositionManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesAttachmentCompositionManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesAttachmentCompositionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public AttachmentCompositionManager get() {
      // Called at most once per graph.
      return module.providesAttachmentCompositionManager(uaProvider.get());
    }

  }

  /**
   * Singleton WorkoutManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidesWorkoutManagerProvidesAdapter extends ProvidesBinding<WorkoutManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidesWorkoutManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.workout.WorkoutManager", true, "com.velvadex.android.config.module.ApplicationModule", "providesWorkoutManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public WorkoutManager get() {
      // Called at most once per graph.
      return module.providesWorkoutManager(uaProvider.get());
    }

  }

  /**
   * Singleton UserProfilePhotoManager, registered under the UserProfilePhotoManager key and
   * produced by provideUserProfilePictureManager.
   */
  public static final class ProvideUserProfilePictureManagerProvidesAdapter extends ProvidesBinding<UserProfilePhotoManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserProfilePictureManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserProfilePictureManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public UserProfilePhotoManager get() {
      // Called at most once per graph.
      return module.provideUserProfilePictureManager(uaProvider.get());
    }

  }

  /**
   * Singleton ActivityStoryManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideActivityStoryManagerProvidesAdapter extends ProvidesBinding<ActivityStoryManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideActivityStoryManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.activitystory.ActivityStoryManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideActivityStoryManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public ActivityStoryManager get() {
      // Called at most once per graph.
      return module.provideActivityStoryManager(uaProvider.get());
    }

  }

  /**
   * Singleton PageAssociationManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidePageAssociationManagerProvidesAdapter extends ProvidesBinding<PageAssociationManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidePageAssociationManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.page.association.PageAssociationManager", true, "com.velvadex.android.config.module.ApplicationModule", "providePageAssociationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public PageAssociationManager get() {
      // Called at most once per graph.
      return module.providePageAssociationManager(uaProvider.get());
    }

  }

  /**
   * Singleton RemoteConnectionTypeManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideRemoteConnectionTypeManagerProvidesAdapter extends ProvidesBinding<RemoteConnectionTypeManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideRemoteConnectionTypeManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideRemoteConnectionTypeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public RemoteConnectionTypeManager get() {
      // Called at most once per graph.
      return module.provideRemoteConnectionTypeManager(uaProvider.get());
    }

  }

  /**
   * Singleton RemoteConnectionManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideRemoteConnectionManagerProvidesAdapter extends ProvidesBinding<RemoteConnectionManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideRemoteConnectionManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideRemoteConnectionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public RemoteConnectionManager get() {
      // Called at most once per graph.
      return module.provideRemoteConnectionManager(uaProvider.get());
    }

  }

  /**
   * Singleton PageManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvidePageManagerProvidesAdapter extends ProvidesBinding<PageManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvidePageManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.page.PageManager", true, "com.velvadex.android.config.module.ApplicationModule", "providePageManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public PageManager get() {
      // Called at most once per graph.
      return module.providePageManager(uaProvider.get());
    }

  }

  /**
   * Singleton FriendshipManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideFriendshipManagerProvidesAdapter extends ProvidesBinding<FriendshipManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideFriendshipManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.friendship.FriendshipManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideFriendshipManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public FriendshipManager get() {
      // Called at most once per graph.
      return module.provideFriendshipManager(uaProvider.get());
    }

  }

  /**
   * Singleton ActigraphyManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideActigraphyManagerProvidesAdapter extends ProvidesBinding<ActigraphyManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideActigraphyManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.actigraphy.ActigraphyManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideActigraphyManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public ActigraphyManager get() {
      // Called at most once per graph.
      return module.provideActigraphyManager(uaProvider.get());
    }

  }

  /**
   * Singleton UserStatsManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideUserStatsManagerProvidesAdapter extends ProvidesBinding<UserStatsManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserStatsManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.user.stats.UserStatsManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserStatsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public UserStatsManager get() {
      // Called at most once per graph.
      return module.provideUserStatsManager(uaProvider.get());
    }

  }

  /**
   * Singleton InternalTokenCredentialManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideInternalTokenCredentialManagerProvidesAdapter extends ProvidesBinding<InternalTokenCredentialManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideInternalTokenCredentialManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.authentication.InternalTokenCredentialManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideInternalTokenCredentialManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public InternalTokenCredentialManager get() {
      // Called at most once per graph.
      return module.provideInternalTokenCredentialManager(uaProvider.get());
    }

  }

  /**
   * Singleton UserManager built from the shared CustomUaProviderImpl.
   */
  public static final class ProvideUserManagerProvidesAdapter extends ProvidesBinding<UserManager>  {
    private final ApplicationModule module;
    private Binding<CustomUaProviderImpl> uaProvider;

    public ProvideUserManagerProvidesAdapter(ApplicationModule module) {
      super("com.ua.zenvenix.premium.user.UserManager", true, "com.velvadex.android.config.module.ApplicationModule", "provideUserManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uaProvider = (Binding<CustomUaProviderImpl>) linker.requestBinding("com.velvadex.android.config.CustomUaProviderImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uaProvider);
    }

    @Override
    public UserManager get() {
      // Called at most once per graph.
      return module.provideUserManager(uaProvider.get());
    }

  }

  /**
   * Singleton CustomUaProviderImpl, the dependency shared by most managers in this module. It is
   * built from EventBus, CustomUrlBuilder, ClientId, OkHttpClient and AuthenticationManager.
   */
  public static final class ProvideUaProviderProvidesAdapter extends ProvidesBinding<CustomUaProviderImpl>  {
    private final ApplicationModule module;
    private Binding<EventBus> eventBus;
    private Binding<CustomUrlBuilder> customUrlBuilder;
    private Binding<ClientId> clientId;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<AuthenticationManager> authenticationManager;

    public ProvideUaProviderProvidesAdapter(ApplicationModule module) {
      // Caching this provider is what lets each manager built from it share one HTTP client, one
      // URL builder and one authentication manager.
      super("com.velvadex.android.config.CustomUaProviderImpl", true, "com.velvadex.android.config.module.ApplicationModule", "provideUaProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // EventBus, ClientId and AuthenticationManager are not bound in this module.
      // CustomUrlBuilder and OkHttpClient are, as singletons.
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationModule.class, getClass().getClassLoader());
      customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", ApplicationModule.class, getClass().getClassLoader());
      clientId = (Binding<ClientId>) linker.requestBinding("com.velvadex.android.auth.ClientId", ApplicationModule.class, getClass().getClassLoader());
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ApplicationModule.class, getClass().getClassLoader());
      authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.AuthenticationManager", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting all five lets validation trace every provider-based manager down to Context,
      // ClientId and AppConfig through OkHttpClient.
      getBindings.add(eventBus);
      getBindings.add(customUrlBuilder);
      getBindings.add(clientId);
      getBindings.add(okHttpClient);
      getBindings.add(authenticationManager);
    }

    @Override
    public CustomUaProviderImpl get() {
      // Example of a first request, made by whichever manager is injected first: EventBus is
      // fetched, then CustomUrlBuilder is built, then ClientId is fetched, then OkHttpClient is
      // built if it does not exist yet, then AuthenticationManager is fetched, and
      // provideUaProvider runs with them in that order.
      return module.provideUaProvider(eventBus.get(), customUrlBuilder.get(), clientId.get(), okHttpClient.get(), authenticationManager.get());
    }

  }

  /**
   * Singleton CustomUrlBuilder with no dependencies, used by CustomUaProviderImpl and the five
   * jalriro managers.
   */
  public static final class ProvideUrlBuilderProvidesAdapter extends ProvidesBinding<CustomUrlBuilder>  {
    private final ApplicationModule module;

    public ProvideUrlBuilderProvidesAdapter(ApplicationModule module) {
      // True caches the builder, so the provider and the jalriro managers all hold the same
      // instance.
      super("com.velvadex.android.api.CustomUrlBuilder", true, "com.velvadex.android.config.module.ApplicationModule", "provideUrlBuilder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CustomUrlBuilder get() {
      // Called once per graph; it inherits the base class's empty attach, since it has nothing to
      // resolve.
      return module.provideUrlBuilder();
    }

  }

}
