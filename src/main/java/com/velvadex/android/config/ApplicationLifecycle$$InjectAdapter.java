/*
 * Builds and fills an ApplicationLifecycle for a Dagger 1 object graph. The constructor registers
 * the binding under a provide key and a members key and marks it as a singleton. attach then asks
 * the Linker for one binding per injected field, keyed by the dependency's type name and, for the
 * context, by its qualifier. getDependencies reports those bindings so the graph can be checked.
 * get creates the object with its no-argument constructor and hands it to injectMembers, which
 * reads each binding and writes it into the matching field; attach must run before get or
 * injectMembers, since both read the binding fields it sets.
 */
package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.ads.AdvertisingIdManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UpdateUserAnalyticsProcess;
import com.velvadex.android.checker.ActivityTypeChecker;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.AssetPreCacheChecker;
import com.velvadex.android.checker.CommunityMetricsChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.checker.PremiumChecker;
import com.velvadex.android.checker.RatingCampaignChecker;
import com.velvadex.android.checker.UserChecker;
import com.velvadex.android.checker.UserLocationChecker;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.BluetoothBroadcastReceiver;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl;
import com.velvadex.android.device.atlas.shoehome.PopulateShoeHomeTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GoogleConfig;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.record.RecordNotificationManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sync.engine.ForegroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.velvadex.android.sync.googlefit.GoogleFitManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.tos.TosUpdateChecker;
import com.velvadex.android.user.UserSettingsHelper;
import com.velvadex.android.version.VersionChecker;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Extends Binding with ApplicationLifecycle as its type, so the Linker can treat it like any other
 * binding. Each private field below holds the Binding for the ApplicationLifecycle field of the
 * same name, and all of them stay null until attach runs.
 */
public final class ApplicationLifecycle$$InjectAdapter extends Binding<ApplicationLifecycle> {
  /**
   * Bound under the ForApplication-qualified Context key, so it resolves to the context provided
   * for that qualifier rather than to an unqualified Context binding.
   */
  private Binding<Context> applicationContext;
  private Binding<AppConfig> appConfig;
  private Binding<EventBus> eventBus;
  /**
   * Field names here follow ApplicationLifecycle's field names rather than the type names, as with
   * analytics, fitManager and syncScheduler, so a field is matched by its name, not by its type.
   */
  private Binding<AnalyticsManager> analytics;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<RecordNotificationManager> notificationManager;
  private Binding<RecordManager> recordManager;
  private Binding<TosUpdateChecker> tosUpdateChecker;
  private Binding<AtlasJumpTestController> jumpTestController;
  private Binding<VersionChecker> versionChecker;
  private Binding<UserManager> userManager;
  /**
   * Holds a binding whose value is a Provider, not a PopulateShoeHomeTask; injectMembers stores
   * the Provider itself, so ApplicationLifecycle can ask it for a task each time it needs one.
   */
  private Binding<Provider<PopulateShoeHomeTask>> populateShoeHomeTaskProvider;
  private Binding<AtlasShoeHomeLoaderImpl> atlasShoeHomeLoader;
  private Binding<AtlasShoeHomeListener> atlasShoeHomeListener;
  private Binding<GoogleFitManager> fitManager;
  private Binding<RatingCampaignChecker> ratingCampaignChecker;
  private Binding<FeatureChecker> featureChecker;
  private Binding<PremiumManager> premiumManager;
  private Binding<GoogleConfig> googleConfig;
  private Binding<SHealthConnectManager> sHealthConnectManager;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  /**
   * Same Provider form as populateShoeHomeTaskProvider: the lifecycle obtains GcmRegisterTask
   * instances on demand from the injected Provider, one per app load.
   */
  private Binding<Provider<GcmRegisterTask>> gcmRegisterTaskProvider;
  private Binding<Provider<UpdateUserAnalyticsProcess>> updateUserAnalyticsProcessProvider;
  private Binding<UserSettingsHelper> userSettingsHelper;
  private Binding<UserChecker> userChecker;
  private Binding<PremiumChecker> premiumChecker;
  private Binding<MmfSyncScheduler> syncScheduler;
  private Binding<AdvertisingIdManager> advertisingIdManager;
  private Binding<AntSensorChecker> antSensorChecker;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  /**
   * The lifecycle calls this Provider once per startup sync enqueue to get the callback it passes
   * to the scheduler.
   */
  private Binding<Provider<ForegroundSyncEngineCallback>> syncEngineCallbackProvider;
  private Binding<BluetoothBroadcastReceiver> bluetoothBroadcastReceiver;
  private Binding<UserLocationChecker> userLocationChecker;
  private Binding<ActivityTypeChecker> activityTypeChecker;
  private Binding<AssetPreCacheChecker> assetPreCacheChecker;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<RolloutManager> rolloutManager;
  private Binding<CommunityMetricsChecker> communityMetricsChecker;

  /**
   * The first string is the key other bindings use to request ApplicationLifecycle, and the second
   * is the key used when only its members are injected. true marks the binding as a singleton, and
   * the class itself is passed as the requiring object.
   */
  public ApplicationLifecycle$$InjectAdapter() {
    super("com.velvadex.android.config.ApplicationLifecycle", "members/com.velvadex.android.config.ApplicationLifecycle", true, ApplicationLifecycle.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request passes ApplicationLifecycle.class as the requiring object and this adapter's
    // class loader, which the Linker uses to load the class behind each key. The key for this one
    // starts with the qualifier annotation, then a slash, then the type.
    applicationContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationLifecycle.class, getClass().getClassLoader());
    // Requests come in a different order from the field declarations. Order does not matter here
    // because each result is only stored, and nothing is read from a binding until injectMembers
    // runs.
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", ApplicationLifecycle.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", ApplicationLifecycle.class, getClass().getClassLoader());
    notificationManager = (Binding<RecordNotificationManager>) linker.requestBinding("com.velvadex.android.record.RecordNotificationManager", ApplicationLifecycle.class, getClass().getClassLoader());
    versionChecker = (Binding<VersionChecker>) linker.requestBinding("com.velvadex.android.version.VersionChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    tosUpdateChecker = (Binding<TosUpdateChecker>) linker.requestBinding("com.velvadex.android.tos.TosUpdateChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ApplicationLifecycle.class, getClass().getClassLoader());
    recordManager = (Binding<RecordManager>) linker.requestBinding("com.velvadex.android.record.RecordManager", ApplicationLifecycle.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ApplicationLifecycle.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", ApplicationLifecycle.class, getClass().getClassLoader());
    googleConfig = (Binding<GoogleConfig>) linker.requestBinding("com.velvadex.android.premium.google.GoogleConfig", ApplicationLifecycle.class, getClass().getClassLoader());
    fitManager = (Binding<GoogleFitManager>) linker.requestBinding("com.velvadex.android.sync.googlefit.GoogleFitManager", ApplicationLifecycle.class, getClass().getClassLoader());
    sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthConnectManager", ApplicationLifecycle.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    ratingCampaignChecker = (Binding<RatingCampaignChecker>) linker.requestBinding("com.velvadex.android.checker.RatingCampaignChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    // For a javax.inject.Provider key, the Linker returns a binding whose get yields a Provider of
    // UpdateUserAnalyticsProcess. The process is therefore obtained when the lifecycle calls that
    // Provider, not once at injection.
    updateUserAnalyticsProcessProvider = (Binding<Provider<UpdateUserAnalyticsProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.UpdateUserAnalyticsProcess>", ApplicationLifecycle.class, getClass().getClassLoader());
    gcmRegisterTaskProvider = (Binding<Provider<GcmRegisterTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.gcm.GcmRegisterTask>", ApplicationLifecycle.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", ApplicationLifecycle.class, getClass().getClassLoader());
    userSettingsHelper = (Binding<UserSettingsHelper>) linker.requestBinding("com.velvadex.android.user.UserSettingsHelper", ApplicationLifecycle.class, getClass().getClassLoader());
    userChecker = (Binding<UserChecker>) linker.requestBinding("com.velvadex.android.checker.UserChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    premiumChecker = (Binding<PremiumChecker>) linker.requestBinding("com.velvadex.android.checker.PremiumChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    syncScheduler = (Binding<MmfSyncScheduler>) linker.requestBinding("com.velvadex.android.sync.engine.MmfSyncScheduler", ApplicationLifecycle.class, getClass().getClassLoader());
    advertisingIdManager = (Binding<AdvertisingIdManager>) linker.requestBinding("com.velvadex.android.ads.AdvertisingIdManager", ApplicationLifecycle.class, getClass().getClassLoader());
    antSensorChecker = (Binding<AntSensorChecker>) linker.requestBinding("com.velvadex.android.checker.AntSensorChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", ApplicationLifecycle.class, getClass().getClassLoader());
    syncEngineCallbackProvider = (Binding<Provider<ForegroundSyncEngineCallback>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sync.engine.ForegroundSyncEngineCallback>", ApplicationLifecycle.class, getClass().getClassLoader());
    bluetoothBroadcastReceiver = (Binding<BluetoothBroadcastReceiver>) linker.requestBinding("com.velvadex.android.device.BluetoothBroadcastReceiver", ApplicationLifecycle.class, getClass().getClassLoader());
    userLocationChecker = (Binding<UserLocationChecker>) linker.requestBinding("com.velvadex.android.checker.UserLocationChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    activityTypeChecker = (Binding<ActivityTypeChecker>) linker.requestBinding("com.velvadex.android.checker.ActivityTypeChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    assetPreCacheChecker = (Binding<AssetPreCacheChecker>) linker.requestBinding("com.velvadex.android.checker.AssetPreCacheChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ApplicationLifecycle.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", ApplicationLifecycle.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", ApplicationLifecycle.class, getClass().getClassLoader());
    jumpTestController = (Binding<AtlasJumpTestController>) linker.requestBinding("com.ua.qualevel.control.jumptest.AtlasJumpTestController", ApplicationLifecycle.class, getClass().getClassLoader());
    atlasShoeHomeListener = (Binding<AtlasShoeHomeListener>) linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", ApplicationLifecycle.class, getClass().getClassLoader());
    atlasShoeHomeLoader = (Binding<AtlasShoeHomeLoaderImpl>) linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl", ApplicationLifecycle.class, getClass().getClassLoader());
    populateShoeHomeTaskProvider = (Binding<Provider<PopulateShoeHomeTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.device.atlas.shoehome.PopulateShoeHomeTask>", ApplicationLifecycle.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", ApplicationLifecycle.class, getClass().getClassLoader());
    // Adding an injected field to ApplicationLifecycle needs four matching changes: a field in
    // this adapter, a request in attach with the exact type name as key, an entry in
    // getDependencies and an assignment in injectMembers. Leaving out any one of them leaves that
    // field unset or the dependency unreported to the graph.
    communityMetricsChecker = (Binding<CommunityMetricsChecker>) linker.requestBinding("com.velvadex.android.checker.CommunityMetricsChecker", ApplicationLifecycle.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All 39 bindings go into injectMembersBindings and none into getBindings, because
    // ApplicationLifecycle is built with a no-argument constructor and takes every dependency
    // through fields.
    injectMembersBindings.add(applicationContext);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(notificationManager);
    injectMembersBindings.add(versionChecker);
    injectMembersBindings.add(tosUpdateChecker);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(recordManager);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(googleConfig);
    injectMembersBindings.add(fitManager);
    injectMembersBindings.add(sHealthConnectManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(ratingCampaignChecker);
    injectMembersBindings.add(updateUserAnalyticsProcessProvider);
    injectMembersBindings.add(gcmRegisterTaskProvider);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(userSettingsHelper);
    injectMembersBindings.add(userChecker);
    injectMembersBindings.add(premiumChecker);
    injectMembersBindings.add(syncScheduler);
    injectMembersBindings.add(advertisingIdManager);
    injectMembersBindings.add(antSensorChecker);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(syncEngineCallbackProvider);
    injectMembersBindings.add(bluetoothBroadcastReceiver);
    injectMembersBindings.add(userLocationChecker);
    injectMembersBindings.add(activityTypeChecker);
    injectMembersBindings.add(assetPreCacheChecker);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(jumpTestController);
    injectMembersBindings.add(atlasShoeHomeListener);
    injectMembersBindings.add(atlasShoeHomeLoader);
    injectMembersBindings.add(populateShoeHomeTaskProvider);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(communityMetricsChecker);
  }

  /**
   * Returns a new, fully injected instance on each call; the single shared instance comes from the
   * Linker honouring the singleton flag passed in the constructor, not from this method.
   */
  @Override
  public ApplicationLifecycle get() {
    // The constructor takes no arguments, so every dependency arrives through injectMembers; until
    // that call returns, the new object's injected fields are all null.
    ApplicationLifecycle result = new ApplicationLifecycle();
    injectMembers(result);
    return result;
  }

  /**
   * Fills an object that already exists. Every binding must have been attached first, or the first
   * get call here throws a NullPointerException.
   */
  @Override
  public void injectMembers(ApplicationLifecycle object) {
    // Each line calls get on a binding and writes the result straight into a package-private field
    // of ApplicationLifecycle. This only compiles while those fields stay non-private and this
    // class stays in the same package.
    object.applicationContext = applicationContext.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.analytics = analytics.get();
    object.notificationManager = notificationManager.get();
    object.versionChecker = versionChecker.get();
    object.tosUpdateChecker = tosUpdateChecker.get();
    object.userManager = userManager.get();
    object.recordManager = recordManager.get();
    object.appConfig = appConfig.get();
    object.premiumManager = premiumManager.get();
    object.googleConfig = googleConfig.get();
    object.fitManager = fitManager.get();
    object.sHealthConnectManager = sHealthConnectManager.get();
    object.featureChecker = featureChecker.get();
    object.ratingCampaignChecker = ratingCampaignChecker.get();
    // For the Provider fields the value written is the Provider from the binding, not an instance
    // it creates; ApplicationLifecycle calls get on it later, when it needs the object.
    object.updateUserAnalyticsProcessProvider = updateUserAnalyticsProcessProvider.get();
    object.gcmRegisterTaskProvider = gcmRegisterTaskProvider.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.userSettingsHelper = userSettingsHelper.get();
    object.userChecker = userChecker.get();
    object.premiumChecker = premiumChecker.get();
    object.syncScheduler = syncScheduler.get();
    object.advertisingIdManager = advertisingIdManager.get();
    object.antSensorChecker = antSensorChecker.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    object.syncEngineCallbackProvider = syncEngineCallbackProvider.get();
    object.bluetoothBroadcastReceiver = bluetoothBroadcastReceiver.get();
    object.userLocationChecker = userLocationChecker.get();
    object.activityTypeChecker = activityTypeChecker.get();
    object.assetPreCacheChecker = assetPreCacheChecker.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.systemFeatures = systemFeatures.get();
    object.eventBus = eventBus.get();
    object.jumpTestController = jumpTestController.get();
    object.atlasShoeHomeListener = atlasShoeHomeListener.get();
    object.atlasShoeHomeLoader = atlasShoeHomeLoader.get();
    object.populateShoeHomeTaskProvider = populateShoeHomeTaskProvider.get();
    object.rolloutManager = rolloutManager.get();
    object.communityMetricsChecker = communityMetricsChecker.get();
  }
}
