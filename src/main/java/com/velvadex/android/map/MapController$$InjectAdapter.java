/*
 * Builds MapController instances for Dagger 1's runtime object graph. attach asks the Linker for
 * one binding per injected field of MapController, plus a members-only binding for BaseController.
 * getDependencies reports every one of those bindings as a field-injection dependency. get creates
 * the object with its no-argument constructor and fills it through injectMembers. attach must run
 * before get or injectMembers, because every binding field is null until attach assigns it, and
 * NOT_SINGLETON makes every get call construct a new MapController.
 */
package com.velvadex.android.map;

import android.content.Context;
import android.hardware.SensorManager;

import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.map.plugin.google.GoogleMapBlurPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapCameraPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapHeatmapPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPinPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRecordingPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRoutePlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRouteTrimPlugin;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.sensor.gps.LocationManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that constructs {@code MapController} and injects its members.
 */
public final class MapController$$InjectAdapter extends Binding<MapController> {
  /**
   * Each field holds the linked binding for the MapController field of the same name, and stays
   * null until attach assigns it.
   */
  private Binding<Context> context;
  private Binding<GoogleMapHeatmapPlugin> googleMapHeatmapPlugin;
  private Binding<GoogleMapLiveTrackingPlugin> googleMapLiveTrackingPlugin;
  private Binding<GoogleMapLocationPlugin> googleMapLocationPlugin;
  private Binding<GoogleMapPoiPlugin> googleMapPoiPlugin;
  private Binding<GoogleMapRecordingPlugin> googleMapRecordingPlugin;
  private Binding<GoogleMapRoutePlugin> googleMapRoutePlugin;
  private Binding<GoogleMapRouteTrimPlugin> googleMapRouteTrimPlugin;
  private Binding<GoogleMapBlurPlugin> googleMapBlurPlugin;
  private Binding<GoogleMapPinPlugin> googleMapPinPlugin;
  private Binding<GoogleMapCameraPlugin> googleMapCameraPlugin;
  private Binding<WorkoutManager> workoutManager;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<LocationManager> locationManager;
  private Binding<LocationProvider> locationProvider;
  private Binding<SensorManager> sensorManager;
  private Binding<RecordLiveTrackingManager> recordLiveTrackingManager;
  private Binding<UserManager> userManager;
  private Binding<ImageCache> imageCache;
  private Binding<AnalyticsManager> analyticsManager;
  /**
   * Bound as a Provider, so MapController receives a factory for CourseLocationAndElevationProcess
   * rather than one resolved instance.
   */
  private Binding<Provider<CourseLocationAndElevationProcess>> locationAndElevationProvider;
  private Binding<EventBus> eventBus;
  /**
   * Members-only binding for the superclass, used as the last step of injectMembers to fill the
   * fields that BaseController itself declares for injection.
   */
  private Binding<BaseController> supertype;

  public MapController$$InjectAdapter() {
    // The first key provides MapController objects and the second injects members into existing
    // ones; NOT_SINGLETON means no instance is cached between get calls.
    super("com.velvadex.android.map.MapController", "members/com.velvadex.android.map.MapController", NOT_SINGLETON, MapController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names; the @ForActivity prefix here and on the ImageCache key
    // selects the qualified bindings, matching the qualifiers on MapController's fields. Each
    // request names MapController as the requester and uses this adapter's class loader.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", MapController.class, getClass().getClassLoader());
    googleMapHeatmapPlugin = (Binding<GoogleMapHeatmapPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapHeatmapPlugin", MapController.class, getClass().getClassLoader());
    googleMapLiveTrackingPlugin = (Binding<GoogleMapLiveTrackingPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin", MapController.class, getClass().getClassLoader());
    googleMapLocationPlugin = (Binding<GoogleMapLocationPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin", MapController.class, getClass().getClassLoader());
    googleMapPoiPlugin = (Binding<GoogleMapPoiPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin", MapController.class, getClass().getClassLoader());
    googleMapRecordingPlugin = (Binding<GoogleMapRecordingPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapRecordingPlugin", MapController.class, getClass().getClassLoader());
    googleMapRoutePlugin = (Binding<GoogleMapRoutePlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapRoutePlugin", MapController.class, getClass().getClassLoader());
    googleMapRouteTrimPlugin = (Binding<GoogleMapRouteTrimPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapRouteTrimPlugin", MapController.class, getClass().getClassLoader());
    googleMapBlurPlugin = (Binding<GoogleMapBlurPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapBlurPlugin", MapController.class, getClass().getClassLoader());
    googleMapPinPlugin = (Binding<GoogleMapPinPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapPinPlugin", MapController.class, getClass().getClassLoader());
    googleMapCameraPlugin = (Binding<GoogleMapCameraPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.google.GoogleMapCameraPlugin", MapController.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", MapController.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", MapController.class, getClass().getClassLoader());
    locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", MapController.class, getClass().getClassLoader());
    locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", MapController.class, getClass().getClassLoader());
    sensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", MapController.class, getClass().getClassLoader());
    recordLiveTrackingManager = (Binding<RecordLiveTrackingManager>) linker.requestBinding("com.velvadex.android.activity.livetracking.RecordLiveTrackingManager", MapController.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", MapController.class, getClass().getClassLoader());
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", MapController.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", MapController.class, getClass().getClassLoader());
    // The key spells out the generic Provider type, so the linker supplies a provider binding
    // instead of the plain CourseLocationAndElevationProcess binding.
    locationAndElevationProvider = (Binding<Provider<CourseLocationAndElevationProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess>", MapController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", MapController.class, getClass().getClassLoader());
    // In Dagger 1 the two extra arguments are mustHaveInjections=false and library=true, so
    // BaseController is accepted even if it declares no injected fields of its own.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", MapController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the complete dependency set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, because the
    // constructor takes no arguments and all dependencies arrive through field injection; the
    // superclass binding is added too so its dependencies are linked as well.
    injectMembersBindings.add(context);
    injectMembersBindings.add(googleMapHeatmapPlugin);
    injectMembersBindings.add(googleMapLiveTrackingPlugin);
    injectMembersBindings.add(googleMapLocationPlugin);
    injectMembersBindings.add(googleMapPoiPlugin);
    injectMembersBindings.add(googleMapRecordingPlugin);
    injectMembersBindings.add(googleMapRoutePlugin);
    injectMembersBindings.add(googleMapRouteTrimPlugin);
    injectMembersBindings.add(googleMapBlurPlugin);
    injectMembersBindings.add(googleMapPinPlugin);
    injectMembersBindings.add(googleMapCameraPlugin);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(locationProvider);
    injectMembersBindings.add(sensorManager);
    injectMembersBindings.add(recordLiveTrackingManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(locationAndElevationProvider);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of {@code MapController}.
   */
  @Override
  public MapController get() {
    // Between construction and injectMembers every injected field is null, so MapController must
    // not touch them from its constructor.
    MapController result = new MapController();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields in the given instance,
   * then the members of its superclass.
   */
  @Override
  public void injectMembers(MapController object) {
    // Direct assignment works because MapController's injected fields are package-private and this
    // adapter is in the same package; each binding's get call supplies the value at injection
    // time.
    object.context = context.get();
    object.googleMapHeatmapPlugin = googleMapHeatmapPlugin.get();
    object.googleMapLiveTrackingPlugin = googleMapLiveTrackingPlugin.get();
    object.googleMapLocationPlugin = googleMapLocationPlugin.get();
    object.googleMapPoiPlugin = googleMapPoiPlugin.get();
    object.googleMapRecordingPlugin = googleMapRecordingPlugin.get();
    object.googleMapRoutePlugin = googleMapRoutePlugin.get();
    object.googleMapRouteTrimPlugin = googleMapRouteTrimPlugin.get();
    object.googleMapBlurPlugin = googleMapBlurPlugin.get();
    object.googleMapPinPlugin = googleMapPinPlugin.get();
    object.googleMapCameraPlugin = googleMapCameraPlugin.get();
    object.workoutManager = workoutManager.get();
    object.permissionsManager = permissionsManager.get();
    object.locationManager = locationManager.get();
    object.locationProvider = locationProvider.get();
    object.sensorManager = sensorManager.get();
    object.recordLiveTrackingManager = recordLiveTrackingManager.get();
    object.userManager = userManager.get();
    object.imageCache = imageCache.get();
    object.analyticsManager = analyticsManager.get();
    object.locationAndElevationProvider = locationAndElevationProvider.get();
    object.eventBus = eventBus.get();
    // Superclass members are injected after all of MapController's own fields have been set.
    supertype.injectMembers(object);
  }

}
