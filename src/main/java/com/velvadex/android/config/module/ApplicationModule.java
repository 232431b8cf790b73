/*
 * Declares the Dagger 1 module that builds the app-wide object graph, layered on AndroidModule
 * through addsTo. Most providers are @Singleton, so each of those bindings is built once per graph
 * and shared. The unscoped ones build or fetch a new value on every injection. Three shared roots
 * feed most of the rest: one OkHttpClient used by the platform provider, the SDK configuration and
 * the authenticated Retrofit client; one CustomUaProviderImpl whose getters supply most service
 * managers; and one UacfSdkConfig whose factory methods yield the SDK objects. The sync providers
 * chain op delegates into an engine delegate, an engine, a scheduler delegate and then the
 * scheduler.
 */
package com.velvadex.android.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.velvadex.android.R;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.device.jbl.UaJblBluetoothSettings;
import com.velvadex.android.activity.device.jbl.UaJblConnectionTipsActivity;
import com.velvadex.android.activity.device.jbl.UaJblOobeActivity;
import com.velvadex.android.activity.device.jbl.UaJblSettingsActivity;
import com.velvadex.android.activity.feed.CreatePostIntentService;
import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.analytics.AnalyticsHttpInterceptor;
import com.velvadex.android.analytics.AppInstalledReceiver;
import com.velvadex.android.analytics.AppUpgradedReceiver;
import com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.api.RequestHeadersHttpInterceptor;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.log.MmfLoggerHttpInterceptor;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.CustomAuthenticationProviderImpl;
import com.velvadex.android.config.CustomUaProviderImpl;
import com.velvadex.android.config.CustomUrlBuilderProviderImpl;
import com.velvadex.android.config.NetworkConnectionStatusProviderImpl;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.config.qualifier.ForApplication;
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
import com.velvadex.android.device.atlas.AtlasOobeGearCreationCallback;
import com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gcm.GcmInstanceIdListenerService;
import com.velvadex.android.gcm.GcmPushListenerService;
import com.velvadex.android.notification.NotificationActionIntentService;
import com.velvadex.android.record.RecordService;
import com.velvadex.android.remote.RemoteControllerService;
import com.velvadex.android.remote.SamsungGearMessageService;
import com.velvadex.android.remote.WearRemoteControlHostService;
import com.velvadex.android.scheduler.FirebaseJobService;
import com.velvadex.android.scheduler.JobManager;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.android.sync.engine.DataseriesOp;
import com.velvadex.android.sync.engine.ForegroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfSyncEngineDelegate;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.velvadex.android.sync.engine.MmfSyncOpDelegate;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.velvadex.android.sync.engine.MmfSyncSchedulerDelegate;
import com.velvadex.android.sync.engine.SHealthOp;
import com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob;
import com.velvadex.android.sync.shealth.jobs.SHealthWriteExercisesJob;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.user.UserSettingsHelper;
import com.myfitnesspal.android.sdk.MyFitnessPal;
import com.sharethrough.sdk.Sharethrough;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.jumptest.AtlasJumpTestControllerImpl;
import com.ua.qualevel.control.jumptest.communication.AsyncCommunicationProviderImpl;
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
import com.ua.zenvenix.internal.Precondition;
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
import com.ua.jalriro.api.communityMetrics.CommunityMetricsManagerImpl;
import com.ua.jalriro.api.courseLeaderboard.CourseLeaderboardManager;
import com.ua.jalriro.api.courseLeaderboard.CourseLeaderboardManagerImpl;
import com.ua.jalriro.api.courseUserHistory.CourseUserHistoryManager;
import com.ua.jalriro.api.courseUserHistory.CourseUserHistoryManagerImpl;
import com.ua.jalriro.api.routeCourses.RouteCoursesManager;
import com.ua.jalriro.api.routeCourses.RouteCoursesManagerImpl;
import com.ua.jalriro.api.workout.InsightConfigManager;
import com.ua.jalriro.api.workout.InsightConfigManagerImpl;
import com.fennora.core.preferences.KeyedSharedPreferences;
import com.fennora.core.util.Strings;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.sync.engine.UacfSchedulerEngine;
import com.fennora.sync.engine.UacfSchedulerEngineBase;
import com.fennora.sync.engine.UacfSchedulerEngineDelegate;
import com.fennora.sync.provider.internal.model.SyncOpBase;

import dagger.Provides;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.configuration.sdk.UacfConfigurationSdk;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.rollouts.sdk.UacfVariantSdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.apache.commons.io.IOUtils;

/**
 * In Dagger 1 terms, injects lists the classes whose fields this graph may fill through inject
 * calls. complete = false lets providers here depend on bindings supplied by other modules or the
 * parent graph; SettingsDatabase, JobDatabase, EventBus, ClientId and AppConfig are all taken but
 * not provided here. library = true stops unused bindings from being reported as errors.
 */
@dagger.Module (
		addsTo = AndroidModule.class,
		complete = false,
		injects = {
				// Config
				BaseApplication.class,

        // Record
        RecordService.class,
        PendingWorkoutIntentService.class,

        // Remote
        RemoteControllerService.class,
        WearRemoteControlHostService.class,

        // Feed
        CreatePostIntentService.class,
        WorkoutPhotoUploadIntentService.class,

        // Gcm
        GcmInstanceIdListenerService.class,
        GcmPushListenerService.class,

        // Atlas
        AtlasWorkoutImportIntentService.class,

        // Samsung Gear
        NotificationActionIntentService.class,
        SamsungGearMessageService.class,

				// User
				UserSettingsHelper.class,
				SystemFeatures.class,
				PackageFeatures.class,

        // Device
        DeviceManagerAnalyticsWrapper.class,

        // JBL
        UaJblOobeActivity.class,
        UaJblSettingsActivity.class,
        UaJblBluetoothSettings.class,
        UaJblConnectionTipsActivity.class,

        // SHealth
        SHealthReadExercisesJob.class,
        SHealthWriteExercisesJob.class,

        // Job scheduler
        JobManager.class,
        FirebaseJobService.class,

        // sync
        ForegroundSyncEngineCallback.class,

        // bluetooth broadcast recv
        BluetoothBroadcastReceiver.class,
        AtlasShoeHomeListener.class,
        
        // Analytics receivers
        AppUpgradedReceiver.class,
        AppInstalledReceiver.class
},
		library = true
)
public class ApplicationModule {

	// Application instance read directly by several providers for its cache directory, its raw
	// resources and as a context, so it is held for the module's whole life.
	private final BaseApplication baseApplication;

	// Lazily created instance shared between the graph binding and the direct call from
	// provideMfpApiManager. It is only written and read inside synchronized (this) in
	// provideMyFitnessPal.
	private MyFitnessPal myFitnessPal;

	public ApplicationModule(BaseApplication baseApplication) {
		// The argument goes through Precondition.isNotNull, labelled baseApplication, before it is
		// stored. Providers such as providesOkHttpClient and provideLatestFirmwareData dereference
		// this field directly.
		this.baseApplication = Precondition.isNotNull(baseApplication, "baseApplication");
	}

  @Provides
  @Singleton
  public CustomUrlBuilder provideUrlBuilder() {
    // Built once from the application. The same builder reaches the platform provider and the five
    // Retrofit-backed course and insight managers at the end of this module, which each wrap it in
    // a new CustomUrlBuilderProviderImpl.
    return new CustomUrlBuilder(baseApplication);
  }

  @Provides
  @Singleton
  public CustomUaProviderImpl provideUaProvider(EventBus eventBus, CustomUrlBuilder customUrlBuilder,
                                                ClientId clientId, OkHttpClient okHttpClient,
                                                AuthenticationManager authenticationManager) {
    // Shares the graph's single OkHttpClient, so its calls pass through the same interceptors,
    // timeouts and disk cache configured in providesOkHttpClient.
    CustomUaProviderImpl customUaProvider = new CustomUaProviderImpl(baseApplication, eventBus, customUrlBuilder,
            clientId, okHttpClient, authenticationManager);
    // The provider must exist before this call, because the user manager handed to the
    // authentication manager is taken from it. Doing this inside the @Singleton provider means it
    // happens once: the first time anything in the graph asks for CustomUaProviderImpl or any
    // manager derived from it.
    authenticationManager.initUserManager(customUaProvider.getUserManager());
    return customUaProvider;
  }

  // This provider and the similar ones below expose one getter of the shared CustomUaProviderImpl
  // as its own binding, so a class can inject just the manager it uses. With both sides
  // @Singleton, each getter is called at most once per graph for its binding.
  @Provides
  @Singleton
  public UserManager provideUserManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getUserManager();
  }

  @Provides
  @Singleton
  public InternalTokenCredentialManager provideInternalTokenCredentialManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getInternalTokenCredentialManager();
  }

  @Provides
  @Singleton
  public UserStatsManager provideUserStatsManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getUserStatsManager();
  }

  @Provides
  @Singleton
  public ActigraphyManager provideActigraphyManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getActigraphyManager();
  }

  @Provides
  @Singleton
  public FriendshipManager provideFriendshipManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getFriendshipManager();
  }

  @Provides
  @Singleton
  public PageManager providePageManager(CustomUaProviderImpl uaProvider) {
    // The PageManager binding is taken from getPageSuperManager, so every PageManager injection
    // point receives whatever that getter returns.
    return uaProvider.getPageSuperManager();
  }

  @Provides
  @Singleton
  public RemoteConnectionManager provideRemoteConnectionManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getRemoteConnectionManager();
  }

  @Provides
  @Singleton
  public RemoteConnectionTypeManager provideRemoteConnectionTypeManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getRemoteConnectionTypeManager();
  }

  @Provides
  @Singleton
  public PageAssociationManager providePageAssociationManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getPageAssociationManager();
  }

  @Provides
  @Singleton
  public ActivityStoryManager provideActivityStoryManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getActivityStoryManager();
  }

  @Provides
  @Singleton
  public UserProfilePhotoManager provideUserProfilePictureManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getUserProfilePhotoManager();
  }

  @Provides
  @Singleton
  public WorkoutManager providesWorkoutManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getWorkoutManager();
  }

  @Provides
  @Singleton
  public AttachmentCompositionManager providesAttachmentCompositionManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getAttachmentCompositionManger();
  }

  @Provides
  @Singleton
  public GearManager provideGearManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getGearManager();
  }

  @Provides
  @Singleton
  public DataSourceManager provideDataSourceManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getDataSourceManager();
  }

  @Provides
  @Singleton
  public DeviceFirmwareManager provideDeviceFirmwareManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getDeviceFirmwareManager();
  }

  @Provides
  @Singleton
  public FeatureManager providesFeatureManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getFeatureManager();
  }

  @Provides
  @Singleton
  public NotificationRegistrationManager providesNotificationRegistrationManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getNotificationRegistrationManager();
  }

  @Provides
  @Singleton
  public NotificationSubscriptionManager providesNotificationSubscriptionManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getNotificationSubscriptionManager();
  }

  @Provides
  @Singleton
  public TosManager providesTosManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getTosManager();
  }

  @Provides
  @Singleton
  public UserTosAcceptanceManager providesUserTosAcceptanceManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getUserTosAcceptanceManager();
  }

  @Provides
  @Singleton
  public RouteManager providesRouteManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getRouteManager();
  }

  @Provides
  @Singleton
  public GcmManager provideGcmManager(@ForApplication Context context) {
    // Unlike its neighbours, this does not go through CustomUaProviderImpl. It calls GcmManager's
    // static getInstance with the application context, and the graph holds whatever instance that
    // factory hands back.
    return GcmManager.getInstance(context);
  }

  @Provides
  @Singleton
  public RatingCampaignManager provideWorkoutSponsorManager(@ForApplication Context context, CustomUaProviderImpl uaProvider) {
    // The RatingCampaignManager binding comes from getWorkoutSponsorManager. That getter and
    // getSponsorBadgeManager below are the only provider getters here that also take the
    // application context.
    return uaProvider.getWorkoutSponsorManager(context);
  }

  @Provides
  @Singleton
  public RatingBadgeManager provideSponsorBadgeManager(@ForApplication Context context, CustomUaProviderImpl uaProvider) {
    return uaProvider.getSponsorBadgeManager(context);
  }

  @Provides
  @Singleton
  public WorkoutRatingManger provideWorkoutRatingManger(CustomUaProviderImpl uaProvider) {
    return uaProvider.getWorkoutRatingManager();
  }

  @Provides
  @Singleton
  public EmailMarketingManager provideEmailMarketingManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getEmailMarketingManager();
  }

  @Provides
  @Singleton
  public ActivityTypeManager providesActivityTypeManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getActivityTypeManager();
  }

  @Provides
  @Singleton
  public GroupManager providesGroupManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getGroupManager();
  }

  @Provides
  @Singleton
  public GroupUserManager providesGroupUserManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getGroupUserManager();
  }

  @Provides
  @Singleton
  public GroupInviteManager providesGroupInviteManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getGroupInviteManager();
  }

  @Provides
  @Singleton
  public BrandChallengeManager provideBrandChallengeManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getBrandChallengeManager();
  }

  @Provides
  @Singleton
  public GroupLeaderboardManager provideGroupLeaderBoardManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getGroupLeaderboardManager();
  }

  @Provides
  @Singleton
  public LiveTrackingManager provideLiveTrackingManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getLiveTrackingManager();
  }

  @Provides
  @Singleton
  public UserGoalManager provideUserGoalManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getUserGoalManager();
  }

  @Provides
  @Singleton
  public UserGoalProgressManager provideUserGoalProgressManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getUserGoalProgressManager();
  }

  @Provides
  @Singleton
  public TrainingPlanRecurringManager provideTrainingPlanRecurringManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getTrainingPlanRecurringManager();
  }

  @Provides
  @Singleton
  public TrainingPlanDynamicManager provideTrainingPlanDynamicManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getTrainingPlanDynamicManager();
  }

  @Provides
  @Singleton
  public TrainingPlanSessionManager provideTrainingPlanSessionManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getTrainingPlanSessionManager();
  }

  @Provides
  @Singleton
  public TrainingPlanWorkoutStatsManager provideTrainingPlanWorkoutStatsManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getTrainingPlanTrainingPlanWorkoutStatsManager();
  }

  @Provides
  @Singleton
  public SponsorCampaignManager provideSponsorCampaignManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getSponsorCampaignManager();
  }

  @Provides
  @Singleton
  public TrainingPlanProgramManager provideTrainingPlanProgramManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getTrainingPlanTrainingPlanProgramManager();
  }

  @Provides
  @Singleton
  public WeatherAssociationManager provideWeatherAssociationManager(CustomUaProviderImpl uaProvider) {
	  return uaProvider.getWeatherAssociationManager();
  }

  @Provides
  @Singleton
  public WeatherManager provideWeatherManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getWeatherManager();
  }

  @Provides
  @Singleton
  public PromotionalManager providePromotionalManager(CustomUaProviderImpl uaProvider) {
	  return uaProvider.getPromotionalManager();
  }

  @Provides
  @Singleton
  public HeartRateZonesManager provideHearRateZoneManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getHeartRateZonesManager();
  }

  @Provides
  @Singleton
  public FilemobileCredentialManager provideFilemobileCredentialManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getFilemobileCredentialManager();
  }

  @Provides
  @Singleton
  public ModerationManager provideModerationManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getModerationManager();
  }

  @Provides
  @Singleton
  public UserGearManager provideUserGearManager(CustomUaProviderImpl uaProvider) {
    return uaProvider.getUserGearManager();
  }

  @Provides
  @Singleton
  public VoiceSettingsDao provideVoiceSettingsDao(SettingsDatabase settingsDatabase) {
    // Each settings DAO comes from the injected SettingsDatabase, whose binding lives outside this
    // module. As singletons, these DAO providers run once per graph, so all injection points share
    // one DAO of each kind.
    return settingsDatabase.getVoiceSettingsDao();
  }

  @Provides
  @Singleton
  public FitSettingsDao provideFitSettingsDao(SettingsDatabase settingsDatabase) {
    return settingsDatabase.getFitSettingsDao();
  }

  @Provides
  @Singleton
  public GearSettingsDao provideGearSettingsDao(SettingsDatabase settingsDatabase) {
    return settingsDatabase.getGearSettingsDao();
  }

  @Provides
  @Singleton
  public SensorSettingsDao provideSensorSettingsDao(SettingsDatabase settingsDatabase) {
    return settingsDatabase.getSensorSettingsDao();
  }

  /**
   * One sensor controller for the app: the sensor screens, the apps and devices list and a workout share it.
   */
  @Provides
  @Singleton
  public HwSensorController provideHwSensorController() {
    return new HwSensorController();
  }

  @Provides
  @Singleton
  public RecordSettingsDao provideRecordSettingsDao(SettingsDatabase settingsDatabase) {
    return settingsDatabase.getRecordSettingsDao();
  }

  @Provides
  @Singleton
  public FeedSettingsDao provideFeedSettingsDao(SettingsDatabase settingsDatabase) {
    return settingsDatabase.getFeedSettingsDao();
  }

  @Provides
  @Singleton
  public PoiSettingsDao providePoiSettingsDao(SettingsDatabase settingsDatabase) {
    return settingsDatabase.getPoiSettingsDao();
  }

	@Provides
	@Singleton
	public PendingJobsDao provideJobDao(JobDatabase jobDatabase) {
		// The pending-jobs DAO is drawn from the separate JobDatabase rather than the settings
		// database, once per graph.
		return jobDatabase.getPendingJobsDao();
	}

	
	@Provides
	@Singleton
	public OkHttpClient providesOkHttpClient(@ForApplication Context context, ClientId clientId, AppConfig appConfig) {
		// Built with the application context, the raw client id string and the app config. Because
		// it is added first, OkHttp runs it ahead of the logger interceptor on every call.
		RequestHeadersHttpInterceptor requestHeadersHttpInterceptor = new RequestHeadersHttpInterceptor(context, clientId.getClientId(), appConfig);
		MmfLoggerHttpInterceptor loggerHttpInterceptor = new MmfLoggerHttpInterceptor();
		AnalyticsHttpInterceptor analyticsHttpInterceptor = new AnalyticsHttpInterceptor();
		// OkHttp runs the two addInterceptor entries once per call, in the order added. The
		// network interceptor runs for each request actually sent over the network, so it is
		// skipped for responses served wholly from the cache and sees redirects and retries
		// separately. Connects and writes time out after 20 seconds, reads after 40.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.addInterceptor(requestHeadersHttpInterceptor)
				.addInterceptor(loggerHttpInterceptor)
				.addNetworkInterceptor(analyticsHttpInterceptor)
				.connectTimeout(20, TimeUnit.SECONDS)
				.readTimeout(40, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS);

		// When the application reports no cache directory, the null check lets the client be built
		// without any HTTP cache instead of failing.
		File baseDir = baseApplication.getCacheDir();
		if (baseDir != null) {
			File cacheDir = new File(baseDir, "http_cache");
			// The size cap is 10 * 1024 * 1024 = 10,485,760 bytes, kept in an http_cache subfolder
			// of the cache directory. OkHttp expects one Cache object per directory, and the
			// singleton scope keeps this method to one call per graph.
			builder.cache(new Cache(cacheDir, 10 * 1024 * 1024));
		}
		return builder.build();
	}

  @Provides
  @Singleton
  public GoogleApiClient providesGoogleApiClient(@ForApplication Context appContext) {
    // Built but not connected here. It requests the Fitness sessions API with read-write scopes
    // for activity and location, and as a GoogleApiClient it has to be connected before any calls
    // through it.
    return new GoogleApiClient.Builder(appContext)
        .addApi(Fitness.SESSIONS_API)
        .addScope(Fitness.SCOPE_ACTIVITY_READ_WRITE)
        .addScope(Fitness.SCOPE_LOCATION_READ_WRITE)
        .build();
  }

	@Provides
	@Singleton
	public FirebaseJobDispatcher providesFirebaseJobDispatcher(@ForApplication Context appContext) {
		// Dispatcher backed by the Google Play driver. With one per graph, scheduling calls from
		// different classes all go through the same dispatcher.
		return new FirebaseJobDispatcher(new GooglePlayDriver(appContext));
	}

  @Provides
  @Singleton
  public MyFitnessPal provideMyFitnessPal(){
    // Locking on the module and caching in a field keeps a single instance even though
    // provideMfpApiManager calls this method directly, outside Dagger's singleton handling. For
    // example, if the graph resolves MyFitnessPal first, the later direct call finds the field set
    // and returns that same object instead of constructing a second one.
    synchronized (this) {
      if (myFitnessPal == null) {
        myFitnessPal = new MyFitnessPal("velvadex");
      }
      return myFitnessPal;
    }
  }

  @Provides
  @Singleton
  public RemoteConnectionInternalManager provideRemoteConnectionInternalManager(CustomUaProviderImpl uaProvider){
    return uaProvider.getRemoteConnectionInternalManager();
  }

  @Provides
  @Singleton
  public MfpApiManager provideMfpApiManager(CustomUaProviderImpl uaProvider){
    // The three helper calls are plain Java calls, not graph lookups. provideMyFitnessPal returns
    // the cached field, while the other two re-run their getters on the passed provider, so they
    // yield whatever those getters return.
    return new MfpApiManager(baseApplication, provideRemoteConnectionInternalManager(uaProvider), provideMyFitnessPal(), provideUserManager(uaProvider));
  }

	@Provides
	@Singleton
	public Sharethrough providesSharethrough(AppConfig appConfig) {
		// Passes the application, the placement key from AppConfig and a fixed true flag,
		// producing one instance per graph.
		return new Sharethrough(baseApplication, appConfig.getSharethroughPlacementKey(), true);
	}

  @Provides
  @Singleton
  public UacfSchedulerEngine<MmfSyncGroup> providesSyncEngine(@ForApplication Context context,
                                                              UacfSchedulerEngineDelegate<MmfSyncGroup> delegate) {
    // The engine and its delegate are both singletons, so the single MmfSyncEngineDelegate built
    // below is the one this engine uses for its whole life.
    return new UacfSchedulerEngineBase<>(context, delegate);
  }

  @Provides
  @Named("sync-settings")
  SharedPreferences providesSyncSettingsPrefs(@ForApplication Context context, final UacfAuthProvider authProvider) {
    // Not @Singleton: every injection wraps the same underlying sync-settings file in a new
    // KeyedSharedPreferences, since Android returns one SharedPreferences object per name within a
    // process.
    return new KeyedSharedPreferences(
        context.getSharedPreferences("sync-settings", Context.MODE_PRIVATE),
        new KeyedSharedPreferences.KeyProvider() {
          @Override
          public String getKey() {
            // The key is computed on every getKey call rather than captured once. It therefore
            // follows whatever user id the auth provider reports at that moment, for instance
            // after a different user signs in.
            return Strings.toString(authProvider.getUacfUserId());
          }
        }
    );
  }

  @Provides
  public MmfSyncOpDelegate providesSyncV2OpDelegate(FeatureChecker featureChecker,
                                                    @Named("sync-settings") SharedPreferences prefs,
                                                    UacfDataseriesStore uacfDataseriesStore) {
    // Unscoped, so each injection builds a new delegate with its own new prefs wrapper and a store
    // from a fresh createDataseriesStore call. The delegate handed to the engine delegate is
    // therefore a different object from the one inside each SyncOpBase.
    return new MmfSyncOpDelegate(featureChecker, prefs, uacfDataseriesStore);
  }

  @Provides
  public SyncOpBase providesSyncV2Op(MmfSyncOpDelegate delegate) {
    // Also unscoped: each get() on the Provider<SyncOpBase> held by the engine delegate yields a
    // new op with a new MmfSyncOpDelegate.
    return new SyncOpBase(delegate);
  }

  @Provides
  @Singleton
  public UacfSchedulerEngineDelegate<MmfSyncGroup> providesSyncEngineDelegate(
      Provider<SyncOpBase> syncOpProvider, EventBus eventBus, MmfSyncOpDelegate mmfSyncOpDelegate,
      Provider<DataseriesOp> dataseriesOpProvider, Provider<SHealthOp> sHealthOpProvider) {
    // Receives providers rather than instances for the three op types, so it can obtain ops when
    // it needs them instead of holding them from construction.
    return new MmfSyncEngineDelegate(syncOpProvider, eventBus, mmfSyncOpDelegate, dataseriesOpProvider, sHealthOpProvider);
  }

  @Provides
  @Singleton
  public MmfSyncSchedulerDelegate providesSyncSchedulerDelegate(
      UacfSchedulerEngine<MmfSyncGroup> mmfSyncService, UacfAuthProvider authProvider) {
    // Sits between the scheduler and the engine, taking the singleton engine and the auth
    // provider.
    return new MmfSyncSchedulerDelegate(mmfSyncService, authProvider);
  }

  @Provides
  @Singleton
  public MmfSyncScheduler providesSyncScheduler(MmfSyncSchedulerDelegate delegate, EventBus eventBus) {
    // Top of the sync chain. The scheduler needs its delegate, which needs the engine, which needs
    // the engine delegate, so the first injection of MmfSyncScheduler builds the whole chain from
    // the bottom up.
    return new MmfSyncScheduler(delegate, eventBus);
  }

  @Provides
  @Singleton
  public UacfSdkConfig providesUasdkConfig(@ForApplication Context context, ClientId clientId, OkHttpClient okHttpClient) {
    // The six setup calls run in sequence on the same config object before it is returned:
    // identity, notification, client events, variant, dataseries, then configuration. Every create
    // method below receives this finished singleton, so none of them can run before all setups
    // have.
    return new UacfSdkConfig(context, clientId, okHttpClient)
        .setupUacfIdentitySdk()
        .setupUacfNotificationSdk()
        .setupUacfClientEvents()
        .setupUacfVariantSdk()
        .setupUacfDataseriesSdk()
        .setupUacfConfigurationSdk();
  }

  @Provides
  @Singleton
  public UacfConfigurationSdk provideUacfConfigurationSdk(UacfSdkConfig uacfSdkConfig) {
    // The configuration SDK, the identity SDK and the auth provider are singletons, so their
    // create or generate call runs once per graph.
    return uacfSdkConfig.createConfigurationSdk();
  }

  @Provides
  @Singleton
  public UacfIdentitySdk provideUacfIdentitySdk(UacfSdkConfig uacfSdkConfig) {
    return uacfSdkConfig.createIdentitySdk();
  }

	@Provides
	@Singleton
	public UacfAuthProvider providesAuthProvider(UacfSdkConfig uacfSdkConfig) {
		return uacfSdkConfig.generateUacfAuthProvider();
	}

  @Provides
  public UacfNotificationSdk providesNotificationSdk(UacfSdkConfig uacfSdkConfig) {
    // Unscoped: createNotificationSdk is called again on each injection. The client-events,
    // variant, dataseries store and API environment providers below are unscoped in the same way.
    return uacfSdkConfig.createNotificationSdk();
  }

  @Provides
  public UacfClientEventsSdk provideClientEventsSdk(UacfSdkConfig uacfSdkConfig) {
    return uacfSdkConfig.createClientEventsSdk();
  }

  @Provides
  public UacfVariantSdk providesVariantSdk(UacfSdkConfig uacfSdkConfig) {
    return uacfSdkConfig.createVariantSdk();
  }

  @Provides
  @Singleton
  public AtlasJumpTestManager providesDataseriesManager(UacfDataseriesStore store) {
    // AtlasJumpTestManager comes from the static getInstance, and this provider configures that
    // instance in place, setting the dataseries store and a new AsyncCommunicationProviderImpl
    // before returning it. The singleton scope means the setup runs once per graph, using the
    // store resolved for this injection.
    AtlasJumpTestManager.getInstance().setStore(store);
    AtlasJumpTestManager.getInstance().setCommunicationProvider(new AsyncCommunicationProviderImpl());
    return AtlasJumpTestManager.getInstance();
  }

  @Provides
  public UacfDataseriesStore providesUacfDataseriesStore(UacfSdkConfig uacfSdkConfig) {
    return uacfSdkConfig.createDataseriesStore();
  }

  @Provides
  public AtlasJumpTestController providesJumpTestController(DeviceManagerWrapper deviceManagerWrapper) {
    // Builds a new controller per injection from the wrapper's base device manager and a new
    // MainThreadExecutor.
    return new AtlasJumpTestControllerImpl(deviceManagerWrapper.getBaseDeviceManager(), new com.ua.dalnelia.Provider.MainThreadExecutor());
  }

  @Provides
  public UacfApiEnvironmentProvider providesUacfApiEnvironmentProvider(UacfSdkConfig uacfSdkConfig) {
    return uacfSdkConfig.getIdentityApiEnvironment();
  }

  @Provides
  public TrainingPlanSettings providesTrainingPlanSettings() {
    // Unscoped but backed by TrainingPlanSettings.getInstance, so each injection goes back through
    // that static accessor with the application.
    return TrainingPlanSettings.getInstance(baseApplication);
  }

  @Provides
  public BluetoothBroadcastReceiver providesBluetoothBroadcastReceiver(@ForApplication Context context) {
    // Unscoped, so every injection point receives its own receiver built on the application
    // context.
    return new BluetoothBroadcastReceiver(context);
  }

  @Provides
  @Singleton
  public AtlasShoeHomeListener providesAtlasShoeHomeListener(@ForApplication Context context) {
    // Unlike the Bluetooth receiver above, the shoe-home listener is a singleton, so all classes
    // that inject it share one instance.
    return new AtlasShoeHomeListener(context);
  }

  @Provides
  public AtlasFirmwareLevel provideLatestFirmwareLevel() {
    // Two fixed version strings, passed in this order to AtlasFirmwareLevel, with a new object
    // built per injection.
    return new AtlasFirmwareLevel("1.3.10", "1.1.10");
  }

  @Provides
  public AtlasFirmwareData provideLatestFirmwareData() {
    // Because this provider is unscoped, the three raw firmware images are opened again on every
    // injection. Each AtlasFirmwareIntegrationCallback therefore gets its own streams.
    InputStream rawInputStreamV1 = baseApplication.getResources().openRawResource(R.raw.ua_footpod1310);
    InputStream v2FullUpdate = baseApplication.getResources().openRawResource(R.raw.uapod_1_1_10_otp_signed);
    InputStream v2PatchUpdate = baseApplication.getResources().openRawResource(R.raw.uapod_1_1_10_p_otp_signed);
    AtlasFirmwareData data = null;
    // If reading the version-one image throws, the error is logged, the streams are closed and
    // null is returned.
    // AtlasFirmwareIntegrationCallback can then be built with null firmware data.
    try {
        // Only the version-one image is read into a byte array here. On success the two
        // version-two streams are passed on still open, and this method does not close them,
        // handing them to the AtlasFirmwareData object.
        data = new AtlasFirmwareData(IOUtils.toByteArray(rawInputStreamV1), v2FullUpdate, v2PatchUpdate);
    } catch (IOException e) {
      MmfLogger.error("Could not read firmware from resource");
      IOUtils.closeQuietly(v2FullUpdate);
      IOUtils.closeQuietly(v2PatchUpdate);
    } finally {
      // The version-one stream is closed on both paths, because by then its bytes have either been
      // copied or the copy has failed.
      IOUtils.closeQuietly(rawInputStreamV1);
    }
    return data;
  }

  @Provides
  public AtlasFirmwareIntegrationCallback provideAtlasFirmwareIntegrationCallback(AtlasFirmwareLevel atlasFirmwareLevel, AtlasFirmwareData atlasFirmwareData) {
    // Both arguments come from the unscoped providers above, so each callback is built with a new
    // level object and its own firmware data.
    return new AtlasFirmwareIntegrationCallback(atlasFirmwareLevel, atlasFirmwareData);
  }

  @Provides
  @Singleton
  public ModerationHelper provideModerationHelper() {
    // Binds whatever ModerationHelper.getInstance returns, fetched once per graph.
    return ModerationHelper.getInstance();
  }

  @Provides
  public AtlasOobeGearCallback provideAtlasOobeGearCallback(DeviceManagerWrapper deviceManagerWrapper, Provider<AtlasGearCreationTask> atlasGearCreationTaskProvider,
                                                            EventBus eventBus, GearManager gearManager) {
    // The AtlasOobeGearCallback interface is bound to AtlasOobeGearCreationCallback. It receives a
    // Provider of AtlasGearCreationTask, so it can create tasks when needed rather than hold one
    // built up front. The binding is unscoped, so each injection gets a new callback.
    return new AtlasOobeGearCreationCallback(deviceManagerWrapper, atlasGearCreationTaskProvider, eventBus, gearManager);
  }

  @Provides
  @Singleton
  public @ForApplication ImageCache providesImageCache(@ForApplication Context context) {
    // The @ForApplication qualifier on the return type means only injection points asking for
    // @ForApplication ImageCache receive this instance; an unqualified ImageCache would be a
    // separate binding.
    return new ImageCache(context);
  }

  @Provides
  @Singleton
  public AuthenticatedRetrofitClient
    providesAuthenticatedRetrofitClient(AuthenticationManager authenticationManager,
                                        OkHttpClient okHttpClient,
                                        @ForApplication Context context) {
    // Authentication reaches the Retrofit client through a CustomAuthenticationProviderImpl
    // adapter over the AuthenticationManager. Connectivity checks go through a
    // NetworkConnectionStatusProviderImpl on the application context. The shared OkHttpClient
    // brings the same interceptors and cache as every other client here.
    return new AuthenticatedRetrofitClient(new CustomAuthenticationProviderImpl(authenticationManager),
                                           okHttpClient,
                                           new NetworkConnectionStatusProviderImpl(context));
  }

  @Provides
  @Singleton
  public RouteCoursesManager providesRouteCoursesManager(AuthenticatedRetrofitClient authenticatedRetrofitClient,
                                                         CustomUrlBuilder customUrlBuilder) {
    // Each of these five managers shares the single authenticated Retrofit client but receives its
    // own CustomUrlBuilderProviderImpl wrapping the one CustomUrlBuilder.
    return new RouteCoursesManagerImpl(authenticatedRetrofitClient, new CustomUrlBuilderProviderImpl(customUrlBuilder));
  }

  @Provides
  @Singleton
  public CourseLeaderboardManager providesCourseLeaderboardManager(AuthenticatedRetrofitClient authenticatedRetrofitClient,
                                                                   CustomUrlBuilder customUrlBuilder) {
    return new CourseLeaderboardManagerImpl(authenticatedRetrofitClient, new CustomUrlBuilderProviderImpl(customUrlBuilder));
  }

  @Provides
  @Singleton
  public CommunityMetricsManager providesCommunityMetricsManager(AuthenticatedRetrofitClient authenticatedRetrofitClient,
                                                                 CustomUrlBuilder customUrlBuilder) {
    return new CommunityMetricsManagerImpl(authenticatedRetrofitClient, new CustomUrlBuilderProviderImpl(customUrlBuilder));
  }

  @Provides
  @Singleton
  public CourseUserHistoryManager providesCourseHistoryManager(AuthenticatedRetrofitClient authenticatedRetrofitClient,
                                                 CustomUrlBuilder customUrlBuilder) {
    return new CourseUserHistoryManagerImpl(authenticatedRetrofitClient, new CustomUrlBuilderProviderImpl(customUrlBuilder));
  }

  @Provides
   @Singleton
  public InsightConfigManager providesInsightConfigManager(AuthenticatedRetrofitClient authenticatedRetrofitClient,
                                                   CustomUrlBuilder customUrlBuilder) {
     // Last of the Retrofit-backed managers, following the same pattern as the route and course
     // managers, with one instance per graph.
     return new InsightConfigManagerImpl(authenticatedRetrofitClient, new CustomUrlBuilderProviderImpl(customUrlBuilder));
  }
}
