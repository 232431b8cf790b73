/*
 * Builds and fills WorkoutDetailController objects for a Dagger 1 object graph by assigning each
 * dependency straight into a controller field. The linker first calls attach, which looks up one
 * Binding per injected field by its string key and keeps it in a field of this adapter.
 * getDependencies then hands all of those bindings to the graph so it can link and check them.
 * Later, get creates a controller with its no-argument constructor and passes it to injectMembers,
 * which copies a value from each stored Binding into the matching controller field and lastly lets
 * the BaseController binding fill the inherited fields. The stored Binding fields are the only
 * state these methods share, so attach has to run before any of the others.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.activity.feed.PopupMenuHelper;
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
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.graphs.splits.SplitsGraphController;
import com.velvadex.android.map.MapController;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialWorkoutShareProcess;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.workout.adapter.WorkoutDetailCoursesModule;
import com.velvadex.android.workout.adapter.WorkoutDetailGaitCoachingBarModule;
import com.velvadex.android.workout.adapter.WorkoutDetailGearModule;
import com.velvadex.android.workout.adapter.WorkoutDetailHeaderModule;
import com.velvadex.android.workout.adapter.WorkoutDetailMapModule;
import com.velvadex.android.workout.adapter.WorkoutDetailShowAllDataModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSocialModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphStickyHeaderModule;
import com.velvadex.android.workout.adapter.WorkoutDetailSplitsSettingsModule;
import com.velvadex.android.workout.adapter.WorkoutDetailStatsModule;
import com.velvadex.android.workout.adapter.WorkoutDetailWeatherModule;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for {@link WorkoutDetailController}. This class should be auto-generated.
 * 
 */
@SuppressWarnings("all")
public final class WorkoutDetailController$$InjectAdapter extends Binding<WorkoutDetailController>
	{
      /**
       * Each Binding field here supplies the controller field of the same name; all of them stay
       * null until attach runs, so calling get or injectMembers before linking would throw a
       * NullPointerException on the first field read.
       */
      private Binding<Context> appContext;
      /**
       * Requested under the ForActivity qualifier while appContext uses ForApplication, so the two
       * Context fields resolve through different keys and can hold different objects.
       */
      private Binding<Context> context;
      private Binding<EventBus> eventBus;
      private Binding<WorkoutDetailModelManager> workoutDetailModelManager;
      private Binding<WorkoutDetailModel> model;
      private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
      private Binding<WorkoutNameFormat> workoutNameFormat;
      private Binding<DateTimeFormat> dateTimeFormat;
      /**
       * Requested under the same unqualified UaExceptionHandler key as uaExceptionHandler further
       * down; both controller fields get values from that one key, and whether they end up with
       * the same instance depends on how that key is bound.
       */
      private Binding<UaExceptionHandler> exceptionHandler;
      private Binding<WorkoutDetailHeaderModule> headerModule;
      private Binding<WorkoutDetailGaitCoachingBarModule> gaitCoachingBarModule;
      private Binding<WorkoutDetailMapModule> mapModule;
      private Binding<WorkoutDetailStatsModule> statsModule;
      private Binding<WorkoutDetailSplitsSettingsModule> splitsSettingsModule;
      private Binding<WorkoutDetailSplitsGraphStickyHeaderModule> stickyHeaderModule;
      private Binding<WorkoutDetailSplitsGraphModule> splitsGraphModule;
      private Binding<WorkoutDetailShowAllDataModule> showAllDataModule;
      private Binding<SplitsGraphController> splitsGraphController;
      private Binding<WorkoutDetailCoursesModule> coursesModule;
      private Binding<WorkoutDetailWeatherModule> weatherModule;
      private Binding<WorkoutDetailGearModule> gearModule;
      private Binding<WorkoutDetailSocialModule> socialModule;
      private Binding<WorkoutManager> workoutManager;
      private Binding<AnalyticsManager> analyticsManager;
      private Binding<EcommManager> ecommManager;
      private Binding<SocialManager> socialManager;
      private Binding<UserManager> userManager;
      private Binding<FeatureChecker> featureChecker;
      private Binding<MapController> mapController;
      private Binding<DistanceFormat> distanceFormat;
      private Binding<PaceSpeedFormat> paceSpeedFormat;
      private Binding<CaloriesFormat> caloriesFormat;
      private Binding<DurationFormat> durationFormat;
      private Binding<CadenceFormat> cadenceFormat;
      private Binding<StrideLengthFormat> strideLengthFormat;
      private Binding<ElevationFormat> elevationFormat;
      private Binding<LineGraphHelper> lineGraphHelper;
      /**
       * The only non-Context dependency requested with a qualifier; a binding for plain ImageCache
       * without ForActivity would not satisfy it.
       */
      private Binding<ImageCache> imageCache;
      private Binding<PremiumManager> premiumManager;
      private Binding<TemperatureFormat> temperatureFormat;
      private Binding<DeviceManagerWrapper> deviceManagerWrapper;
      private Binding<LikeCommentHelper> likeCommentHelper;
      private Binding<ModerationHelper> moderationHelper;
      private Binding<ModerationManager> moderationManager;
      private Binding<InputMethodManager> inputMethodManager;
      private Binding<WorkoutConverter> workoutConverter;
      private Binding<SHealthSyncManager> sHealthSyncManager;
      private Binding<PermissionsManager> permissionsManager;
      private Binding<PublisherAdController> publisherAdController;
      private Binding<AppConfig> appConfig;
      private Binding<PendingWorkoutManager> pendingWorkoutManager;
      private Binding<UaExceptionHandler> uaExceptionHandler;
      private Binding<HeartRateZonesManager> heartRateZonesManager;
      private Binding<RolloutManager> rolloutManager;
      private Binding<SocialWorkoutShareProcess> socialShareHelper;
      private Binding<PopupMenuHelper> popupMenuHelper;
      /**
       * Holds the members-injection binding of BaseController, not a provider of BaseController
       * objects; it is used only to fill the fields the controller inherits.
       */
      private Binding<BaseController> supertype;

    /**
     * Registers the provide key, which is the plain class name, and the members key, which adds
     * the "members/" prefix, so the graph can use this adapter both to build a controller and to
     * fill an existing one. The false flag marks the binding as not a singleton, so each get call
     * builds a new controller, and the class argument names the type this binding is for.
     */
    public WorkoutDetailController$$InjectAdapter() {
      super("com.velvadex.android.workout.WorkoutDetailController", "members/com.velvadex.android.workout.WorkoutDetailController", false, WorkoutDetailController.class);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // A qualified key, for example "@...ForApplication()/android.content.Context", is a
      // different key from the ForActivity one on the next line even though both name Context, so
      // the two lookups can resolve to separate bindings.
      appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WorkoutDetailController.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", WorkoutDetailController.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutDetailController.class, getClass().getClassLoader());
      workoutDetailModelManager = (Binding<WorkoutDetailModelManager>) linker.requestBinding("com.velvadex.android.workout.WorkoutDetailModelManager", WorkoutDetailController.class, getClass().getClassLoader());
      model = (Binding<WorkoutDetailModel>) linker.requestBinding("com.velvadex.android.workout.WorkoutDetailModel", WorkoutDetailController.class, getClass().getClassLoader());
      activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", WorkoutDetailController.class, getClass().getClassLoader());
      workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", WorkoutDetailController.class, getClass().getClassLoader());
      dateTimeFormat = (Binding<DateTimeFormat>) linker.requestBinding("com.velvadex.android.activity.format.DateTimeFormat", WorkoutDetailController.class, getClass().getClassLoader());
      // Same key as the uaExceptionHandler request near the end of this method, so both requests
      // resolve the same UaExceptionHandler binding key.
      exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", WorkoutDetailController.class, getClass().getClassLoader());
      headerModule = (Binding<WorkoutDetailHeaderModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailHeaderModule", WorkoutDetailController.class, getClass().getClassLoader());
      gaitCoachingBarModule = (Binding<WorkoutDetailGaitCoachingBarModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailGaitCoachingBarModule", WorkoutDetailController.class, getClass().getClassLoader());
      mapModule = (Binding<WorkoutDetailMapModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailMapModule", WorkoutDetailController.class, getClass().getClassLoader());
      statsModule = (Binding<WorkoutDetailStatsModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailStatsModule", WorkoutDetailController.class, getClass().getClassLoader());
      splitsSettingsModule = (Binding<WorkoutDetailSplitsSettingsModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailSplitsSettingsModule", WorkoutDetailController.class, getClass().getClassLoader());
      stickyHeaderModule = (Binding<WorkoutDetailSplitsGraphStickyHeaderModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphStickyHeaderModule", WorkoutDetailController.class, getClass().getClassLoader());
      splitsGraphModule = (Binding<WorkoutDetailSplitsGraphModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphModule", WorkoutDetailController.class, getClass().getClassLoader());
      showAllDataModule = (Binding<WorkoutDetailShowAllDataModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailShowAllDataModule", WorkoutDetailController.class, getClass().getClassLoader());
      splitsGraphController = (Binding<SplitsGraphController>) linker.requestBinding("com.velvadex.android.graphs.splits.SplitsGraphController", WorkoutDetailController.class, getClass().getClassLoader());
      coursesModule = (Binding<WorkoutDetailCoursesModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailCoursesModule", WorkoutDetailController.class, getClass().getClassLoader());
      weatherModule = (Binding<WorkoutDetailWeatherModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailWeatherModule", WorkoutDetailController.class, getClass().getClassLoader());
      gearModule = (Binding<WorkoutDetailGearModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailGearModule", WorkoutDetailController.class, getClass().getClassLoader());
      socialModule = (Binding<WorkoutDetailSocialModule>) linker.requestBinding("com.velvadex.android.workout.adapter.WorkoutDetailSocialModule", WorkoutDetailController.class, getClass().getClassLoader());
      // Keys from the com.ua.zenvenix packages are built the same way as local ones: the fully
      // qualified class name with no qualifier prefix.
      workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutDetailController.class, getClass().getClassLoader());
      analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", WorkoutDetailController.class, getClass().getClassLoader());
      ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", WorkoutDetailController.class, getClass().getClassLoader());
      socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", WorkoutDetailController.class, getClass().getClassLoader());
      userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutDetailController.class, getClass().getClassLoader());
      featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", WorkoutDetailController.class, getClass().getClassLoader());
      mapController = (Binding<MapController>) linker.requestBinding("com.velvadex.android.map.MapController", WorkoutDetailController.class, getClass().getClassLoader());
      distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", WorkoutDetailController.class, getClass().getClassLoader());
      paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", WorkoutDetailController.class, getClass().getClassLoader());
      caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", WorkoutDetailController.class, getClass().getClassLoader());
      durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", WorkoutDetailController.class, getClass().getClassLoader());
      cadenceFormat = (Binding<CadenceFormat>) linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", WorkoutDetailController.class, getClass().getClassLoader());
      strideLengthFormat = (Binding<StrideLengthFormat>) linker.requestBinding("com.velvadex.android.activity.format.StrideLengthFormat", WorkoutDetailController.class, getClass().getClassLoader());
      elevationFormat = (Binding<ElevationFormat>) linker.requestBinding("com.velvadex.android.activity.format.ElevationFormat", WorkoutDetailController.class, getClass().getClassLoader());
      lineGraphHelper = (Binding<LineGraphHelper>) linker.requestBinding("com.velvadex.android.graphs.line.LineGraphHelper", WorkoutDetailController.class, getClass().getClassLoader());
      // The ForActivity prefix ties this ImageCache to the activity-level binding; removing the
      // prefix would make the linker look for a different, unqualified key.
      imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", WorkoutDetailController.class, getClass().getClassLoader());
      premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", WorkoutDetailController.class, getClass().getClassLoader());
      temperatureFormat = (Binding<TemperatureFormat>) linker.requestBinding("com.velvadex.android.activity.format.TemperatureFormat", WorkoutDetailController.class, getClass().getClassLoader());
      deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", WorkoutDetailController.class, getClass().getClassLoader());
      likeCommentHelper = (Binding<LikeCommentHelper>) linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", WorkoutDetailController.class, getClass().getClassLoader());
      moderationHelper = (Binding<ModerationHelper>) linker.requestBinding("com.velvadex.android.activity.feed.ModerationHelper", WorkoutDetailController.class, getClass().getClassLoader());
      moderationManager = (Binding<ModerationManager>) linker.requestBinding("com.ua.zenvenix.moderation.ModerationManager", WorkoutDetailController.class, getClass().getClassLoader());
      // The key is the plain platform class name, so whatever supplies the InputMethodManager has
      // to be registered under exactly this unqualified key.
      inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", WorkoutDetailController.class, getClass().getClassLoader());
      workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", WorkoutDetailController.class, getClass().getClassLoader());
      sHealthSyncManager = (Binding<SHealthSyncManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthSyncManager", WorkoutDetailController.class, getClass().getClassLoader());
      permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", WorkoutDetailController.class, getClass().getClassLoader());
      publisherAdController = (Binding<PublisherAdController>) linker.requestBinding("com.velvadex.android.ads.PublisherAdController", WorkoutDetailController.class, getClass().getClassLoader());
      appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", WorkoutDetailController.class, getClass().getClassLoader());
      pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", WorkoutDetailController.class, getClass().getClassLoader());
      // Repeats the exceptionHandler key; the result is stored in a second field so the
      // controller's uaExceptionHandler field is filled as well.
      uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", WorkoutDetailController.class, getClass().getClassLoader());
      heartRateZonesManager = (Binding<HeartRateZonesManager>) linker.requestBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", WorkoutDetailController.class, getClass().getClassLoader());
      rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", WorkoutDetailController.class, getClass().getClassLoader());
      socialShareHelper = (Binding<SocialWorkoutShareProcess>) linker.requestBinding("com.velvadex.android.social.SocialWorkoutShareProcess", WorkoutDetailController.class, getClass().getClassLoader());
      popupMenuHelper = (Binding<PopupMenuHelper>) linker.requestBinding("com.velvadex.android.activity.feed.PopupMenuHelper", WorkoutDetailController.class, getClass().getClassLoader());
      // Uses the "members/" key so this binding fills BaseController fields rather than creating a
      // BaseController. The extra false and true arguments are Dagger 1's mustHaveInjections and
      // library flags: the first allows BaseController to declare no injectable fields without a
      // linking error, and the second marks the binding as a library binding.
      supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", WorkoutDetailController.class, getClass().getClassLoader(), false, true);
    }
    /**
     * Reports each binding this adapter will read so the graph can link them and check the whole
     * dependency tree before any controller is built. Every entry goes into injectMembersBindings
     * and none into getBindings, because get calls a no-argument constructor and only field
     * injection uses dependencies. A field added to attach and injectMembers should also be added
     * here, or the graph's view of the dependencies will be incomplete. Because the target is a
     * Set, entries that are the same Binding object are kept once.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both Context bindings are reported separately, since their qualified keys differ.
      injectMembersBindings.add(appContext);
      injectMembersBindings.add(context);
      injectMembersBindings.add(eventBus);
      injectMembersBindings.add(workoutDetailModelManager);
      injectMembersBindings.add(model);
      injectMembersBindings.add(activityTypeManagerHelper);
      injectMembersBindings.add(workoutNameFormat);
      injectMembersBindings.add(dateTimeFormat);
      // Reported next to uaExceptionHandler further down, which was requested under the same key.
      injectMembersBindings.add(exceptionHandler);
      injectMembersBindings.add(headerModule);
      injectMembersBindings.add(gaitCoachingBarModule);
      injectMembersBindings.add(mapModule);
      injectMembersBindings.add(statsModule);
      injectMembersBindings.add(splitsSettingsModule);
      injectMembersBindings.add(stickyHeaderModule);
      injectMembersBindings.add(splitsGraphModule);
      injectMembersBindings.add(showAllDataModule);
      injectMembersBindings.add(splitsGraphController);
      injectMembersBindings.add(coursesModule);
      injectMembersBindings.add(weatherModule);
      injectMembersBindings.add(gearModule);
      injectMembersBindings.add(socialModule);
      injectMembersBindings.add(workoutManager);
      injectMembersBindings.add(analyticsManager);
      injectMembersBindings.add(ecommManager);
      injectMembersBindings.add(socialManager);
      injectMembersBindings.add(userManager);
      injectMembersBindings.add(featureChecker);
      injectMembersBindings.add(mapController);
      injectMembersBindings.add(distanceFormat);
      injectMembersBindings.add(paceSpeedFormat);
      injectMembersBindings.add(caloriesFormat);
      injectMembersBindings.add(durationFormat);
      injectMembersBindings.add(cadenceFormat);
      injectMembersBindings.add(strideLengthFormat);
      injectMembersBindings.add(elevationFormat);
      injectMembersBindings.add(lineGraphHelper);
      injectMembersBindings.add(imageCache);
      injectMembersBindings.add(premiumManager);
      injectMembersBindings.add(temperatureFormat);
      injectMembersBindings.add(deviceManagerWrapper);
      injectMembersBindings.add(likeCommentHelper);
      injectMembersBindings.add(moderationHelper);
      injectMembersBindings.add(moderationManager);
      injectMembersBindings.add(inputMethodManager);
      injectMembersBindings.add(workoutConverter);
      injectMembersBindings.add(sHealthSyncManager);
      injectMembersBindings.add(permissionsManager);
      injectMembersBindings.add(publisherAdController);
      injectMembersBindings.add(appConfig);
      injectMembersBindings.add(pendingWorkoutManager);
      injectMembersBindings.add(uaExceptionHandler);
      injectMembersBindings.add(heartRateZonesManager);
      injectMembersBindings.add(rolloutManager);
      injectMembersBindings.add(socialShareHelper);
      injectMembersBindings.add(popupMenuHelper);
      // Including the superclass members binding lets the graph check BaseController's own
      // dependencies together with the subclass's.
      injectMembersBindings.add(supertype);
    }
    /**
     * Returns a controller whose own and inherited fields are all filled, so callers never receive
     * a partly injected object. Since the constructor passed false for singleton, two calls return
     * two distinct controllers, although the dependencies inside them may be shared if their
     * bindings are scoped.
     */
    @Override
    public WorkoutDetailController get() {
      // Requires a no-argument constructor visible from this package; no dependencies are passed
      // in, so code in that constructor runs while every injected field is still unset.
      WorkoutDetailController result = new WorkoutDetailController();
      // Fills both the subclass fields and, through supertype, the inherited ones before the
      // object is returned.
      injectMembers(result);
      return result;
    }
    /**
     * Assigns each controller field directly from its Binding, which only compiles if those fields
     * are non-private and reachable from this package. Each get call on a dependency may build a
     * new object or return a shared one, as that binding decides. The method can also be used on a
     * controller created elsewhere, for example one built by a framework, to fill its fields after
     * construction. Fields are written in the order they were requested in attach.
     */
    @Override
    public void injectMembers(WorkoutDetailController object) {
      // Application-qualified Context; the context field on the next line receives the
      // Activity-qualified one.
      object.appContext = appContext.get();
      object.context = context.get();
      object.eventBus = eventBus.get();
      object.workoutDetailModelManager = workoutDetailModelManager.get();
      object.model = model.get();
      object.activityTypeManagerHelper = activityTypeManagerHelper.get();
      object.workoutNameFormat = workoutNameFormat.get();
      object.dateTimeFormat = dateTimeFormat.get();
      // Filled from the same key as uaExceptionHandler below, so the controller holds the
      // exception handler in two fields.
      object.exceptionHandler = exceptionHandler.get();
      object.headerModule = headerModule.get();
      object.gaitCoachingBarModule = gaitCoachingBarModule.get();
      object.mapModule = mapModule.get();
      object.statsModule = statsModule.get();
      object.splitsSettingsModule = splitsSettingsModule.get();
      object.stickyHeaderModule = stickyHeaderModule.get();
      object.splitsGraphModule = splitsGraphModule.get();
      object.showAllDataModule = showAllDataModule.get();
      object.splitsGraphController = splitsGraphController.get();
      object.coursesModule = coursesModule.get();
      object.weatherModule = weatherModule.get();
      object.gearModule = gearModule.get();
      object.socialModule = socialModule.get();
      object.workoutManager = workoutManager.get();
      object.analyticsManager = analyticsManager.get();
      object.ecommManager = ecommManager.get();
      object.socialManager = socialManager.get();
      object.userManager = userManager.get();
      object.featureChecker = featureChecker.get();
      object.mapController = mapController.get();
      object.distanceFormat = distanceFormat.get();
      object.paceSpeedFormat = paceSpeedFormat.get();
      object.caloriesFormat = caloriesFormat.get();
      object.durationFormat = durationFormat.get();
      object.cadenceFormat = cadenceFormat.get();
      object.strideLengthFormat = strideLengthFormat.get();
      object.elevationFormat = elevationFormat.get();
      object.lineGraphHelper = lineGraphHelper.get();
      // Receives the ForActivity-qualified ImageCache requested in attach.
      object.imageCache = imageCache.get();
      object.premiumManager = premiumManager.get();
      object.temperatureFormat = temperatureFormat.get();
      object.deviceManagerWrapper = deviceManagerWrapper.get();
      object.likeCommentHelper = likeCommentHelper.get();
      object.moderationHelper = moderationHelper.get();
      object.moderationManager = moderationManager.get();
      // Receives whatever is bound to the plain InputMethodManager class-name key.
      object.inputMethodManager = inputMethodManager.get();
      object.workoutConverter = workoutConverter.get();
      object.sHealthSyncManager = sHealthSyncManager.get();
      object.permissionsManager = permissionsManager.get();
      object.publisherAdController = publisherAdController.get();
      object.appConfig = appConfig.get();
      object.pendingWorkoutManager = pendingWorkoutManager.get();
      // Second field filled from the UaExceptionHandler key already used for exceptionHandler.
      object.uaExceptionHandler = uaExceptionHandler.get();
      object.heartRateZonesManager = heartRateZonesManager.get();
      object.rolloutManager = rolloutManager.get();
      object.socialShareHelper = socialShareHelper.get();
      object.popupMenuHelper = popupMenuHelper.get();
      // Runs last, so BaseController's fields are filled after every subclass field; through the
      // members key this fills inherited fields on the same object and does not create another
      // one.
      supertype.injectMembers(object);
    }
  }
