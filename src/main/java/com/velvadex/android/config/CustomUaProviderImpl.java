/*
 * Hands out the SDK managers, tied to one API client that the constructor builds from the given
 * HTTP client, URL builder and authentication manager. The getters come in two kinds: synchronized
 * ones build their manager on the first call and return the same one after that, while plain ones
 * return a new object on each call. Several managers also take the URL builder directly. Some
 * depend on the cached user manager, which the other getters reach through getUserManager.
 */
package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.actigraphy.ActigraphyManager;
import com.ua.zenvenix.actigraphy.ActigraphyManagerImpl;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManagerImpl;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryManagerImpl;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManagerImpl;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeManagerImpl;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManagerImpl;
import com.ua.zenvenix.authentication.InternalTokenCredentialManager;
import com.ua.zenvenix.authentication.InternalTokenCredentialManagerImpl;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipManagerImpl;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearManagerImpl;
import com.ua.zenvenix.gear.user.UserGearManager;
import com.ua.zenvenix.gear.user.UserGearManagerImpl;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupManagerImpl;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.invite.GroupInviteManagerImpl;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManagerImpl;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.group.user.GroupUserManagerImpl;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManagerImpl;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager;
import com.ua.zenvenix.internal.feature.FeatureManager;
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
import com.ua.zenvenix.moderation.ModerationManagerImpl;
import com.ua.zenvenix.page.PageManager;
import com.ua.zenvenix.page.PageManagerImpl;
import com.ua.zenvenix.page.association.PageAssociationManager;
import com.ua.zenvenix.page.association.PageAssociationManagerImpl;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManagerImpl;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.tos.TosManagerImpl;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManagerImpl;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManagerImpl;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManagerImpl;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteManagerImpl;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManagerImpl;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.user.stats.UserStatsManagerImpl;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutManagerImpl;

import okhttp3.OkHttpClient;

/**
 * The app's provider of the SDK managers, which share one API client with the app's HTTP client,
 * URL builder (so the host override reaches every manager) and authentication manager. Managers
 * with state of their own are made once, on first use.
 */
public class CustomUaProviderImpl {
    /**
     * Used only when building the user manager.
     */
    private final Context context;
    private final CustomUrlBuilder urlBuilder;
    private final AuthenticationManager authenticationManager;
    /**
     * Shared by every manager built with apiClient, so they all use the same HTTP client, URL
     * builder and authentication.
     */
    private final UaApiClient apiClient;

    /**
     * Cached managers, each null until its getter first runs. They are read and written only
     * inside synchronized getters, so this object's lock guards them. The user manager is kept as
     * its implementation type so that init() can be called.
     */
    private UserManagerImpl userManager;
    private FriendshipManager friendshipManager;
    private ActivityStoryManager activityStoryManager;
    private WorkoutManager workoutManager;
    private AttachmentCompositionManager attachmentCompositionManager;
    private GearManager gearManager;
    private FeatureManager featureManager;
    private NotificationRegistrationManager notificationRegistrationManager;
    private ActivityTypeManager activityTypeManager;
    private UserGoalManager userGoalManager;
    private TrainingPlanSessionManager trainingPlanSessionManager;
    private HeartRateZonesManager heartRateZonesManager;
    private ModerationManager moderationManager;

    public CustomUaProviderImpl(Context context, EventBus eventBus, CustomUrlBuilder urlBuilder, ClientId clientId,
                                OkHttpClient okHttpClient, AuthenticationManager authenticationManager) {
        // getApplicationContext() returns the app-wide context, so storing it does not tie this
        // provider to the lifetime of an activity passed in.
        this.context = context.getApplicationContext();
        this.urlBuilder = urlBuilder;
        this.authenticationManager = authenticationManager;
        // Built once here and held in a final field, so using a different HTTP client or URL
        // builder needs a new provider.
        this.apiClient = new UaApiClient(okHttpClient, urlBuilder, authenticationManager);
    }

    /**
     * The user manager; made with the saved current user loaded.
     */
    public synchronized UserManager getUserManager() {
        if (userManager == null) {
            // The field is set before init() runs, all under the lock, so other threads wait until
            // init() returns before they can get the manager.
            userManager = new UserManagerImpl(apiClient, authenticationManager, context);
            userManager.init();
        }
        return userManager;
    }

    /**
     * A new manager on every call, with no shared client passed in; callers that need one instance
     * across calls must keep their own reference.
     */
    public InternalTokenCredentialManager getInternalTokenCredentialManager() {
        return new InternalTokenCredentialManagerImpl();
    }

    public UserStatsManager getUserStatsManager() {
        // Built with no arguments on each call, as are the actigraphy, page and page association
        // managers.
        return new UserStatsManagerImpl();
    }

    public ActigraphyManager getActigraphyManager() {
        return new ActigraphyManagerImpl();
    }

    public synchronized FriendshipManager getFriendshipManager() {
        if (friendshipManager == null) {
            // Calls getUserManager from inside this synchronized method. Java monitors are
            // reentrant, so taking the same lock again does not block, and the user manager is
            // made first if needed.
            friendshipManager = new FriendshipManagerImpl(apiClient, getUserManager());
        }
        return friendshipManager;
    }

    public PageManager getPageSuperManager() {
        return new PageManagerImpl();
    }

    public RemoteConnectionManager getRemoteConnectionManager() {
        // Not cached, but it still takes the cached user manager, so every new instance shares
        // that one.
        return new RemoteConnectionManagerImpl(apiClient, getUserManager());
    }

    public RemoteConnectionTypeManager getRemoteConnectionTypeManager() {
        // New per call, built on the shared API client only.
        return new RemoteConnectionTypeManagerImpl(apiClient);
    }

    public PageAssociationManager getPageAssociationManager() {
        return new PageAssociationManagerImpl();
    }

    public synchronized ActivityStoryManager getActivityStoryManager() {
        if (activityStoryManager == null) {
            // Same pattern as the friendship manager: built once with the shared client and the
            // cached user manager.
            activityStoryManager = new ActivityStoryManagerImpl(apiClient, getUserManager());
        }
        return activityStoryManager;
    }

    public UserProfilePhotoManager getUserProfilePhotoManager() {
        // New per call on the shared API client; nothing is cached for profile photos.
        return new UserProfilePhotoManagerImpl(apiClient);
    }

    public synchronized WorkoutManager getWorkoutManager() {
        if (workoutManager == null) {
            // Built once and then reused, so any state it keeps lasts for the life of this
            // provider.
            workoutManager = new WorkoutManagerImpl(apiClient);
        }
        return workoutManager;
    }

    public synchronized AttachmentCompositionManager getAttachmentCompositionManger() {
        if (attachmentCompositionManager == null) {
            // Built once on the shared client and returned to every later caller.
            attachmentCompositionManager = new AttachmentCompositionManagerImpl(apiClient);
        }
        return attachmentCompositionManager;
    }

    public synchronized GearManager getGearManager() {
        if (gearManager == null) {
            // Cached, while getUserGearManager further down returns a new no-argument manager each
            // time.
            gearManager = new GearManagerImpl(apiClient);
        }
        return gearManager;
    }

    public DataSourceManager getDataSourceManager() {
        // New per call with a no-argument constructor; like the other no-argument managers here,
        // it gets neither the API client nor the URL builder from this provider.
        return new DataSourceManagerImpl();
    }

    public DeviceFirmwareManager getDeviceFirmwareManager() {
        // A new firmware manager per call, made with no arguments.
        return new DeviceFirmwareManager();
    }

    public synchronized FeatureManager getFeatureManager() {
        if (featureManager == null) {
            // One of the managers that takes the URL builder as well as the API client; it is
            // cached, unlike most of the others that do.
            featureManager = new FeatureManager(apiClient, urlBuilder);
        }
        return featureManager;
    }

    public synchronized NotificationRegistrationManager getNotificationRegistrationManager() {
        if (notificationRegistrationManager == null) {
            // Cached, so every caller registers through the same instance.
            notificationRegistrationManager = new NotificationRegistrationManager(apiClient);
        }
        return notificationRegistrationManager;
    }

    public NotificationSubscriptionManager getNotificationSubscriptionManager() {
        // New per call; unlike the registration manager above, it is not cached.
        return new NotificationSubscriptionManager(apiClient);
    }

    public TosManager getTosManager() {
        return new TosManagerImpl();
    }

    public UserTosAcceptanceManager getUserTosAcceptanceManager() {
        return new UserTosAcceptanceManagerImpl();
    }

    public RouteManager getRouteManager() {
        return new RouteManagerImpl(apiClient);
    }

    public RatingCampaignManager getWorkoutSponsorManager(Context context) {
        // A new rating campaign manager per call, built from the shared client and URL builder.
        return new RatingCampaignManager(apiClient, urlBuilder);
    }

    public RatingBadgeManager getSponsorBadgeManager(Context context) {
        return new RatingBadgeManager();
    }

    public WorkoutRatingManger getWorkoutRatingManager() {
        // New per call; the rating and e-mail marketing managers both take the shared client and
        // the URL builder.
        return new WorkoutRatingManger(apiClient, urlBuilder);
    }

    public EmailMarketingManager getEmailMarketingManager() {
        return new EmailMarketingManager(apiClient, urlBuilder);
    }

    public synchronized ActivityTypeManager getActivityTypeManager() {
        // Cached, so the same instance serves every caller for the life of the provider.
        if (activityTypeManager == null) {
            activityTypeManager = new ActivityTypeManagerImpl(apiClient);
        }
        return activityTypeManager;
    }

    public GroupManager getGroupManager() {
        return new GroupManagerImpl(apiClient);
    }

    /**
     * New per call. The group and group user managers take the shared client, while the invite and
     * leaderboard managers below take no arguments.
     */
    public GroupUserManager getGroupUserManager() {
        return new GroupUserManagerImpl(apiClient);
    }

    public GroupInviteManager getGroupInviteManager() {
        return new GroupInviteManagerImpl();
    }

    public BrandChallengeManager getBrandChallengeManager() {
        return new BrandChallengeManager();
    }

    public GroupLeaderboardManager getGroupLeaderboardManager() {
        return new GroupLeaderboardManagerImpl();
    }

    public LiveTrackingManager getLiveTrackingManager() {
        // New per call on the shared client; this provider keeps nothing for it across calls.
        return new LiveTrackingManagerImpl(apiClient);
    }

    public synchronized UserGoalManager getUserGoalManager() {
        if (userGoalManager == null) {
            // Cached and given the URL builder, while getUserGoalProgressManager below builds a
            // new progress manager on each call.
            userGoalManager = new UserGoalManager(apiClient, urlBuilder);
        }
        return userGoalManager;
    }

    public UserGoalProgressManager getUserGoalProgressManager() {
        return new UserGoalProgressManager(apiClient, urlBuilder);
    }

    public TrainingPlanRecurringManager getTrainingPlanRecurringManager() {
        return new TrainingPlanRecurringManager(apiClient, urlBuilder);
    }

    public TrainingPlanDynamicManager getTrainingPlanDynamicManager() {
        return new TrainingPlanDynamicManager();
    }

    public synchronized TrainingPlanSessionManager getTrainingPlanSessionManager() {
        if (trainingPlanSessionManager == null) {
            // Cached; the recurring, dynamic, workout stats and program managers around it are all
            // made anew on each call.
            trainingPlanSessionManager = new TrainingPlanSessionManager(apiClient, urlBuilder);
        }
        return trainingPlanSessionManager;
    }

    public TrainingPlanWorkoutStatsManager getTrainingPlanTrainingPlanWorkoutStatsManager() {
        return new TrainingPlanWorkoutStatsManager();
    }

    public SponsorCampaignManager getSponsorCampaignManager() {
        return new SponsorCampaignManager(apiClient, urlBuilder);
    }

    public TrainingPlanProgramManager getTrainingPlanTrainingPlanProgramManager() {
        return new TrainingPlanProgramManager();
    }

    public WeatherAssociationManager getWeatherAssociationManager() {
        return new WeatherAssociationManager(apiClient, urlBuilder);
    }

    public WeatherManager getWeatherManager() {
        // The weather and weather association managers are both new per call, with the client and
        // URL builder.
        return new WeatherManager(apiClient, urlBuilder);
    }

    public PromotionalManager getPromotionalManager() {
        return new PromotionalManager();
    }

    public synchronized HeartRateZonesManager getHeartRateZonesManager() {
        if (heartRateZonesManager == null) {
            // Built once on the shared client and reused.
            heartRateZonesManager = new HeartRateZonesManagerImpl(apiClient);
        }
        return heartRateZonesManager;
    }

    public FilemobileCredentialManager getFilemobileCredentialManager() {
        return new FilemobileCredentialManagerImpl();
    }

    public synchronized ModerationManager getModerationManager() {
        if (moderationManager == null) {
            // The last of the cached managers; its field is guarded by the same lock as the
            // others.
            moderationManager = new ModerationManagerImpl(apiClient);
        }
        return moderationManager;
    }

    public UserGearManager getUserGearManager() {
        return new UserGearManagerImpl();
    }

    public RemoteConnectionInternalManager getRemoteConnectionInternalManager() {
        // New per call, taking the shared client and URL builder. It is separate from the remote
        // connection manager above, which takes the user manager instead.
        return new RemoteConnectionInternalManager(apiClient, urlBuilder);
    }
}
