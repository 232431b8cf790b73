package com.velvadex.android.activity.settings;

import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sync.googlefit.GoogleFitManager;
import com.velvadex.android.user.UserSettingsHelper;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SettingsFragment>} implementation which satisfies Dagger's infrastructure requirements including:
 * <ul>
 * <li>Ownership of the SettingsFragment type injections.
 * <li>Dependencies to the SettingsFragment type injections.</li>
 * <li>Injection of SettingsFragment type fields.</li>
 * </ul>
 *
 * @generated
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> {
  private Binding<MmfSystemTime> mmfSystemTime;
  private Binding<UserManager> userManager;
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<RecordSettingsDao> recordSettingsDao;
  private Binding<GoogleFitManager> fitManager;
  private Binding<FitSettingsDao> fitSettingsDao;
  private Binding<PoiSettingsDao> poiSettingsDao;
  private Binding<GcmManager> gcmManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<WorkoutDatabase> workoutDatabase;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<UserSettingsHelper> userSettingsHelper;
  private Binding<PremiumManager> premiumManager;
  private Binding<RecordTimer> recordTimer;
  private Binding<Provider<PremiumUpgradeDialog>> premiumUpgradeDialogProvider;
  private Binding<RolloutManager> rolloutManager;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  private Binding<BaseFragment> supertype;

  /**
   * Creates a binding for Dagger's object graph.
   */
  public SettingsFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.settings.SettingsFragment", "members/com.velvadex.android.activity.settings.SettingsFragment", false, SettingsFragment.class);
  }

  /**
   * Links field bindings with the injection's dependencies so that instances can be created and injected.
   */
  @Override
  public void attach(Linker linker) {
    mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", SettingsFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SettingsFragment.class, getClass().getClassLoader());
    voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", SettingsFragment.class, getClass().getClassLoader());
    recordSettingsDao = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", SettingsFragment.class, getClass().getClassLoader());
    fitManager = (Binding<GoogleFitManager>) linker.requestBinding("com.velvadex.android.sync.googlefit.GoogleFitManager", SettingsFragment.class, getClass().getClassLoader());
    fitSettingsDao = (Binding<FitSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.fit.FitSettingsDao", SettingsFragment.class, getClass().getClassLoader());
    poiSettingsDao = (Binding<PoiSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.poi.PoiSettingsDao", SettingsFragment.class, getClass().getClassLoader());
    gcmManager = (Binding<GcmManager>) linker.requestBinding("com.ua.zenvenix.internal.gcm.GcmManager", SettingsFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", SettingsFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", SettingsFragment.class, getClass().getClassLoader());
    workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", SettingsFragment.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", SettingsFragment.class, getClass().getClassLoader());
    userSettingsHelper = (Binding<UserSettingsHelper>) linker.requestBinding("com.velvadex.android.user.UserSettingsHelper", SettingsFragment.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", SettingsFragment.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", SettingsFragment.class, getClass().getClassLoader());
    premiumUpgradeDialogProvider = (Binding<Provider<PremiumUpgradeDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumUpgradeDialog>", SettingsFragment.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", SettingsFragment.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", SettingsFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", SettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding to dependencies. These should be injected into the members set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mmfSystemTime);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(recordSettingsDao);
    injectMembersBindings.add(fitManager);
    injectMembersBindings.add(fitSettingsDao);
    injectMembersBindings.add(poiSettingsDao);
    injectMembersBindings.add(gcmManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(workoutDatabase);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(userSettingsHelper);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(premiumUpgradeDialogProvider);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected type.
   */
  @Override
  public SettingsFragment get() {
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}.
   */
  @Override
  public void injectMembers(SettingsFragment object) {
    object.mmfSystemTime = mmfSystemTime.get();
    object.userManager = userManager.get();
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.recordSettingsDao = recordSettingsDao.get();
    object.fitManager = fitManager.get();
    object.fitSettingsDao = fitSettingsDao.get();
    object.poiSettingsDao = poiSettingsDao.get();
    object.gcmManager = gcmManager.get();
    object.featureChecker = featureChecker.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.workoutDatabase = workoutDatabase.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.userSettingsHelper = userSettingsHelper.get();
    object.premiumManager = premiumManager.get();
    object.recordTimer = recordTimer.get();
    object.premiumUpgradeDialogProvider = premiumUpgradeDialogProvider.get();
    object.rolloutManager = rolloutManager.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    supertype.injectMembers(object);
  }

}
