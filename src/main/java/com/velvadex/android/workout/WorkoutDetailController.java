/*
 * Drives a workout detail screen that loads a workout and its related data (activity type, user,
 * route, story, comments, weather, courses, gear) into one shared model through a model manager,
 * then builds a sticky-header recycler list from that data. The list is built in modules. Each
 * time a load event arrives on the event bus for this model, updateModules runs a fixed series of
 * update steps, and each step adds or refreshes one module once its data is present. Per-section
 * rendered flags stop a step from adding its module twice; handlers clear chosen flags to force a
 * rebuild. Callers must supply views, listeners and keys through the setters before init and must
 * register before loads begin, or events are missed. The same class also handles clicks raised by
 * modules, the photo header, deletion, privacy changes and the pending-sync note.
 */
package com.velvadex.android.workout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;
import com.velvadex.android.R;
import com.velvadex.android.ShoeGuideWebFragment;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.course.CourseDetailsFragment;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.activity.dialog.ReportContentDialogFragment;
import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.activity.feed.PopupMenuHelper;
import com.velvadex.android.activity.feed.PrivacyErrorDialog;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.activity.format.TemperatureFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.activity.social.CreateCommentEvent;
import com.velvadex.android.activity.social.CreateLikeEvent;
import com.velvadex.android.activity.social.DeleteCommentEvent;
import com.velvadex.android.activity.social.DeleteLikeEvent;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.ads.AdExtras;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.MapClickEvent;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.velvadex.android.graphs.line.LineGraphDisplay;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.graphs.splits.SplitsGraphConfig;
import com.velvadex.android.graphs.splits.SplitsGraphController;
import com.velvadex.android.graphs.splits.SplitsGraphNumberChart;
import com.velvadex.android.map.MapController;
import com.velvadex.android.media.event.UploadProgressEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.SocialWorkoutShareProcess;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.stats.workout.WorkoutStatItem;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.user.UserAgeUtil;
import com.velvadex.android.workout.adapter.WorkoutDetailCoursesModule;
import com.velvadex.android.workout.adapter.WorkoutDetailGaitCoachingBarModule;
import com.velvadex.android.workout.adapter.WorkoutDetailGearModule;
import com.velvadex.android.workout.adapter.WorkoutDetailHeaderModule;
import com.velvadex.android.workout.adapter.WorkoutDetailMapModule;
import com.velvadex.android.workout.adapter.WorkoutDetailRecyclerAdapter;
import com.velvadex.android.workout.adapter.WorkoutDetailShowAllDataModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSocialModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphStickyHeaderModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsSettingsModule;
import com.velvadex.android.workout.adapter.WorkoutDetailStatsModule;
import com.velvadex.android.workout.adapter.WorkoutDetailWeatherModule;
import com.velvadex.android.workout.event.CommentItemOnClickEvent;
import com.velvadex.android.workout.event.CommentItemOnLongClickEvent;
import com.velvadex.android.workout.event.CourseOnClickEvent;
import com.velvadex.android.workout.event.GaitCoachingBarOnClickEvent;
import com.velvadex.android.workout.event.GearOnClickEvent;
import com.velvadex.android.workout.event.LikeOnClickEvent;
import com.velvadex.android.workout.event.LikeTextOnClickEvent;
import com.velvadex.android.workout.event.PostCommentOnClickEvent;
import com.velvadex.android.workout.event.PrivacyButtonOnClickEvent;
import com.velvadex.android.workout.event.PrivacyErrorEvent;
import com.velvadex.android.workout.event.ShareButtonOnClickEvent;
import com.velvadex.android.workout.event.ShowAllDataButtonOnClickEvent;
import com.velvadex.android.workout.event.ShowConnectedShoeGuideClickEvent;
import com.velvadex.android.workout.event.SocialCommentRowVisibilityEvent;
import com.velvadex.android.workout.event.SocialOptionOnClickEvent;
import com.velvadex.android.workout.event.SplitsGraphDataReadyEvent;
import com.velvadex.android.workout.event.SyncNoteOnClickEvent;
import com.velvadex.android.workout.event.WeatherUpgradeButtonOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailCoursesModel;
import com.velvadex.android.workout.model.WorkoutDetailGaitCoachingBarModel;
import com.velvadex.android.workout.model.WorkoutDetailGearModel;
import com.velvadex.android.workout.model.WorkoutDetailHeaderModel;
import com.velvadex.android.workout.model.WorkoutDetailMapModel;
import com.velvadex.android.workout.model.WorkoutDetailShowAllDataModel;
import com.velvadex.android.workout.model.WorkoutDetailSocialModel;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;
import com.velvadex.android.workout.model.WorkoutDetailStatsModel;
import com.velvadex.android.workout.model.WorkoutDetailWeatherModel;
import com.velvadex.android.workout.photos.PhotoViewerFragment;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.ui.shoehome.AtlasShoeHomeActivity;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.PhotoAttachment;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.heartrate.HeartRateZonesImpl;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.internal.weather.Weather;
import com.ua.zenvenix.moderation.ModerationAction;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.Point;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class WorkoutDetailController extends BaseController {
    private static final String TAG = "WorkoutDetailController - ";
    /**
     * A time series needs strictly more than this many points, so at least 3, before
     * getSplitsGraphConfigs adds a graph for it. A 2-point heart-rate series is skipped; a 3-point
     * one is kept.
     */
    private static final int SPLITS_MIN_POINTS_THRESHOLD = 2;

    @Inject EventBus eventBus;
    @ForActivity @Inject Context context;
    @ForApplication @Inject Context appContext;
    @Inject LineGraphHelper lineGraphHelper;
    @Inject CaloriesFormat caloriesFormat;
    @Inject MapController mapController;
    @Inject UserManager userManager;
    @Inject InputMethodManager inputMethodManager;
    @Inject FeatureChecker featureChecker;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    /**
     * The model is shared with workoutDetailModelManager. Load handlers compare it by identity
     * with event.getModel(), so events for another model instance do not rebuild this screen.
     */
    @Inject WorkoutDetailModel model;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject PaceSpeedFormat paceSpeedFormat;
    @Inject StrideLengthFormat strideLengthFormat;
    @Inject DurationFormat durationFormat;
    @Inject DateTimeFormat dateTimeFormat;
    @Inject WorkoutNameFormat workoutNameFormat;
    @Inject CadenceFormat cadenceFormat;
    @Inject ElevationFormat elevationFormat;
    @Inject SocialManager socialManager;
    @Inject SocialWorkoutShareProcess socialShareHelper;
    @ForActivity @Inject ImageCache imageCache;
    @Inject SplitsGraphController splitsGraphController;
    @Inject AnalyticsManager analyticsManager;
    @Inject EcommManager ecommManager;
    @Inject WorkoutConverter workoutConverter;
    @Inject WorkoutManager workoutManager;
    @Inject RolloutManager rolloutManager;
    @Inject LikeCommentHelper likeCommentHelper;
    @Inject DistanceFormat distanceFormat;
    @Inject HeartRateZonesManager heartRateZonesManager;
    @Inject PopupMenuHelper popupMenuHelper;
    @Inject AppConfig appConfig;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject ModerationManager moderationManager;
    @Inject ModerationHelper moderationHelper;
    @Inject PublisherAdController publisherAdController;
    @Inject PremiumManager premiumManager;
    @Inject TemperatureFormat temperatureFormat;
    @Inject PermissionsManager permissionsManager;
    @Inject WorkoutDetailModelManager workoutDetailModelManager;
    @Inject WorkoutDetailWeatherModule weatherModule;
    @Inject WorkoutDetailCoursesModule coursesModule;
    @Inject WorkoutDetailGearModule gearModule;
    @Inject WorkoutDetailGaitCoachingBarModule gaitCoachingBarModule;
    @Inject WorkoutDetailHeaderModule headerModule;
    @Inject WorkoutDetailSocialModule socialModule;
    @Inject WorkoutDetailStatsModule statsModule;
    @Inject WorkoutDetailMapModule mapModule;
    @Inject WorkoutDetailShowAllDataModule showAllDataModule;
    @Inject WorkoutDetailSplitsGraphModule splitsGraphModule;
    @Inject WorkoutDetailSplitsGraphStickyHeaderModule stickyHeaderModule;
    @Inject WorkoutDetailSplitsSettingsModule splitsSettingsModule;
    @Inject SHealthSyncManager sHealthSyncManager;

    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject UaExceptionHandler exceptionHandler;

    /**
     * Each rendered flag records that its section's module was already added. update steps test
     * their flag first, so updateModules can run on every load event without adding duplicates.
     * Handlers and invalidateRenderState clear flags to force a rebuild.
     */
    private boolean headerRendered;
    private boolean gaitCoachingBarRendered;
    private boolean mapRendered;
    private boolean statsRendered;
    private boolean weatherRendered;
    private boolean coursesRendered;
    private boolean gearRendered;
    private boolean socialRendered;
    private boolean commentsRendered;
    private boolean adsRendered;
    private boolean splitsRendered;
    private boolean showAllDataButtonRendered;
    /**
     * Reported to onResultListener.resultForWorkout on back, so the caller can tell whether the
     * workout was edited or commented on while shown.
     */
    private boolean workoutModified;
    /**
     * Gates updateHeaderItem: the header is not added until MyUpdateSyncNotificationTask has
     * decided whether a sync note belongs in the header model.
     */
    private boolean isSyncTaskComplete;
    /**
     * Both comment flags are one-shot. updateComments consumes them after scrolling to the
     * comments, and invalidateRenderState clears them too.
     */
    private boolean showCreateNewComment;
    private boolean focusOnComments;
    /**
     * Tracked from SocialCommentRowVisibilityEvent. While true, onBackPressed closes the comment
     * row instead of returning a result.
     */
    private boolean isSocialCommentRowVisible;
    private boolean seenInterstitialKey;
    /**
     * Read by updatePhotoContentView to pick the loading or empty photo state before any story
     * photo. Cleared when an upload reaches 100 percent and in invalidateRenderState.
     */
    private boolean photoUploadInProgress;
    private boolean forceEmptyPhotoState;
    private boolean hasPhotoAttached;
    private boolean isCurrentUsersWorkout;
    private boolean showLoadingState;

    private Bundle mapState;
    /**
     * Identifies the workout when workoutRef is null. It is also filled from the loaded workout by
     * the update handler and the sync task, so later comparisons by key work.
     */
    private String referenceKey;
    private String analyticsKey;
    /**
     * A non-null value means the screen was opened from a feed row. onBackPressed and a successful
     * delete then report the story together with this position.
     */
    private Integer feedPosition;
    /**
     * When set, this story wins over the model's story in getActivityStory. It also stops photo
     * refetch polling and the own-workout empty state.
     */
    private ActivityStory tempActivityStory;
    /**
     * Non-null while a sync-note task runs. updateSyncNotification checks it so only one task runs
     * at a time, and onFinally clears it.
     */
    private MyUpdateSyncNotificationTask updateSyncNotificationTask;
    private SocialManager.SocialActivityRegistration socialActivityRegistration;
    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private OnResultListener onResultListener;
    private OnPhotoLoaderListener onPhotoLoaderListener;
    private OnGearClickListener onGearClickListener;
    private OnMenuOptionsListener onMenuOptionsListener;
    private OnShareDialogListener onShareDialogListener;
    private View collapsingPhotoView;
    private View emptyPhotoLayout;
    private View loadingView;
    private WorkoutRef workoutRef;
    /**
     * headerModel and socialModel are reused across passes, so later changes (sync note, counts)
     * update the same objects the modules were given.
     */
    private WorkoutDetailHeaderModel headerModel = new WorkoutDetailHeaderModel();
    private WorkoutDetailSocialModel socialModel = new WorkoutDetailSocialModel();
    private WorkoutDetailRecyclerAdapter adapter = new WorkoutDetailRecyclerAdapter();
    private BottomSheetAttachmentDialog attachmentDialog;
    private EmptyView emptyView;
    private boolean deleteInProgress;
    private boolean enteredFromShoeHome;

    @Override
    public BaseController register() {
        // Joins the bus first so load events posted after this point reach the handlers. The
        // social registration is stored because shareDialog and the retry handler pass it back to
        // socialManager.
        eventBus.register(this);
        mapController.register();
        splitsGraphController.register();
        socialActivityRegistration = socialManager.registerActivityForSocial(getHostActivity());
        // unregister calls cancelAll on the same manager, so this reset lets loads run again when
        // a controller is registered after an earlier unregister.
        workoutDetailModelManager.resetCancelledState();
        return this;
    }

    @Override
    public BaseController unregister() {
        // Leaving the bus first means any load event that still arrives is not handled. The map
        // and splits controllers are reset before they are unregistered.
        eventBus.unregister(this);
        mapController.reset().unregister();
        splitsGraphController.reset().unregister();
        workoutDetailModelManager.cancelAll();
        return this;
    }

    /**
     * Forwards the pause to the map and splits controllers; no flags change.
     */
    public BaseController onPause(){
        mapController.onPause();
        splitsGraphController.onPause();
        return this;
    }

    /**
     * loadMap does not test mapRendered, so each resume rebuilds the map model and passes the map
     * module to the adapter again once workout and activity type exist.
     */
    public BaseController onResume() {
        loadMap();
        return this;
    }

    public BaseController onDestroy() {
        mapController.onDestroy();
        return this;
    }

    /**
     * Only the splits controller is unregistered here; the map controller just gets its low-memory
     * call.
     */
    public BaseController onLowMemory(){
        mapController.onLowMemory();
        splitsGraphController.unregister();
        return this;
    }

    /**
     * Expects setRecyclerView, setMapState and the listener and view setters to have been called
     * first. mapState is handed to the adapter here, so a later setMapState does not reach it.
     */
    public WorkoutDetailController init() {
        // Lets updateLoadingView swap the loading view for the list once the workout and activity
        // type have both arrived.
        showLoadingState = true;

        adapter
                .include(workoutNameFormat)
                .include(dateTimeFormat)
                .include(activityTypeManagerHelper)
                .include(context)
                .include(eventBus)
                .include(mapController)
                .include(splitsGraphController)
                .include(mapState)
                .include(distanceFormat)
                .include(imageCache)
                .include(premiumManager)
                .include(temperatureFormat)
                .include(inputMethodManager)
                .include(appConfig)
                .include(analyticsManager);

        // The sticky layout manager gets the adapter so it can find header items. The listener
        // links the splits header to splitsGraphController whenever that header sticks.
        recyclerView.setLayoutManager(new StickyLayoutManager(context, this.adapter));
        ((StickyLayoutManager) recyclerView.getLayoutManager()).setStickyHeaderListener(new MyStickyHeaderListener());
        // With no item animator, module updates redraw rows in place without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // invalidateRenderState does not clear this flag, so the splits section is built again
        // only after a new init.
        splitsRendered = false;

        // Starts a load only if the model has no workout yet. Results come back as the load events
        // handled below.
        loadWorkoutInfo();
        return this;
    }

    @Override
    public BaseController reset(){
        // Removes every module but leaves the rendered flags set, so the following updateModules
        // re-adds only sections whose flags are still false.
        adapter.removeAllModule();
        updateModules();
        return this;
    }

    /**
     * Used to load the workout and to open analysis when no WorkoutRef was supplied.
     */
    WorkoutDetailController setReferenceKey(String key) {
        referenceKey = key;
        return this;
    }

    public WorkoutDetailController setTemporaryActivityStory(ActivityStory activityStory) {
        tempActivityStory = activityStory;
        return this;
    }

    public WorkoutDetailController setWorkoutRef(WorkoutRef workoutRef) {
        this.workoutRef = workoutRef;
        return this;
    }

    public WorkoutDetailController setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    WorkoutDetailController setFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
        return this;
    }

    WorkoutDetailController setMapState(Bundle mapState) {
        this.mapState = mapState;
        return this;
    }

    WorkoutDetailController setShowCreateNewComment(boolean showCreateNewComment) {
        this.showCreateNewComment = showCreateNewComment;
        return this;
    }

    WorkoutDetailController setFocusOnComments(boolean focusOnComments) {
        this.focusOnComments = focusOnComments;
        return this;
    }

    WorkoutDetailController setFeedPosition(Integer feedPosition) {
        this.feedPosition = feedPosition;
        return this;
    }

    WorkoutDetailController setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    WorkoutDetailController setOnMenuOptionsListener(OnMenuOptionsListener onMenuOptionsListener) {
        this.onMenuOptionsListener = onMenuOptionsListener;
        return this;
    }

    WorkoutDetailController setCollapsingContentLayout(View collapsingContentLayout) {
        this.collapsingPhotoView = collapsingContentLayout;
        return this;
    }

    WorkoutDetailController setHasPhotoAttached(boolean hasPhotoAttached) {
        this.hasPhotoAttached = hasPhotoAttached;
        return this;
    }

    WorkoutDetailController setIsCurrentUsersWorkout(boolean isCurrentUsersWorkout) {
        this.isCurrentUsersWorkout = isCurrentUsersWorkout;
        return this;
    }

    WorkoutDetailController setPhotoLoaderListener(OnPhotoLoaderListener onPhotoLoaderListener) {
        this.onPhotoLoaderListener = onPhotoLoaderListener;
        return this;
    }

    WorkoutDetailController setEmptyPhotoLayout(View emptyPhotoLayout) {
        this.emptyPhotoLayout = emptyPhotoLayout;
        return this;
    }

    WorkoutDetailController setIsPhotoUploadInProgress(boolean isPhotoUploadInProgress) {
        this.photoUploadInProgress = isPhotoUploadInProgress;
        return this;
    }

    WorkoutDetailController setIsForceEmptyPhotoState(boolean isForceEmptyPhotoState) {
        this.forceEmptyPhotoState = isForceEmptyPhotoState;
        return this;
    }

    WorkoutDetailController setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        return this;
    }

    WorkoutDetailController setAnalyticsKey(String analyticsKey) {
        this.analyticsKey = analyticsKey;
        return this;
    }

    WorkoutDetailController setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    WorkoutDetailController setOnGearClickListener(OnGearClickListener listener) {
        onGearClickListener = listener;
        return this;
    }

    WorkoutDetailController setEnteredFromShoeHome(boolean hasEnteredFromShoeHome) {
        enteredFromShoeHome = hasEnteredFromShoeHome;
        return this;
    }

    /**
     * Chooses map data in this order: position time series first, then route points, else the map
     * is hidden. Activity types that are not location-aware hide the map. Does nothing until both
     * the workout and the activity type are present.
     */
    public WorkoutDetailController loadMap() {
        if (model.getWorkout() != null && model.getActivityType() != null) {
            Workout workout = model.getWorkout();
            Route route = model.getRoute();
            WorkoutDetailMapModel mapModel = new WorkoutDetailMapModel();

            if (model.getActivityType().isLocationAware()) {
                if (hasLocationDataFromTimeSeries()) {
                    // Time-series positions win even when a route is also loaded, because
                    // hasLocationDataFromTimeSeries is checked first.
                    List<Location> locations = convertTimeseriesToLocationList(workout.getTimeSeriesData().getPositionTimeSeries());
                    mapModel.setLocations(locations);
                } else if (hasLocationFromRoute()) {
                    // A route with exactly one point leaves the locations unset and does not call
                    // setShouldDisplayMap, so the model keeps its default for that flag.
                    if (route.getTotalPoints() > 1) {
                        List<Location> locations = new ArrayList<>();
                        for (int index = 0; index < route.getTotalPoints(); index++) {
                            locations.add(toLocation(route.getPointAt(index)));
                        }
                        mapModel.setLocations(locations);
                    }
                } else {
                    mapModel.setShouldDisplayMap(false);
                }
            } else {
                mapModel.setShouldDisplayMap(false);
            }

            // Set before the module is added so updateMap will not call loadMap again in later
            // passes.
            mapRendered = true;
            mapModule.updateModel(mapModel);
            adapter.addModule(mapModule);
        }
        return this;
    }

    public WorkoutDetailModel getWorkoutDetailModel() {
        return model;
    }

    /**
     * Back actions are checked in order. First, an open comment row is closed. Next, if opened
     * from the feed with a story, the story and row position are returned. Otherwise the modified
     * flag is returned. Exactly one branch runs per call.
     */
    public WorkoutDetailController onBackPressed() {
        if (isSocialCommentRowVisible) {
            socialModule.getModel().setShowCommentRow(false);
            adapter.updateModule(socialModule);
        } else if (feedPosition != null && model.getActivityStory() != null) {
            if (onResultListener != null) {
                onResultListener.resultForActivityFeed(model.getActivityStory(), feedPosition);
            }
        } else if (onResultListener != null) {
            onResultListener.resultForWorkout(workoutModified);
        }
        return this;
    }

    /**
     * Clears the flags of sections whose data a reload may change, so the next updateModules adds
     * them again. Gear, splits and ads flags are left as they are. The menu is invalidated so its
     * options match the reloaded workout.
     */
    WorkoutDetailController invalidateRenderState() {
        headerRendered = false;
        gaitCoachingBarRendered = false;
        mapRendered = false;
        statsRendered = false;
        socialRendered = false;
        commentsRendered = false;
        showAllDataButtonRendered = false;
        weatherRendered = false;
        coursesRendered = false;
        showCreateNewComment = false;
        focusOnComments = false;
        photoUploadInProgress = false;
        forceEmptyPhotoState = false;
        showLoadingState = true;
        if (onMenuOptionsListener != null) {
            onMenuOptionsListener.invalidate();
        }

        return this;
    }

    /**
     * Applies an edited workout: clears the model's load state, merges or converts the edited info
     * into the model, rebuilds modules and marks the workout modified for the back result.
     */
    WorkoutDetailController resetWorkoutDetailModel(WorkoutInfo modifiedWorkout) {
        model.resetLoadState();
        convertOrUpdateWorkout(modifiedWorkout);
        updateModules();

        workoutModified = true;

        return this;
    }

    /**
     * Converts the SDK workout plus route back into WorkoutInfo for the edit screen. Passing the
     * fragment and request code sends the edit result to that fragment.
     */
    public WorkoutDetailController editWorkout(WorkoutDetailFragment workoutDetailFragment,
                                               int requestCode) {
        WorkoutInfo workoutInfo = workoutConverter.fromUaSdkWorkout(model.getWorkout(),
                model.getRoute());

        getHostActivity().show(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(
                workoutInfo,
                model.getActivityType(),
                false), workoutDetailFragment, requestCode);

        return this;
    }

    /**
     * updateAds posts ads only while model.isAdsLoaded() is false, so this has no effect after ads
     * were set once for this model.
     */
    public WorkoutDetailController loadAds() {
        adsRendered = false;
        updateAds();
        return this;
    }

    /**
     * The deleteInProgress guard stops a second confirm dialog from opening while a delete is in
     * flight. MyDeleteCallback clears the guard only on failure; on success the screen is expected
     * to close.
     */
    WorkoutDetailController deleteWorkout() {
        if (!deleteInProgress) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    switch (whichButton) {
                        case DialogInterface.BUTTON_POSITIVE:
                            deleteInProgress = true;
                            getHostActivity().showToolbarLoadingSpinner(true);
                            // The remote delete reports back through MyDeleteCallback. The
                            // health-sync delete is issued at the same moment and does not wait
                            // for that result.
                            workoutManager.deleteWorkout(model.getWorkout().getRef(), new MyDeleteCallback());
                            sHealthSyncManager.deleteWorkout(model.getWorkout().getRef());
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(R.string.deleteWorkoutWarning)
                    .setPositiveButton(R.string.yes, dialogClickListener)
                    .setNegativeButton(R.string.no, dialogClickListener)
                    .show();
        }

        return this;
    }

    /**
     * Clears only the comments flag, so updateComments refills the comment list inside the social
     * module that already exists.
     */
    void reloadComments() {
        commentsRendered = false;
        updateComments();
    }

    /**
     * Skipped before the workout loads. The refetched story arrives through
     * handleActivityStoryLoadedEvent, which rebuilds social and photo views.
     */
    void refetchStory() {
        if (model.getWorkout() != null) {
            workoutDetailModelManager.refetchStory(model);
        }
    }

    /**
     * Null until the add-photo click first creates the attachment dialog.
     */
    Uri getPhotoUri() {
        return attachmentDialog != null ? attachmentDialog.getPhotoUri() : null;
    }

    boolean isSocialRendered() {
        return socialRendered;
    }

    /**
     * The cast assumes the activity context is a HostActivity. Workouts with the record_equipped
     * attribution get the other logo.
     */
    private void updateActionBarLogo() {
        if (isRecordEquipped(model.getWorkout())) {
            ((HostActivity) context).setContentLogo(R.drawable.ua_logo_black_record_equipped);
        } else {
            ((HostActivity) context).setContentLogo(R.drawable.ua_logo_black);
        }
    }

    /**
     * Every step guards itself, so this is called after each load event. updateSocial runs before
     * updateComments because comments need socialRendered, which lets both fill in on the same
     * pass. The call order is the order modules are first added in one pass.
     */
    private void updateModules() {
        updateLoadingView();
        updateGaitCoachingBar();
        updateHeaderItem();
        updateMap();
        updateStats();
        updateSplits();
        updateShowAllData();
        updateWeather();
        updateCourses();
        updateGear();
        updateSocial();
        updateComments();
        updateAds();
    }

    /**
     * workoutRef is preferred over referenceKey. Once the model holds a workout this does nothing,
     * which makes repeat calls from map-ready events harmless.
     */
    private void loadWorkoutInfo() {
        if (model.getWorkout() == null) {
            if (workoutRef != null) {
                workoutDetailModelManager.load(workoutRef, model);
            } else {
                workoutDetailModelManager.load(referenceKey, model);
            }
        }
    }

    private void convertOrUpdateWorkout(WorkoutInfo modifiedWorkout) {
        // convert from legacy workout
        if (model.getWorkout() == null) {
            workoutDetailModelManager.setWorkoutToModel(model,
                    workoutConverter.toUaSdkWorkout(modifiedWorkout,
                            null, null));
        } else {
            // With a workout already in the model, the edited info is merged into it instead of
            // replacing it, so the converter gets the current workout too.
            workoutDetailModelManager.setWorkoutToModel(model,
                    workoutConverter.toUaSdkWorkout(model.getWorkout(),
                            modifiedWorkout, null, null));
        }

    }

    /**
     * The workout is passed to the host with the analytics key so ads can use it. The model flag
     * makes this run once per model.
     */
    private void updateAds() {
        if (!model.isAdsLoaded() && model.getWorkout() != null) {
            AdExtras adExtras = new AdExtras.Builder()
                    .setWorkout(model.getWorkout())
                    .build();
            getHostActivity().setAds(analyticsKey, adExtras);
            model.setAdsLoaded(true);
        }
    }

    /**
     * Adds the button only if the line graph helper yields at least one graph config for the time
     * series. Otherwise the flag stays false and later passes try again.
     */
    private void updateShowAllData() {
        if (!showAllDataButtonRendered && model.getWorkout() != null
                && model.getWorkout().hasTimeSeries()
                && model.getWorkout().getTimeSeriesData() != null) {
            lineGraphHelper.init(model.getWorkout(), model.getActivityType());
            List<LineGraphDisplay> lineGraphDisplays = lineGraphHelper.getConfigs(model.getWorkout().getTimeSeriesData());

            if (lineGraphDisplays != null && lineGraphDisplays.size() >= 1) {
                WorkoutDetailShowAllDataModel showAllDataModel = new WorkoutDetailShowAllDataModel();
                showAllDataModel.setRecordEquipped(isRecordEquipped(model.getWorkout()));
                showAllDataModel.setShouldShowViewMoreDataButton(true);
                // Unlike the other steps, the module is added before its model is set.
                adapter.addModule(showAllDataModule);
                showAllDataModule.updateModel(showAllDataModel);
                showAllDataButtonRendered = true;
            }
        }
    }

    /**
     * Runs once per init. splitsRendered is set even when there are no configs or compileSplits
     * returns false, so a workout without usable splits is not retried on later events.
     */
    private void updateSplits() {
        if (!splitsRendered
                && model.isWorkoutLoaded()
                && model.getWorkout() != null
                && model.getWorkout().getTimeSeriesData() != null
                && model.getActivityType() != null) {

            // Add the configs which we want to only display
            List<SplitsGraphConfig> graphConfigs = getSplitsGraphConfigs();

            WorkoutDetailSplitsGraphModel splitsGraphModel = new WorkoutDetailSplitsGraphModel();
            if (graphConfigs.size() > 0) {
                // compileSplits decides from the aggregates, time series, activity type and
                // configs whether any chart can be drawn. Only then are the settings, sticky
                // header and graph modules added, in that order, all sharing one model.
                boolean shouldDisplaySplits = splitsGraphController
                        .setWorkoutAggregates(model.getWorkout().getAggregates())
                        .setTimeSeries(model.getWorkout().getTimeSeriesData())
                        .setActivityType(model.getActivityType())
                        .setHasAtlasGear(isRecordEquipped(model.getWorkout()))
                        .setGraphConfigs(graphConfigs)
                        .compileSplits();

                splitsGraphModel.setShouldDisplayCharts(shouldDisplaySplits);

                if (shouldDisplaySplits) {
                    adapter.addModule(splitsSettingsModule);
                    adapter.addModule(stickyHeaderModule);
                    adapter.addModule(splitsGraphModule);
                    splitsSettingsModule.updateModel(splitsGraphModel);
                    stickyHeaderModule.updateModel(splitsGraphModel);
                    splitsGraphModule.updateModel(splitsGraphModel);
                }
            } else {
                splitsGraphModel.setShouldDisplayCharts(false);
            }
            splitsGraphModel.setIsRun(activityTypeManagerHelper.isRun(model.getActivityType()));

            splitsRendered = true;
            MmfLogger.info(TAG + "Splits Rendered");
        }
    }

    /**
     * Waits for both the story and the user, since ownership comes from comparing the user id with
     * the current user. Comments start as not loaded so updateComments can fill them in later on
     * the same model.
     */
    private void updateSocial() {
        if (!socialRendered && model.getActivityStory() != null && model.getUser() != null) {
            socialModel.setShouldDisplaySocial(true);

            ActivityStory activityStory = model.getActivityStory();
            socialModel.setLikedByUser(activityStory.isLikedByCurrentUser());
            socialModel.setLikesCount(activityStory.getLikeCount());
            socialModel.setCommentsCount(activityStory.getCommentCount());
            socialModel.setLikeString(likeCommentHelper.getLikeString(activityStory));
            socialModel.setHasCommentsLoaded(false);
            socialModel.setUserPrivacyLevel(userManager.getCurrentUser().getProfilePrivacy().getLevel());
            socialModel.setShowCommentRow(false); // false by default, maybe save this if user leaves in the middle of posting a comment

            boolean isUserWorkout = model.getUser().getId().equals(userManager.getCurrentUserRef().getId());
            socialModel.setUserWorkout(isUserWorkout);

            socialModule.updateModel(socialModel);
            adapter.addModule(socialModule);

            socialRendered = true;
            // The options menu depends on the social data, so it is rebuilt as soon as the social
            // section appears.
            onMenuOptionsListener.invalidate();
        }
    }

    /**
     * Needs the social section already added because it fills in the shared socialModel and only
     * updates the module in place. If comments load first, they wait for a later pass after
     * updateSocial.
     */
    private void updateComments() {
        if (socialRendered && !commentsRendered && model.isCommentsLoaded()) {
            socialModel.setHasCommentsLoaded(true);
            socialModel.setComments(model.getComments().getAll());

            if (showCreateNewComment || focusOnComments) {
                socialModel.setFocusOnComment(true);
            }

            socialModule.updateModel(socialModel);
            adapter.updateModule(socialModule);
            commentsRendered = true;

            // Scrolls and clears the one-shot flags only after the module update, so a later
            // rebuild does not jump to the comments again.
            if (showCreateNewComment || focusOnComments) {
                scrollToBottom();
                showCreateNewComment = false; // reset
                focusOnComments = false; // reset
            }
        }
    }

    /**
     * Builds the list of splits graphs in the order pace, heart rate, cadence, stride length. All
     * four require a positive distance total and a distance series of at least 3 points. Cadence
     * and stride length also need a run or walk. Example: a run with 50 distance points, 2
     * heart-rate points and 100 cadence points yields pace and cadence only.
     */
    private List<SplitsGraphConfig> getSplitsGraphConfigs() {
        TimeSeriesData timeSeriesData = model.getWorkout().getTimeSeriesData();
        List<SplitsGraphConfig> graphConfigs = new ArrayList<>();

        // Don't render graphs for workouts with no distance total
        double nullDistance=0.0;

        // A null or zero distance total returns the empty list, which makes updateSplits set
        // shouldDisplayCharts to false.
        if(getWorkoutDetailModel().getWorkout().getAggregates().getDistanceTotal() == null ||
                getWorkoutDetailModel().getWorkout().getAggregates().getDistanceTotal() <= nullDistance){
            return graphConfigs;
        }

        boolean isRunOrWalk = activityTypeManagerHelper.isRun(model.getActivityType())
                || activityTypeManagerHelper.isWalk(model.getActivityType());

        if (timeSeriesData.getDistanceTimeSeries() != null
                && timeSeriesData.getDistanceTimeSeries().getSize() > WorkoutDetailController.SPLITS_MIN_POINTS_THRESHOLD) {
            SplitsGraphConfig defaultPaceConfig = new SplitsGraphConfig();
            defaultPaceConfig.setRequiresPremium(false);
            defaultPaceConfig.setDataType(SplitsGraphConfig.DATA_TYPE_PACE);
            graphConfigs.add(defaultPaceConfig);

            if (timeSeriesData.getHeartRateTimeSeries() != null
                    && timeSeriesData.getHeartRateTimeSeries().getSize() > WorkoutDetailController.SPLITS_MIN_POINTS_THRESHOLD) {
                SplitsGraphConfig defaultHrConfig = new SplitsGraphConfig();
                defaultHrConfig.setRequiresPremium(false);
                defaultHrConfig.setDataType(SplitsGraphConfig.DATA_TYPE_HEART_RATE);
                graphConfigs.add(defaultHrConfig);
            }

            if (isRunOrWalk && timeSeriesData.getStrideCadenceTimeSeries() != null
                    && timeSeriesData.getStrideCadenceTimeSeries().getSize()  > WorkoutDetailController.SPLITS_MIN_POINTS_THRESHOLD) {
                SplitsGraphConfig defaultStrideConfig = new SplitsGraphConfig();
                defaultStrideConfig.setRequiresPremium(false);
                defaultStrideConfig.setDataType(SplitsGraphConfig.DATA_TYPE_CADENCE);
                graphConfigs.add(defaultStrideConfig);
            }

            if (isRunOrWalk && timeSeriesData.getStrideLengthTimeSeries() != null
                    && timeSeriesData.getStrideLengthTimeSeries().getSize() > WorkoutDetailController.SPLITS_MIN_POINTS_THRESHOLD) {
                SplitsGraphConfig defaultStrideConfig = new SplitsGraphConfig();
                defaultStrideConfig.setRequiresPremium(false);
                defaultStrideConfig.setDataType(SplitsGraphConfig.DATA_TYPE_STRIDE_LENGTH);
                graphConfigs.add(defaultStrideConfig);
            }

        }

        return graphConfigs;
    }

    /**
     * Runs its swap once: the loading view hides and the list shows when workout and activity type
     * first exist together, then showLoadingState stops further swaps until invalidateRenderState
     * sets it again.
     */
    private void updateLoadingView() {
        if (showLoadingState && model.getWorkout() != null && model.getActivityType() != null) {
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showLoadingState = false;
        }
    }

    /**
     * Also needs the sync task to have finished, so the sync note is decided before the header
     * first shows. The ownership check here uses getCurrentUser, while other checks use
     * getCurrentUserRef.
     */
    private void updateHeaderItem() {
        if (!headerRendered && isSyncTaskComplete && model.getWorkout() != null && model.getActivityType() != null && model.isUserLoaded()) {
            boolean isUserWorkout = model.getUser().getId().equals(userManager.getCurrentUser().getId());
            headerModel.setActivityType(model.getActivityType())
                    .setWorkout(model.getWorkout())
                    .setPrivacyLevel(model.getWorkout().getPrivacy().getLevel())
                    .setRecordEquipped(isRecordEquipped(model.getWorkout()))
                    .setUserWorkout(isUserWorkout);

            headerModule.updateModel(headerModel);
            adapter.addModule(headerModule);
            headerRendered = true;
        }
    }

    /**
     * If the rollout hides gait coaching, the flag is set at once and nothing is added. Otherwise
     * the step waits for workout, activity type and user, then sets the flag whether or not the
     * bar qualified, so it is judged once.
     */
    private void updateGaitCoachingBar() {

        if (!gaitCoachingBarRendered && !rolloutManager.shouldShowGaitCoaching()) {
            gaitCoachingBarRendered = true;
        } else if (!gaitCoachingBarRendered && (model.getWorkout() != null) && (model.getActivityType() != null) && (model.getUser() != null)) {

            WorkoutAggregates aggregates = model.getWorkout().getAggregates();

            // The bar requires one of the two footpod attributions checked in isRecordEquippedV2
            // and non-null cadence, stride length and speed averages. It also requires a run owned
            // by the current user.
            if (isRecordEquippedV2(model.getWorkout()) && (aggregates.getCadenceAvg() != null)
                    && (aggregates.getStrideLengthAvg() != null) && (aggregates.getSpeedAvg() != null)) {
                if (isUserWorkout() && activityTypeManagerHelper.isRun(model.getActivityType())) {
                    // The average cadence is doubled before the range check. Example: cadenceAvg
                    // 85 gives 170, which passes the 120 to 200 bounds; with speed 3.0, stride 1.2
                    // and distance 5000 the bar is shown.
                    int doubleCadence = aggregates.getCadenceAvg().intValue() * 2;

                    // Only show the coaching bar for runs within these speed, length, cadence and stride ranges
                    if (aggregates.getSpeedAvg() > 1.8
                            && aggregates.getSpeedAvg() < 6.7
                            && (aggregates.getDistanceTotal() > 1600.0
                            || aggregates.getActiveTimeTotal() > 540.0)
                            && doubleCadence > 120
                            && doubleCadence < 200
                            && aggregates.getStrideLengthAvg() > 1.06
                            && aggregates.getStrideLengthAvg() < 6.35) {
                        WorkoutDetailGaitCoachingBarModel barModel = new WorkoutDetailGaitCoachingBarModel();
                        gaitCoachingBarModule.updateModel(barModel);
                        adapter.addModule(gaitCoachingBarModule);
                    }
                }
            }
            gaitCoachingBarRendered = true;
        }

    }

    private void updateMap() {
        if (!mapRendered && model.getWorkout() != null && model.getActivityType() != null) {
            loadMap();
        }
    }

    /**
     * Also waits for user gear to load, so stats appear only after gear is known even though gear
     * isn't shown here. Each stat item is added only when its value exists. Items appear in the
     * order coded below.
     */
    private void updateStats() {
        if (!statsRendered && model.getWorkout() != null && model.getWorkout().getAggregates() != null
                && model.getActivityType() != null && model.isUserLoaded() && model.isUserGearLoaded()) {
            WorkoutDetailStatsModel statsModel = new WorkoutDetailStatsModel();

            // An empty notes string counts as no notes.
            if (model.getWorkout().getNotes() != null && !model.getWorkout().getNotes().equals("")) {
                statsModel.setHasNotes(true);
                statsModel.setWorkoutNotes(model.getWorkout().getNotes());
            } else {
                statsModel.setHasNotes(false);
            }

            // Create stat items
            List<StatItem> statItemList = new ArrayList<>();
            Workout workout = model.getWorkout();
            WorkoutAggregates aggregates = workout.getAggregates();
            ActivityType activityType = model.getActivityType();
            boolean isRecordEquipped = isRecordEquipped(workout);
            // A distance of zero is left out, as is a null distance.
            if (aggregates.getDistanceTotal() != null && (aggregates.getDistanceTotal() > 0)) {
                int drawableResId = isRecordEquipped
                                    ? R.drawable.ic_distance_red_wo_details
                                    : R.drawable.ic_distance_blue;
                String value = distanceFormat.formatShort(aggregates.getDistanceTotal().doubleValue(), false);
                String label = distanceFormat.getLabelWithUnits(true);
                statItemList.add(new WorkoutStatItem(drawableResId, value, label));
            }
            if (aggregates.getActiveTimeTotal() != null) {
                int drawableResId = isRecordEquipped
                                    ? R.drawable.ic_duration_red_wo_details
                                    : R.drawable.ic_duration_blue;
                String value = durationFormat.formatShort(aggregates.getActiveTimeTotal().intValue());
                String label = context.getString(R.string.duration);
                statItemList.add(new WorkoutStatItem(drawableResId, value, label));
            }
            // Example: an average of 2.5 m/s becomes 0.4 seconds per meter, which the formatter
            // shows as pace or speed depending on the activity type. The > 0 check avoids dividing
            // by zero.
            if (aggregates.getSpeedAvg() != null && aggregates.getSpeedAvg() > 0) {
                int drawableResId = isRecordEquipped
                        ? R.drawable.ic_pace_speed_red_wo_details
                        : R.drawable.ic_pace_speed_blue;
                // convert speed in m/s to seconds/meter
                double secondsPerMeter = 1 / aggregates.getSpeedAvg();
                String value = paceSpeedFormat.getPaceOrSpeed(secondsPerMeter, activityType, false);
                String label = paceSpeedFormat.getAvgPaceOrSpeedLabel(context, activityType, true, true);
                statItemList.add(new WorkoutStatItem(drawableResId, value, label));
            }
            if (aggregates.getCadenceAvg() != null) {
                int drawableResId;
                // Four icon cases: bike plus record equipped, bike, record equipped, and the
                // default.
                if(activityTypeManagerHelper.isBike(activityType) && isRecordEquipped) {
                     drawableResId = R.drawable.ic_cycling_cadence_red_wo_details;
                } else if(activityTypeManagerHelper.isBike(activityType)) {
                    drawableResId = R.drawable.ic_cycling_cadence_blue_wo_details;
                } else if(isRecordEquipped){
                    drawableResId = R.drawable.ic_cadence_red_wo_details;
                } else {
                    drawableResId = R.drawable.ic_cadence_blue;
                }
                String value = cadenceFormat.format(aggregates.getCadenceAvg().intValue(), activityType, false);
                String label = context.getString(cadenceFormat.getName(activityType));
                statItemList.add(new WorkoutStatItem(drawableResId, value, label));
            }

            boolean isRunOrWalkActivity = (activityTypeManagerHelper.isWalk(activityType) || activityTypeManagerHelper.isRun(activityType));

            // Stride length is shown only for runs and walks, and it uses one icon whether or not
            // the workout is record equipped.
            if (isRunOrWalkActivity && (aggregates.getStrideLengthAvg() != null)) {
                String strideValue = strideLengthFormat.format(aggregates.getStrideLengthAvg().doubleValue(), false, false);
                String strideLabel = strideLengthFormat.getAvgLabel();
                statItemList.add(new WorkoutStatItem(R.drawable.ic_stride_length_red, strideValue, strideLabel));
            }


            // An average heart rate of 0 is treated as absent. Intensity is computed only inside
            // this branch, so workouts without heart rate show no intensity.
            if (aggregates.getHeartRateAvg() != null && aggregates.getHeartRateAvg().intValue() != 0) {
                int hrDrawableId = isRecordEquipped
                                   ? R.drawable.ic_hr_red
                                   : R.drawable.ic_hr_blue_wo_details;
                statItemList.add(new WorkoutStatItem(hrDrawableId, aggregates.getHeartRateAvg().toString(),
                        context.getString(R.string.heartrate)));

                Double intensityAvg = null;

                // A recorded non-zero maximum heart rate sets the zones. Otherwise
                // buildHeartRateZones estimates them from the user's age.
                if (aggregates.getHeartRateMax() != null && aggregates.getHeartRateMax().intValue() != 0) {
                    HeartRateZones heartRateZones = heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(aggregates.getHeartRateMax());
                    intensityAvg = aggregates.getIntensityAvg(heartRateZones);
                } else { // Max value is null or zero, estimate zones from the user's age or a generic default
                    HeartRateZones heartRateZones = buildHeartRateZones();
                    intensityAvg = aggregates.getIntensityAvg(heartRateZones);
                }

                if (intensityAvg != null) {
                    int intensityDrawableId = isRecordEquipped
                                              ? R.drawable.ic_intensity_red
                                              : R.drawable.ic_intensity_blue;
                    // One decimal with locale grouping; for example 1234.56 becomes "1,234.6" in
                    // an English locale.
                    statItemList.add(new WorkoutStatItem(intensityDrawableId, String.format(
                            Locale.getDefault(), "%,.1f", intensityAvg), context.getString(R.string.intensity)));
                }
            }

            if (aggregates.getMetabolicEnergyTotal() != null) {
                int drawableResId = isRecordEquipped
                                    ? R.drawable.ic_cal_red
                                    : R.drawable.ic_cal_blue;
                // The aggregate is energy in joules, so the formatter converts it to calories for
                // display.
                String value = caloriesFormat.formatFromJoules(aggregates.getMetabolicEnergyTotal().longValue(), true, false);
                String label = context.getString(R.string.calories);
                statItemList.add(new WorkoutStatItem(drawableResId, value, label));
            }
            if (aggregates.getStepsTotal() != null) {
                // Steps appear only for walks with a positive count; other activity types omit
                // them even when counted.
                if (aggregates.getStepsTotal().intValue() > 0 && activityTypeManagerHelper.isWalk(activityType)) {
                    int drawableResId = isRecordEquipped
                                        ? R.drawable.ic_steps_red
                                        : R.drawable.ic_steps_blue;
                    String value = aggregates.getStepsTotal().toString();
                    String label = context.getString(R.string.steps);
                    statItemList.add(new WorkoutStatItem(drawableResId, value, label));
                }
            }
            // Willpower reuses the intensity icons.
            if (aggregates.getWillPower() != null && aggregates.getWillPower() > 0) {
                int drawableResId = isRecordEquipped
                                    ? R.drawable.ic_intensity_red
                                    : R.drawable.ic_intensity_blue;
                String value = aggregates.getWillPower().toString();
                String label = context.getString(R.string.willpower);
                statItemList.add(new WorkoutStatItem(drawableResId, value, label));
            }
            // Depends on the route, which loads apart from the workout. handleRouteLoadedEvent
            // clears statsRendered so the list is rebuilt with elevation once the route arrives.
            if (model.getRoute() != null && model.getRoute().getTotalAscent() != null) {
                int drawableResId = isRecordEquipped
                        ? R.drawable.ic_elevation_red
                        : R.drawable.ic_elevation_blue;
                String value = elevationFormat.format(model.getRoute().getTotalAscent().doubleValue(), false);
                String label = elevationFormat.getLabelWithUnit();
                statItemList.add(new WorkoutStatItem(drawableResId, value, label));
            }

            statsModel.setStatItemList(statItemList);

            statsModule.updateModel(statsModel);
            adapter.addModule(statsModule);

            statsRendered = true;
        }
    }

    /**
     * Added only when weather loaded and is non-null. A failed load leaves the flag false, so a
     * later success can still add it.
     */
    private void updateWeather() {
        if (!weatherRendered && model.isWeatherLoaded() && model.getWeather() != null) {
            Weather weather = model.getWeather();
            WorkoutDetailWeatherModel weatherDetailModel = new WorkoutDetailWeatherModel(weather);
            weatherDetailModel.setShouldDisplayWeather(true);

            weatherModule.updateModel(weatherDetailModel);
            adapter.addModule(weatherModule);

            weatherRendered = true;
        }
    }

    /**
     * The courses module is added even with an empty list, with shouldShowCourses false, so the
     * section is settled once course info loads.
     */
    private void updateCourses() {
        if (!coursesRendered && model.isCourseInfoLoaded() && model.getRouteCourses() != null) {
            WorkoutDetailCoursesModel coursesModel = new WorkoutDetailCoursesModel();

            if (model.getRouteCourses().getCourses() != null && model.getRouteCourses().getCourses().size() > 0) {
                coursesModel.setShouldShowCourses(true);
                coursesModel.setCoursesList(model.getRouteCourses().getCourses());
            } else {
                coursesModel.setShouldShowCourses(false);
            }

            coursesModule.updateModel(coursesModel);
            adapter.addModule(coursesModule);

            coursesRendered = true;
        }
    }

    /**
     * Gear is shown only on the current user's own workout, and only after both the user and the
     * gear have loaded.
     */
    private void updateGear() {
        if (!gearRendered && model.isUserGearLoaded() && model.isUserLoaded()
                && model.getUserGear() != null && model.getUser().getId().equals(userManager.getCurrentUser().getId())) {
            Gear gear = model.getUserGear().getGear();
            WorkoutDetailGearModel gearDetailModel = new WorkoutDetailGearModel(gear);
            gearDetailModel.setShowGear(true);

            gearModule.updateModel(gearDetailModel);
            adapter.addModule(gearModule);
            gearRendered = true;
        }


    }

    /**
     * After clearing gear, updateGear's null check stops the module from being added again; the
     * other steps rerun under their own flags.
     */
    void removeGear() {
        model.setUserGear(null);
        gearRendered = false;
        updateModules();
    }

    /**
     * Splits 0 to max into five zones at 60, 70, 80 and 90 percent, with integer division.
     * Example: max 180 gives bounds 108, 126, 144, 162 and 180.
     */
    private HeartRateZones buildHeartRateZones() {
        HeartRateZones heartRateZones = new HeartRateZonesImpl();

        int maxHeartRate = getMaxHeartRate();
        int zone1Hr = maxHeartRate * 60 / 100;
        int zone2Hr = maxHeartRate * 70 / 100;
        int zone3Hr = maxHeartRate * 80 / 100;
        int zone4Hr = maxHeartRate * 90 / 100;

        // Zones as fractions of the estimated max heart rate
        heartRateZones.add(new HeartRateZone("zone 1", 0, zone1Hr));
        heartRateZones.add(new HeartRateZone("zone 2", zone1Hr, zone2Hr));
        heartRateZones.add(new HeartRateZone("zone 3", zone2Hr, zone3Hr));
        heartRateZones.add(new HeartRateZone("zone 4", zone3Hr, zone4Hr));
        heartRateZones.add(new HeartRateZone("zone 5", zone4Hr, maxHeartRate));

        return heartRateZones;
    }

    /**
     * Age-based estimate: age 40 gives 208 - 28 = 180. The int cast truncates, so age 35 gives
     * 183.5 and then 183. A missing age falls back to 180.
     */
    private int getMaxHeartRate() {
        Integer age = UserAgeUtil.getUserAge(model.getUser());
        return age != null
               ? (int) (208 - (0.7 * age))
               : 180; // default to 180 if dob not set
    }

    /**
     * True if any attribution ref has the record_equipped id; a null list counts as not equipped.
     * The red icons in stats and the alternate logo depend on this.
     */
    private boolean isRecordEquipped(Workout workout) {
        if (workout.getWorkoutAttributionRefList() != null) {
            for (WorkoutAttributionRef ref : workout.getWorkoutAttributionRefList()) {
                if (ref.getId().equals("record_equipped")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Used only for the gait coaching bar. It matches either of the two footpod attribution ids.
     */
    private boolean isRecordEquippedV2(Workout workout) {
        if (workout.getWorkoutAttributionRefList() != null) {
            for (WorkoutAttributionRef ref : workout.getWorkoutAttributionRefList()) {
                if (ref.getId().equals("ua_footpod_2") || ref.getId().equals("ua_footpod_2_untethered") ) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Needs more than one position, since a single point can't draw a track.
     */
    private boolean hasLocationDataFromTimeSeries() {
        Workout workout = model.getWorkout();

        if (workout != null && workout.hasTimeSeries()
                && workout.getTimeSeriesData() != null
                && workout.getTimeSeriesData().getPositionTimeSeries() != null
                && workout.getTimeSeriesData().getPositionTimeSeries().getSize() > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies only latitude and longitude into each Location, using the same provider string as
     * toLocation.
     */
    private List<Location> convertTimeseriesToLocationList(TimeSeries<WorkoutPositionEntry> timeSeries) {
        List<Location> locations = new ArrayList<>();
        for (WorkoutPositionEntry positionEntry : timeSeries) {
            Location location = new Location("gps");
            location.setLatitude(positionEntry.getLatitude());
            location.setLongitude(positionEntry.getLongitude());
            locations.add(location);
        }
        return locations;
    }

    /**
     * The route is used only when the workout has no time series or has the flag set but no data.
     * If time-series data exists but holds one position or none, this returns false, and loadMap
     * hides the map even with a route.
     */
    private boolean hasLocationFromRoute() {
        Workout workout = model.getWorkout();
        Route route = model.getRoute();

        return workout != null &&
                ((workout.hasTimeSeries() && workout.getTimeSeriesData() == null && route != null)
                        || (!workout.hasTimeSeries() && route != null));
    }

    /**
     * Null coordinates or elevation are skipped, so those fields keep the Location defaults.
     */
    private Location toLocation(Point point) {
        Location l = new Location("gps");

        if (point.getLongitude() != null) {
            l.setLongitude(point.getLongitude());
        }
        if (point.getLatitude() != null) {
            l.setLatitude(point.getLatitude());
        }
        if (point.getElevation() != null) {
            l.setAltitude(point.getElevation());
        }
        return l;
    }

    /**
     * Assumes the injected activity context is a HostActivity; every navigation call in this class
     * goes through this cast.
     */
    private HostActivity getHostActivity() {
        return (HostActivity)context;
    }

    /**
     * Starts the task only if none is running, so several load or update events close together
     * trigger one pending-workout lookup.
     */
    private void updateSyncNotification() {
        if (updateSyncNotificationTask == null) {
            updateSyncNotificationTask = new MyUpdateSyncNotificationTask();
            updateSyncNotificationTask.execute();
        }
    }

    /**
     * Chooses the photo header state in order: upload in progress, forced empty state, first story
     * photo, empty state for the user's own workout, or no photo area. Backgrounds and the
     * placeholder image are reset first so every branch starts from the same look.
     */
    private void updatePhotoContentView() {
        collapsingPhotoView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        emptyPhotoLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        ((ImageView) emptyPhotoLayout.findViewById(R.id.img_empty_photo))
                .setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.emptystate_bg));

        if (photoUploadInProgress) {
            showPhotoLoadingState();
        } else if (forceEmptyPhotoState) {
            collapsingPhotoView.setVisibility(View.GONE);
            emptyPhotoLayout.setVisibility(View.VISIBLE);
            onPhotoLoaderListener.onEmptyState(emptyPhotoLayout);
            emptyPhotoLayout.setOnClickListener(new MyOnAddPhotoClickListener());
        } else {
            ActivityStory activityStory = getActivityStory();

            if (activityStory.getAttachmentCount() >= 1) {
                // Only the first attachment is read, and it is cast to PhotoAttachment, so this
                // path assumes the first attachment is a photo.
                PhotoAttachment photoAttachment = (PhotoAttachment)activityStory.getAttachment(0);

                // A photo still pending or processing triggers a story refetch instead of drawing.
                // The story-loaded handler then calls this method again, so the header polls until
                // the photo is ready. A temporary story skips this and draws at once.
                if (tempActivityStory == null && (photoAttachment.getStatus() == Attachment.Status.PROCESSING
                        || photoAttachment.getStatus() == Attachment.Status.PENDING)) {
                    refetchStory();
                } else {
                    collapsingPhotoView.setVisibility(View.VISIBLE);
                    emptyPhotoLayout.setVisibility(View.GONE);
                    ImageView coverPhoto = (ImageView) collapsingPhotoView.findViewById(R.id.cover_photo);
                    coverPhoto.setVisibility(View.VISIBLE);

                    // Load the appropriate image size for our device display
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    imageCache.loadImage(coverPhoto, photoAttachment.getImageUrl().getCustom(screenWidth, screenWidth));

                    ImageView photoCountIcon = (ImageView) collapsingPhotoView.findViewById(R.id.photo_count_icon);

                    // Counts 2 to 5 get a matching badge. A single photo or more than five hides
                    // the badge.
                    switch (activityStory.getAttachmentCount()) {
                        case 2: photoCountIcon.setImageResource(R.drawable.multiple_photo_icon_2);
                            break;
                        case 3: photoCountIcon.setImageResource(R.drawable.multiple_photo_icon_3);
                            break;
                        case 4: photoCountIcon.setImageResource(R.drawable.multiple_photo_icon_4);
                            break;
                        case 5: photoCountIcon.setImageResource(R.drawable.multiple_photo_icon_5);
                            break;
                        default: photoCountIcon.setVisibility(View.GONE);
                            break;
                    }

                    coverPhoto.setOnClickListener(new MyOnPhotosClickListener());

                    onPhotoLoaderListener.onPhotoLoaded(collapsingPhotoView);
                }
                // If the user's own workout has no photos they should have an empty state so they can add one
            } else if (tempActivityStory == null && isUserWorkout()) {
                collapsingPhotoView.setVisibility(View.GONE);
                emptyPhotoLayout.setVisibility(View.VISIBLE);
                onPhotoLoaderListener.onEmptyState(emptyPhotoLayout);
                emptyPhotoLayout.setOnClickListener(new MyOnAddPhotoClickListener());
            } else {
                emptyPhotoLayout.setVisibility(View.GONE);
                collapsingPhotoView.setVisibility(View.GONE);
                onPhotoLoaderListener.onClearToolbar();
            }
        }
    }

    /**
     * Shows the header frame without the cover image while a photo is uploading, but only if a
     * photo is expected or the workout belongs to the current user. Otherwise the photo area stays
     * hidden.
     */
    void showPhotoLoadingState() {
        if (hasPhotoAttached || isCurrentUsersWorkout) {
            collapsingPhotoView.setVisibility(View.VISIBLE);
            emptyPhotoLayout.setVisibility(View.GONE);
            onPhotoLoaderListener.onEmptyState(collapsingPhotoView);
            collapsingPhotoView.findViewById(R.id.cover_photo).setVisibility(View.GONE);
        } else {
            collapsingPhotoView.setVisibility(View.GONE);
        }
    }

    /**
     * False until both the workout and its user are loaded, so early callers treat the workout as
     * someone else's.
     */
    boolean isUserWorkout() {
        return model.getWorkout() != null && model.getUser() != null
                && model.getUser().getId().equals(userManager.getCurrentUserRef().getId());
    }

    /**
     * Story age is counted in whole days between the published time and now; a story published 3.5
     * days ago reports 3. Nothing is sent without a model story.
     */
    private void sendPhotoTapAnalytics() {
        ActivityStory activityStory = model.getActivityStory();
        if (activityStory != null) {
            DateTime now = new DateTime();
            DateTime createdDate = new DateTime(activityStory.getPublished());
            Days days = Days.daysBetween(createdDate, now);
            Map<String, Object> params = new HashMap<>();
            params.put("likes", activityStory.getLikeCount());
            params.put("comments", activityStory.getCommentCount());
            params.put("photos", activityStory.getAttachmentCount());
            params.put("story_age_in_days", days.getDays());
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT,
                    "hero_image_tapped", null, params);
        }
    }

    /**
     * Posted to the list so it runs after pending adapter changes are laid out. Scrolling to
     * getItemCount, one past the last index, reaches the end of the list.
     */
    private void scrollToBottom() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
        });
    }

    @Subscribe
    public void onMapReadyEvent(MapReadyEvent mapReadyEvent) {
        // loadWorkoutInfo does nothing when the workout is already in the model, so repeated
        // map-ready events start at most one load.
        loadWorkoutInfo();
    }

    @Subscribe
    public void onSplitsGraphDataReadyEvent(SplitsGraphDataReadyEvent event) {
        // The graph module and the sticky header share this model, so both get the new interval
        // and data before the adapter refreshes them.
        WorkoutDetailSplitsGraphModel workoutDetailSplitsGraphModel = splitsGraphModule.getModel();
        workoutDetailSplitsGraphModel.setSplitInterval(event.getSplitInterval());
        workoutDetailSplitsGraphModel.setSplitsGraphData(event.getSplitsGraphData());
        splitsGraphModule.updateModel(workoutDetailSplitsGraphModel);
        stickyHeaderModule.updateModel(workoutDetailSplitsGraphModel);
        adapter.updateModule(stickyHeaderModule);
        adapter.updateModule(splitsGraphModule);
    }

    @Subscribe
    public void onShowConnectedShoeGuideClickEvent(ShowConnectedShoeGuideClickEvent event) {
        String shoeGuideUrlToLoad = event.getShoeGuideUrl();

        getHostActivity().show(ShoeGuideWebFragment.class, ShoeGuideWebFragment.createArgs(shoeGuideUrlToLoad), false);
    }

    @Subscribe
    public void onShowAllDataButtonClickEvent(ShowAllDataButtonOnClickEvent event) {
        // Mirrors loadWorkoutInfo: the WorkoutRef is preferred and the reference key is the
        // fallback.
        Bundle bundle;
        if (workoutRef != null) {
            bundle = WorkoutAnalysisFragment.createArgs(workoutRef);
        } else {
            bundle = WorkoutAnalysisFragment.createArgs(referenceKey);
        }
        HostActivity.show(context, WorkoutAnalysisFragment.class, bundle, false);
    }

    @Subscribe
    public void onGearClickEvent(GearOnClickEvent event) {
        // A non-empty serial number sends the tap to the shoe home screen. Gear without a serial
        // number goes to the caller's gear listener instead.
        if (model.getUserGear().getSerialNumber() != null && !model.getUserGear().getSerialNumber().isEmpty()) {
            // When this screen was opened from shoe home, going back returns there instead of
            // stacking a second shoe home screen.
            if (enteredFromShoeHome) {
                getHostActivity().onBackPressed();
            } else {
                Intent intent = new Intent(context, AtlasShoeHomeActivity.class);
                intent.putExtra("entryPoint", "workout_detail");
                intent.putExtra("selectedShoeUserGearId", model.getUserGear()
                        .getRef().getId());
                ((HostActivity) context).startActivityForResult(intent, 1001);
            }
        } else {
            if (onGearClickListener != null) {
                onGearClickListener.onClick(model.getUserGear());
            }
        }
    }

    @Subscribe
    public void onWeatherUpgradeButtonClickEvent(WeatherUpgradeButtonOnClickEvent event) {
        ecommManager.click("workout_details_weather_info");
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                "mpv_promo_click", "workout_details_weather_info");
        String entryPointSource = "weather_details";
        analyticsManager.trackMvpUpsellEvent("upsell_tapped", entryPointSource);
        getHostActivity().show(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(false,
                false, entryPointSource), false);
    }

    @Subscribe
    public void handleActivityTypeLoadedEvent(final ActivityTypeLoadedEvent event) {
        // Handlers like this rebuild only when the event carries this controller's model. The
        // outcome is logged or reported for every event the controller receives.
        if (model == event.getModel()) {
            updateModules();
        }

        if (event.getError() == null) {
            MmfLogger.info(TAG + "ActivityType Loaded");
        } else {
            // Marking the type not loaded reflects the failure in the model state.
            model.setActivityTypeLoaded(false);
            exceptionHandler.handleException(TAG + "ActivityType Load Error", event.getError());
        }
    }

    @Subscribe
    public void handleWorkoutLoadedEvent(final WorkoutLoadedEvent event) {
        // Rebuilds only for a successful load of this model that produced a workout. Errors are
        // handled for any model, and hide the whole detail view first.
        if (event.getError() == null && model == event.getModel()
                && event.getModel().getWorkout() != null) {

            MmfLogger.info(TAG + "Workout Loaded");
            // The logo, modules and sync note all depend on the workout attributions or reference
            // key, so they are refreshed here.
            updateActionBarLogo();
            updateModules();
            updateSyncNotification();

            // A temporary story lets the photo header draw without waiting for the story load.
            if (tempActivityStory != null) {
                updatePhotoContentView();
            }
        } else if (event.getError() != null) {
            hideAllWorkoutDetailViews();
            // Network and transit errors show the no-connection view and mark the workout not
            // loaded. A not-found error means the workout is gone and shows the deleted dialog.
            // Any other error goes to the generic handler.
            if (event.getError().getCode() == UaException.Code.NETWORK ||
                    event.getError().getCode() == UaException.Code.TRANSIT_ERROR) {
                model.setWorkoutLoaded(false);
                showNoConnectionView();
                exceptionHandler.handleException(TAG + "Workout Load Error", event.getError());
            } else if (event.getError().getCode() == UaException.Code.NOT_FOUND) {
                showDeletedWorkoutDialog();
            } else {
                uaExceptionHandler.handleException(event.getError());
            }
        }
    }

    /**
     * Hides the photo header, list and loading view so only an error view or dialog remains.
     */
    private void hideAllWorkoutDetailViews() {
        collapsingPhotoView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showNoConnectionView() {
        emptyView.bringToFront();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showNoConnectionMessage();
    }

    /**
     * Touching outside does not close the dialog, so the OK button is the only way out and always
     * reports the deleted workout to the caller.
     */
    private void showDeletedWorkoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setMessage(R.string.content_no_longer_available);
        builder.setTitle(R.string.sorry);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onResultListener.resultForDeletedWorkout();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Subscribe
    public void handleWorkoutUpdatedEvent(final WorkoutUpdatedEvent event) {
        /*
        if the current referenceKey is null, then one could use the model,
        which we know is not null thanks to guard, to fetch a referenceKey and use
        that one for the duration of this handler
         */
        if (referenceKey == null && model.getWorkout() != null) {
            referenceKey = model.getWorkout().getReferenceKey();
        }

        // check to see if we are in the same context
        if (referenceKey != null && referenceKey.equals(event.getWorkout().getReferenceKey())) {
            workoutDetailModelManager.load(event.getWorkout().getRef(), model);

            invalidateRenderState();
            updateSyncNotification();
        }
    }

    @Subscribe
    public void handleActivityStoryLoadedEvent(final ActivityStoryLoadedEvent event) {

        // Clearing both social flags lets the next pass rebuild counts, like state and comments
        // from the new story. The photo header is also redrawn, which continues the polling for a
        // processing photo.
        if (model == event.getModel()) {
            socialRendered = false;
            commentsRendered = false;
            updateModules();
            updatePhotoContentView();
        }

        if (event.getError() == null) {
            MmfLogger.info(TAG + "ActivityStory Loaded");
        } else {
            model.setActivityStoryLoaded(false);
            exceptionHandler.handleException(TAG + "ActivityStory Load Error", event.getError());
        }
    }

    @Subscribe
    public void handleRouteLoadedEvent(final RouteLoadedEvent event) {

        // The route feeds both the map and the elevation stat, so both sections are rebuilt when
        // it loads.
        if (model == event.getModel()) {
            mapRendered = false;
            statsRendered = false;
            updateModules();
        }

        if(event.getError() == null) {
            MmfLogger.info(TAG + "Route Loaded");
        } else {
            model.setRouteLoaded(false);
            if (event.getError() instanceof UaRequestFailedException) {
                UaRequestFailedException requestException = (UaRequestFailedException) event.getError();
                // HTTP 403 means the viewer may not see the route, so it is logged as a warning
                // instead of reported. The map and stats then build without route data.
                if (requestException.getResponseCode() == 403) {
                    MmfLogger.warn(TAG + "Route load failed. User does not have permission. FORBIDDEN.");
                } else {
                    exceptionHandler.handleException(TAG + "Route Load Error", event.getError());
                }
            } else {
                exceptionHandler.handleException(TAG + "Route Load Error", event.getError());
            }
        }

    }

    @Subscribe
    public void handleUserGearLoadedEvent(final UserGearLoadedEvent event) {
        if (model == event.getModel()) {
            // Gear and user loads can unblock stats, header, gear and gait bar, which all check
            // their own loaded state.
            updateModules();
        }

        if (event.getError() == null) {
            MmfLogger.info(TAG + "UserGear Loaded");
        } else {
            model.setUserGearLoaded(false);
            exceptionHandler.handleException(TAG + "UserGear Load Error", event.getError());

        }
    }

    @Subscribe
    public void handleUserLoadedEvent(final UserLoadedEvent event) {
        if (model == event.getModel()) {
            updateModules();
            // The story may have come first; whose workout it is decides the photo area.
            if (model.getActivityStory() != null) {
                updatePhotoContentView();
            }
        }

        if (event.getError() == null) {
            MmfLogger.info(TAG + "User Loaded");
        } else {
            model.setUserLoaded(false);
            exceptionHandler.handleException(TAG + "User Load Error", event.getError());
        }
    }

    @Subscribe
    public void handleWeatherLoadedEvent(final WeatherLoadedEvent event) {
        if (model == event.getModel()) {
            updateModules();
        }

        if (event.getError() == null) {
            MmfLogger.info(TAG + "Weather Loaded");
        } else {
            model.setWeatherLoaded(false);
            exceptionHandler.handleException(TAG + "Weather Load Error", event.getError());
        }
    }

    @Subscribe
    public void handleCoursesLoadedEvent(final CoursesLoadedEvent event) {
        if (model == event.getModel()) {
            updateModules();
        }

        if (event.getError() == null) {
            MmfLogger.info(TAG + "Courses Loaded");
        } else {
            model.setCoursesLoaded(false);
            exceptionHandler.handleException(TAG + "Courses Load Error", event.getError());
        }
    }

    @Subscribe
    public void onPrivacyClickListener(PrivacyButtonOnClickEvent privacyButtonOnClickEvent) {
        showPrivacyDialog();
    }

    /**
     * Opens details only when there is something to draw. The last argument tells the details
     * screen whether positions come from the time series rather than the route.
     */
    @Subscribe
    public void onMapClickEvent(MapClickEvent mapClickEvent) {
        if (hasLocationDataFromTimeSeries() || hasLocationFromRoute()) {
            RouteRef routeRef = (model.getRoute() == null) ? null : model.getRoute().getRef();
            getHostActivity().show(MapDetailsFragment.class, MapDetailsFragment.createArgs(model.getWorkout().getRef(),
                    routeRef, hasLocationDataFromTimeSeries()), false);
        }
    }

    @Subscribe
    public void onProcessPendingWorkoutBeginEvent(PendingWorkoutManager.ProcessPendingWorkoutBeginEvent event) {
        Workout workout = event.getWorkout();

        // Matches by reference key so only the workout on screen gets the syncing note. Header
        // state is changed in place and refreshed without rebuilding the header.
        if (model.getWorkout() != null && model.getWorkout().getReferenceKey() != null
                && model.getWorkout().getReferenceKey().equals(workout.getReferenceKey())) {
            WorkoutDetailHeaderModel headerModel = headerModule.getModel();
            headerModel.setSyncNoteColor(ContextCompat.getColor(context, R.color.settingsHeaderColor));
            String text = context.getString(R.string.workoutSyncing, appConfig.getBrandLink());
            headerModel.setSyncText(text);

            headerModule.updateModel(headerModel);
            adapter.updateModule(headerModule);
        }
    }

    @Subscribe
    public void onCourseClickEvent(CourseOnClickEvent courseOnClickEvent) {
        // Passes the workout owner's user ref with the course, not the current user's.
        getHostActivity().show(CourseDetailsFragment.class, CourseDetailsFragment.createArgs(
                model.getWorkout().getUserRef(), courseOnClickEvent.getCourseInfo(),
                model.getActivityType()));
    }

    @Subscribe
    public void onShareButtonOnClickEvent(ShareButtonOnClickEvent event) {
        analyticsManager.trackStoryShare("workout_details");
        socialShareHelper.createSocialShare(model.getActivityStory());
    }

    @Subscribe
    public void handleCommentsLoadedEvent(final CommentsLoadedEvent event) {
        if (model == event.getModel()) {
            updateModules();
        }

        if (event.getError() == null) {
            MmfLogger.info(TAG + "Comments Loaded");
        } else {
            model.setCommentsLoaded(false);
            exceptionHandler.handleException(TAG + "Comments Load Error", event.getError());
        }
    }

    @Subscribe
    public void onCommentClickEvent(CommentItemOnClickEvent commentItemOnClickEvent) {
        ActivityStory commentStory = commentItemOnClickEvent.getActivityStory();
        // Builds a user ref from the comment actor's id to open that profile.
        UserRef userRef = UserRef.getBuilder().setId(commentStory.getActor().getId()).build();
        getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(userRef), false);
    }

    @Subscribe
    public void onCommentLongClickEvent(CommentItemOnLongClickEvent event) {
        ActivityStory commentStory = event.getActivityStory();
        showCommentDialog(commentStory,event.getView());
    }

    @Subscribe
    public void onPostCommentClickEvent(PostCommentOnClickEvent postCommentOnClickEvent) {
        // The new comment shows later: handleCreateCommentEvent refetches the story once the
        // create call succeeds. The scroll here only moves the list to the comment row.
        workoutModified = true;
        likeCommentHelper.createComment(postCommentOnClickEvent.getCommentText(), model.getActivityStory());
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT,
                "comment", model.getActivityStory().getId());
        scrollToBottom();
    }

    @Subscribe
    public void handleCreateCommentEvent(CreateCommentEvent event) {
        // On success the social flags are cleared and the story refetched;
        // handleActivityStoryLoadedEvent then rebuilds the section with the new counts and
        // comments.
        if (event.isSuccess()) {
            socialRendered = false;
            commentsRendered = false;
            workoutDetailModelManager.refetchStory(model);
        }
    }

    @Subscribe
    public void handleCreateLikeEvent(CreateLikeEvent event) {
        // Like changes also refetch the story. The story-loaded handler clears the comments flag
        // too, so the list is rebuilt as a whole.
        if (event.isSuccess()) {
            socialRendered = false;
            workoutDetailModelManager.refetchStory(model);
        }
    }

    @Subscribe
    public void handleDeleteCommentEvent(DeleteCommentEvent event) {
        if (event.isSuccess()) {
            socialRendered = false;
            commentsRendered = false;
            workoutDetailModelManager.refetchStory(model);
        }
    }

    @Subscribe
    public void handleDeleteLikeEvent(DeleteLikeEvent event) {
        if (event.isSuccess()) {
            socialRendered = false;
            workoutDetailModelManager.refetchStory(model);
        }
    }

    @Subscribe
    public void onLikeOnClickEvent(LikeOnClickEvent likeOnClickEvent) {
        // A user with a private profile can't like; the privacy error dialog opens instead.
        if (userManager.getCurrentUser().getProfilePrivacy().getLevel() == Privacy.Level.PRIVATE) {
            PrivacyErrorDialog privacyErrorDialog = new PrivacyErrorDialog();
            privacyErrorDialog.show(fragmentManager, "PrivacyErrorDialog");
        } else if (model.getActivityStory() != null) {
            // The tap toggles: an existing like is removed and otherwise one is created. The
            // result comes back as a like event that refetches the story.
            if (model.getActivityStory().isLikedByCurrentUser()) {
                likeCommentHelper.deleteLike(model.getActivityStory());
                analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT,
                        "unlike", model.getActivityStory().getId());
            } else {
                likeCommentHelper.createLike(model.getActivityStory());
                analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT,
                        "like", model.getActivityStory().getId());
            }
        }
    }

    @Subscribe
    public void onSocialCommentRowVisibilityEvent(SocialCommentRowVisibilityEvent event) {
        isSocialCommentRowVisible = event.isVisible();
    }

    @Subscribe
    public void onSocialOptionButtonClickEvent(SocialOptionOnClickEvent event) {
        if (model.getActivityStory() != null) {
            if (onMenuOptionsListener != null) {
                // Needs both a loaded story and a menu listener; otherwise the tap is ignored.
                onMenuOptionsListener.open(model.getActivityStory(), event.getView());
            }
        }
    }

    @Subscribe
    public void onLikeTextClickEvent(LikeTextOnClickEvent event) {
        getHostActivity().show(LikeSummaryFragment.class, LikeSummaryFragment.createArgs(model.getActivityStory().getLikesRef()));
    }

    @Subscribe
    public void onPrivacyErrorEvent(PrivacyErrorEvent event) {
        PrivacyErrorDialog privacyErrorDialog = new PrivacyErrorDialog();
        privacyErrorDialog.show(fragmentManager, "PrivacyErrorDialog");
    }

    @Subscribe
    public void onUploadProgressEvent(UploadProgressEvent event) {
        Log.d("photo upload", "Percent complete: " + event.getPercentComplete());

        // Only the final 100 percent event resets the photo flags and schedules the delayed
        // refetch. Earlier progress events are just logged.
        if (event.getPercentComplete() == 100) {
            // The photo may still be processing on the server after the upload finishes,
            // so the story is refetched after a delay.
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refetchStory();
                }
            }, 2000);

            photoUploadInProgress = false;
            forceEmptyPhotoState = false;
        }
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        // The camera opens only if every requested permission was granted. Request codes 1, 2 and
        // 3 all lead to the same capture, which uses the attachment dialog created by the
        // add-photo click.
        if (permissionsManager.areResultsGranted(event.getGrantResults())) {
            switch (event.getRequestCode()) {
                case 1:
                case 2:
                case 3:
                    attachmentDialog.startCameraCaptureIntentForResult();
                break;
            }
        }
    }

    @Subscribe
    public void onSyncNoteClickEvent(SyncNoteOnClickEvent event) {
        // Tapping the sync note retries every pending workout. When processing starts for this
        // workout, the header switches to the syncing note through
        // onProcessPendingWorkoutBeginEvent.
        pendingWorkoutManager.processAllPendingWorkoutAsync();
    }

    @Subscribe
    public void onGaitCoachingBarClickEvent(GaitCoachingBarOnClickEvent event) {
        // send analytics
        analyticsManager.trackGenericEvent("coaching_banner_tapped", null);

        // create gait coaching model
        GaitCoachingModel gaitCoachingModel = new GaitCoachingModel()
                .setWorkoutAggregates(model.getWorkout().getAggregates())
                .setWorkoutDate(model.getWorkout().getStartTime())
                .setWorkoutTitle(model.getWorkout().getName())
                .setWorkoutId(model.getWorkout().getRef().getId());

        // The coaching screen gets aggregates, start time, name and id copied into a
        // GaitCoachingModel, not the workout itself.
        getHostActivity().show(GaitCoachingFragment.class, GaitCoachingFragment.createArgs(gaitCoachingModel), false);
    }

    /**
     * The handler keeps the network so a retry can share again to the same place with a new
     * comment.
     */
    private WorkoutDetailController shareDialog(SocialNetwork socialNetwork, String notes) {
        socialManager.shareWorkout(
                socialNetwork,
                socialActivityRegistration,
                model.getWorkout(),
                notes,
                new MySocialShareWorkoutHandler(socialNetwork));

        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.SOCIAL, "share_workout", socialNetwork.name());

        return this;
    }

    /**
     * Picks the menu from ownership. The current user's own comment gets the first-party menu. A
     * comment by someone else on the current user's story gets the story-owner menu. Any other
     * comment gets the third-party menu.
     */
    private void showCommentDialog(ActivityStory activityStory, View view) {
        int idMenu;
        if (activityStory.getActor().getId().equals(userManager.getCurrentUserRef().getId())) {
            idMenu = R.menu.first_party_story_comment_options;
        } else {
            if (model.getActivityStory().getActor().getId().equals(userManager.getCurrentUserRef().getId())) {
                idMenu = R.menu.story_comment_options;
            } else {
                idMenu = R.menu.third_party_comment_options;
            }
        }

        PopupMenu commentPopupMenu = popupMenuHelper.getBuilder()
                .setListener(new MyCommentOptionsListener(activityStory, view, model.getActivityStory().getActor()))
                .setView(view)
                .setMenuId(idMenu).build();

        commentPopupMenu.show();
    }

    /**
     * Keeps the tapped comment, its view and the main story's actor for the menu actions. Every
     * item returns true, so the menu treats each click as handled, including unknown ids that are
     * only logged.
     */
    private class MyCommentOptionsListener implements PopupMenu.OnMenuItemClickListener {
        ActivityStoryActor storyActor;
        ActivityStory story;
        View commentView;

        MyCommentOptionsListener(ActivityStory story, View view, ActivityStoryActor storyActor) {
            this.storyActor = storyActor;
            this.story = story;
            commentView = view;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.view_profile:
                    UserRef userRef = UserRef.getBuilder().setId(story.getActor().getId()).build();
                    ((HostActivity)context).show(ProfileFragment.class, ProfileFragment.createArgs(userRef), false);
                    break;
                case R.id.report_user_comment:
                    openReportContentDialog();
                    break;
                case R.id.delete_comment:
                    // Delete reads the comment from the row view's tag, not from the story field
                    // passed in.
                    likeCommentHelper.deleteComment((ActivityStory)commentView.getTag());
                    break;
                default:
                    MmfLogger.error(TAG + " unhandled menu item case");
                    break;
            }

            return true;
        }
    }

    /**
     * Gives the temporary story priority so a screen opened with one shows its photos before or
     * without the model's story.
     */
    private ActivityStory getActivityStory() {
        return tempActivityStory != null ? tempActivityStory : model.getActivityStory();
    }

    /**
     * The header shows the chosen level at once while MyUpdateWorkoutPrivacyTask saves it in the
     * background.
     */
    private void showPrivacyDialog() {
        PrivacyDialog privacyDialog = PrivacyDialog.newInstance();
        privacyDialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onResult(Privacy.Level privacy) {
                new MyUpdateWorkoutPrivacyTask(privacy).execute();
                headerModule.getModel().setPrivacyLevel(privacy);
                adapter.updateModule(headerModule);

                analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.SETTINGS_PRIVACY,
                        "default_workout_sharing", WorkoutPrivacy.fromId(privacy.id).name());
            }
        });
        privacyDialog.show(fragmentManager, "PrivacyDialog");
    }

    /**
     * Builds an update from the current workout with only the privacy level changed. It returns
     * the exception instead of throwing, so onPostExecute can tell success from failure.
     */
    private class MyUpdateWorkoutPrivacyTask extends ExecutorTask<Void, Void, UaException> {
        Privacy.Level level;

        MyUpdateWorkoutPrivacyTask(Privacy.Level level) {
            this.level = level;
        }

        @Override
        protected UaException onExecute(Void... params) {
            UaException ex = null;
            WorkoutBuilder wb = workoutManager.getWorkoutBuilderUpdate(model.getWorkout(), false);
            wb.setPrivacy(level);
            try {
                workoutManager.updateWorkout(wb.build());
            } catch (UaException e) {
                ex = e;
                exceptionHandler.handleException("WorkoutDetailController Error updating workout privacy", ex);
            }
            return ex;
        }

        @Override
        protected void onPostExecute(UaException ex) {
            if (ex == null) {
                MmfLogger.info("Privacy updated");
            }
        }
    }

    private void reportContent(ActivityStory activityStory) {
        moderationManager.flagEntity(activityStory.getRef(), new MyModerationCallback());
    }

    /**
     * Reporting errors are only logged; the user gets no message.
     */
    private class MyModerationCallback implements CreateCallback<ModerationAction> {
        @Override
        public void onCreated(ModerationAction entity, UaException error) {
            if (error != null) {
                MmfLogger.error("Failed to report content.", error);
            }
        }
    }

    private void openReportContentDialog() {
        ReportContentDialogFragment dialog = ReportContentDialogFragment.newInstance(true);
        dialog.setListener(new ReportContentClickListener());
        dialog.show(((HostActivity) context).getSupportFragmentManager(), "ReportDialog");
    }

    /**
     * Cancel does nothing. Report sends the flag request through reportContent.
     */
    private class ReportContentClickListener implements ReportContentDialogFragment.ReportContentDialogFragmentListener {
        @Override
        public void onCancel() {
        }

        @Override
        public void onReport() {
            reportContent(model.getActivityStory());
        }
    }

    /**
     * Looks up the pending workout off the main thread by reference key, then sets the header's
     * sync note. A running processor shows syncing, a fatal error shows error, any other pending
     * state shows pending retry, and no pending workout hides the note.
     */
    private class MyUpdateSyncNotificationTask extends ExecutorTask<Void, Void, PendingWorkout> {
        @Override
        protected PendingWorkout onExecute(Void... params) {
            if (model.getWorkout() != null &&
                    model.getWorkout().getReferenceKey() != null) {
                // Stores the key on the controller, so later handlers can match update events even
                // when the screen was opened with a WorkoutRef.
                referenceKey = model.getWorkout().getReferenceKey();
            }

            return referenceKey != null ? pendingWorkoutManager.getPendingWorkoutByReferenceKey(referenceKey) : null;
        }

        @Override
        protected void onPostExecute(PendingWorkout pendingWorkout) {
            if (pendingWorkout != null) {
                // The workout is still pending or transferring
                if (pendingWorkoutManager.isPendingWorkoutProcessorRunning()) {
                    headerModel.setSyncNoteColor(ContextCompat.getColor(context, R.color.settingsHeaderColor));
                    String text = context.getString(R.string.workoutSyncing, appConfig.getBrandLink());
                    headerModel.setSyncText(text);
                } else if (pendingWorkout.getFatalError()) {
                    // pending workout had a fatal error
                    headerModel.setSyncNoteColor(ContextCompat.getColor(context, R.color.actionRed));
                    headerModel.setSyncText(context.getString(R.string.error));
                } else {
                    // pending workout has non-fatal error and is pending retry
                    headerModel.setSyncNoteColor(ContextCompat.getColor(context, R.color.workout_sync_prompt));
                    headerModel.setSyncText(context.getString(R.string.workoutPending));
                }
                headerModel.setShowSyncNote(true);
            } else if (headerModel != null) {
                headerModel.setShowSyncNote(false);
            }

            // Marks the check done before updateHeaderItem, which lets the header appear the first
            // time this task ends, with or without a note.
            isSyncTaskComplete = true;
            updateHeaderItem();
        }

        @Override
        protected void onFinally() {
            updateSyncNotificationTask = null;
        }
    }

    /**
     * Opens the photo viewer with the displayed story, ownership, name and date. An empty or
     * missing workout name falls back to the past-tense activity name.
     */
    private class MyOnPhotosClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            sendPhotoTapAnalytics();
            String workoutName;
            ActivityStory activityStory = getActivityStory();

            if (model.getWorkout().getName() != null && !model.getWorkout().getName().isEmpty()) {
                workoutName = model.getWorkout().getName();
            } else {
                workoutName = workoutNameFormat.getNamePastTense(model.getWorkout());
            }

            String workoutDate = dateTimeFormat.formatWorkoutDate(model.getWorkout().getStartTime());
            int activityIconId = activityTypeManagerHelper.getCustomImageResourceId(model.getActivityType());
            Bundle bundle = PhotoViewerFragment.createArgs(activityStory, isUserWorkout(),
                    model.getWorkout().getRef(), workoutName, workoutDate, activityIconId);
            onPhotoLoaderListener.onOpenPhotoViewer(bundle);
        }
    }

    /**
     * Creates and shows a new attachment sheet only when none is currently added, so quick double
     * taps open one sheet.
     */
    private class MyOnAddPhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (attachmentDialog == null || !attachmentDialog.isAdded()) {
                attachmentDialog = new BottomSheetAttachmentDialog();
                attachmentDialog.show(fragmentManager, "AttachmentDialog");
            }
        }
    }

    /**
     * Links the splits graph to the sticky header while it is pinned. The chart is kept so detach
     * can remove the same instance from the controller's chart list.
     */
    private class MyStickyHeaderListener implements StickyHeaderListener {

        private SplitsGraphNumberChart chart;

        @Override
        public void headerAttached(View headerView, int adapterPosition) {
            chart = (SplitsGraphNumberChart) headerView.findViewById(R.id.splits_graph_header_dist);
            ImageView rightArrow = (ImageView) headerView.findViewById(R.id.splits_graph_header_arrow_right);
            // The pinned arrow copies the visibility of the in-list arrow, so both show the same
            // paging state.
            rightArrow.setVisibility(splitsGraphController.getRightArrow().getVisibility());
            splitsGraphController.setIsHeaderSticky(true);
            splitsGraphController.setStickyRightArrow(rightArrow);
            splitsGraphController.setOnChartGestureListener(chart, true);
        }

        @Override
        public void headerDetached(View headerView, int adapterPosition) {
            splitsGraphController.setIsHeaderSticky(false);
            splitsGraphController.setStickyRightArrow(null);
            splitsGraphController.getCharts().remove(chart);
        }
    }


    private class MyDeleteCallback implements DeleteCallback<WorkoutRef> {
        @Override
        public void onDeleted(WorkoutRef ref, UaException error) {
            // On success the caller gets the story and feed position to drop the row. On failure
            // the spinner stops and deleteInProgress is cleared so the user can try again.
            if (error == null) {
                if (onResultListener != null) {
                    onResultListener.resultForDeleteWorkout(model.getActivityStory(), feedPosition);
                }

                analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT,
                        "workout_deleted", "from_edit");
            } else {
                MmfLogger.error("Workout delete failed: ", error);

                AlertDialog.Builder alert = new AlertDialog.Builder(getHostActivity());
                alert.setMessage(R.string.deleteWorkoutFailed).setPositiveButton(R.string.ok, null).show();
                getHostActivity().showToolbarLoadingSpinner(false);
                deleteInProgress = false;
            }
        }
    }

    /**
     * Shows a toast for success or failure. A retry shares again to the same network with the
     * comment supplied by the retry.
     */
    private class MySocialShareWorkoutHandler implements SocialManager.SocialShareWorkoutHandler {
        private SocialNetwork socialNetwork;

        MySocialShareWorkoutHandler(SocialNetwork socialNetwork) {
            this.socialNetwork = socialNetwork;
        }

        @Override
        public void onSuccess() {
            Toast.makeText(appContext, context.getString(R.string.shareWorkoutSuccess), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(String reason) {
            MmfLogger.error("WorkoutDetailController ActivityChooseView failed to share - " + reason);
            Toast.makeText(appContext, R.string.shareWorkoutFailed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRetry(String workoutComment) {
            socialManager.shareWorkout(
                    socialNetwork,
                    socialActivityRegistration,
                    model.getWorkout(),
                    workoutComment,
                    new SocialManager.SocialShareWorkoutHandler() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(appContext, R.string.shareWorkoutSuccess, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailed(String reason) {
                            MmfLogger.error("WorkoutDetailController ActivityChooseView failed to share - " + reason);
                            Toast.makeText(appContext, R.string.shareWorkoutFailed, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRetry(String workoutComment) {
                            onFailed(workoutComment);
                        }
                    });
        }
    }

    /**
     * Implemented by the hosting screen. onBackPressed, the delete callback and the
     * deleted-workout dialog choose which method to call.
     */
    public interface OnResultListener {
        void resultForWorkout(boolean workoutModified);
        void resultForActivityFeed(ActivityStory activityStory, int itemPosition);
        void resultForDeleteWorkout(ActivityStory activityStory, int itemPosition);
        void resultForDeletedWorkout();
    }

    /**
     * Lets the host adjust its toolbar and photo area as updatePhotoContentView and the photo
     * click choose empty, loaded, cleared or viewer states.
     */
    public interface OnPhotoLoaderListener {
        void onEmptyState(View photoView);
        void onPhotoLoaded(View photoView);
        void onClearToolbar();
        void onOpenPhotoViewer(Bundle bundle);
    }

    public interface OnShareDialogListener {
        void open();
    }

    /**
     * open shows the story options menu for the options button; invalidate rebuilds the menu after
     * social data or render state changes.
     */
    public interface OnMenuOptionsListener {
        void open(ActivityStory activityStory, View view);
        void invalidate();
    }

    /**
     * Receives taps on gear that has no serial number; other gear opens the shoe home screen.
     */
    public interface OnGearClickListener {
        void onClick(UserGear userGear);
    }
}
