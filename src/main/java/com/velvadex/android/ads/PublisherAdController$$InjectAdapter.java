/*
 * Builds and fills PublisherAdController instances for Dagger's runtime object graph. It resolves
 * one binding per injected field and copies each binding's value into the matching field. The
 * Linker calls attach first, which looks up the thirteen bindings by key. getDependencies then
 * reports all of them as members-injection dependencies so the graph can check and link them. get
 * and injectMembers must only run after that, because they dereference the bindings that attach
 * stored.
 */
package com.velvadex.android.ads;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.user.UserLocationStore;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Each field holds the binding for the controller field of the same name. Every field stays null
 * until attach runs, so calling get or injectMembers before linking would fail on the first
 * dereference.
 */
public final class PublisherAdController$$InjectAdapter extends Binding<PublisherAdController> {
  /**
   * Requested with the ForApplication qualifier in its key, so it resolves the application Context
   * binding and not an unqualified Context.
   */
  private Binding<Context> appContext;
  private Binding<LocationManager> locationManager;
  private Binding<UserManager> userManager;
  private Binding<PremiumManager> premiumManager;
  private Binding<AppConfig> appConfig;
  private Binding<AppStoreHelper> appStoreHelper;
  private Binding<AdDebugSettingManager> adDebugSettingManager;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<AdvertisingIdManager> advertisingIdManager;
  private Binding<UserLocationStore> userLocationStore;
  private Binding<AnalyticsManager> analyticsManager;

  public PublisherAdController$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, the flag marking the binding
    // as not a singleton, and the class named when a link error is reported.
    super("com.velvadex.android.ads.PublisherAdController", "members/com.velvadex.android.ads.PublisherAdController", false, com.velvadex.android.ads.PublisherAdController.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, prefixed by the qualifier annotation where the
    // field has one. The controller class is passed as the requester so link errors can name it.
    // This adapter's class loader is used to locate the target bindings.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    appStoreHelper = (Binding<AppStoreHelper>) linker.requestBinding("com.velvadex.android.config.AppStoreHelper", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    adDebugSettingManager = (Binding<AdDebugSettingManager>) linker.requestBinding("com.velvadex.android.ads.AdDebugSettingManager", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    advertisingIdManager = (Binding<AdvertisingIdManager>) linker.requestBinding("com.velvadex.android.ads.AdvertisingIdManager", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    userLocationStore = (Binding<UserLocationStore>) linker.requestBinding("com.velvadex.android.user.UserLocationStore", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", com.velvadex.android.ads.PublisherAdController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All thirteen bindings go into the members-injection set and none into the get set. The
    // controller is built with its no-argument constructor and receives everything through fields,
    // so no binding is needed before construction.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(appStoreHelper);
    injectMembersBindings.add(adDebugSettingManager);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(advertisingIdManager);
    injectMembersBindings.add(userLocationStore);
    injectMembersBindings.add(analyticsManager);
  }

  @Override
  public com.velvadex.android.ads.PublisherAdController get() {
    // Creates the controller with its empty constructor and fills it right away through
    // injectMembers, so a returned instance has every injected field assigned.
    com.velvadex.android.ads.PublisherAdController result = new com.velvadex.android.ads.PublisherAdController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.ads.PublisherAdController object) {
    // These assignments reach the controller's package-private fields, which only works because
    // this adapter sits in the same package. Whether each get call returns a new or a shared
    // object depends on that dependency's own binding, not on this adapter.
    object.appContext = appContext.get();
    object.locationManager = locationManager.get();
    object.userManager = userManager.get();
    object.premiumManager = premiumManager.get();
    object.appConfig = appConfig.get();
    object.appStoreHelper = appStoreHelper.get();
    object.adDebugSettingManager = adDebugSettingManager.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.activityTypeManager = activityTypeManager.get();
    object.advertisingIdManager = advertisingIdManager.get();
    object.userLocationStore = userLocationStore.get();
    object.analyticsManager = analyticsManager.get();
  }
}
