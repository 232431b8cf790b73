/*
 * Wires every dependency of a VoiceFeedbackManager through Dagger 1's runtime binding model. The
 * Linker calls attach first, which looks up one Binding per injected field by its string key.
 * getDependencies then reports those bindings so the graph can link and validate them. After that,
 * get or injectMembers can run: get builds the manager with its no-argument constructor, and
 * injectMembers copies one resolved value into each of its fields. The fields stay null until
 * attach has run, so calling get or injectMembers earlier fails with a NullPointerException.
 */
package com.velvadex.android.voice;

import android.content.Context;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides VoiceFeedbackManager instances and fills their fields; the object graph drives it
 * through attach, getDependencies, get and injectMembers.
 */
public final class VoiceFeedbackManager$$InjectAdapter extends Binding<VoiceFeedbackManager>{
  /**
   * Each Binding field below matches one VoiceFeedbackManager field of the same name and holds the
   * graph's source for that value, set only in attach.
   */
  private Binding<Context> context;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<EventBus> eventBus;
  private Binding<AnalyticsManager> analytics;
  private Binding<RecordTimer> recordTimer;
  private Binding<PremiumManager> premiumManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserManager> userManager;
  /**
   * Binds to a Provider of MyVoiceInstance rather than to an instance, so the manager receives a
   * Provider it can call later instead of one value fixed at injection time.
   */
  private Binding<Provider<MyVoiceInstance>> myVoiceInstanceProvider;
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<TrainingPlanSessionManager> tpSessionManager;
  private Binding<TextToSpeechManager> textToSpeechManager;
  private Binding<ToneManager> toneManager;
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<RecordTimerStorage> recordTimerStorage;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  private Binding<CadenceFormat> cadenceFormat;
  private Binding<StrideLengthFormat> strideLengthFormat;

  /**
   * The four arguments are the provide key, the members-injection key, the singleton flag (true,
   * so the graph keeps one shared manager) and the class named in errors when a binding cannot be
   * found.
   */
  public VoiceFeedbackManager$$InjectAdapter() {
    super("com.velvadex.android.voice.VoiceFeedbackManager", "members/com.velvadex.android.voice.VoiceFeedbackManager", true, VoiceFeedbackManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so it matches only the Context bound with that
    // qualifier and not an unqualified Context binding.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", VoiceFeedbackManager.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>)linker.requestBinding("com.velvadex.android.time.NtpSystemTime", VoiceFeedbackManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", VoiceFeedbackManager.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>)linker.requestBinding("com.velvadex.android.common.RecordTimer", VoiceFeedbackManager.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>)linker.requestBinding("com.velvadex.android.premium.PremiumManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", VoiceFeedbackManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    // The key text must match the Provider type spelled exactly this way, generic argument
    // included, or the Linker will not find the binding.
    myVoiceInstanceProvider = (Binding<Provider<MyVoiceInstance>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.voice.MyVoiceInstance>", VoiceFeedbackManager.class, getClass().getClassLoader());
    voiceSettingsDao = (Binding<VoiceSettingsDao>)linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", VoiceFeedbackManager.class, getClass().getClassLoader());
    tpSessionManager = (Binding<TrainingPlanSessionManager>)linker.requestBinding("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    textToSpeechManager = (Binding<TextToSpeechManager>)linker.requestBinding("com.velvadex.android.voice.TextToSpeechManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    toneManager = (Binding<ToneManager>)linker.requestBinding("com.velvadex.android.voice.ToneManager", VoiceFeedbackManager.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>)linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", VoiceFeedbackManager.class, getClass().getClassLoader());
    recordTimerStorage = (Binding<RecordTimerStorage>)linker.requestBinding("com.velvadex.android.common.RecordTimerStorage", VoiceFeedbackManager.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>)linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", VoiceFeedbackManager.class, getClass().getClassLoader());
    cadenceFormat = (Binding<CadenceFormat>)linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", VoiceFeedbackManager.class, getClass().getClassLoader());
    strideLengthFormat = (Binding<StrideLengthFormat>)linker.requestBinding("com.velvadex.android.activity.format.StrideLengthFormat", VoiceFeedbackManager.class, getClass().getClassLoader());
  }

  /**
   * All 18 bindings go into injectMembersBindings and none into getBindings, because get uses a
   * constructor with no parameters and every dependency arrives through field injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(myVoiceInstanceProvider);
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(tpSessionManager);
    injectMembersBindings.add(textToSpeechManager);
    injectMembersBindings.add(toneManager);
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(recordTimerStorage);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(cadenceFormat);
    injectMembersBindings.add(strideLengthFormat);
  }

  @Override
  public VoiceFeedbackManager get() {
    // The manager is built empty and then filled by injectMembers, so its fields are null between
    // these two steps.
    VoiceFeedbackManager result = new VoiceFeedbackManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VoiceFeedbackManager object) {
    // Each get() asks the graph for the current value of that binding; the assignments have no
    // ordering dependency on each other, but all of them need attach to have run first.
    object.context = context.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.eventBus = eventBus.get();
    object.analytics = analytics.get();
    object.recordTimer = recordTimer.get();
    object.premiumManager = premiumManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userManager = userManager.get();
    object.myVoiceInstanceProvider = myVoiceInstanceProvider.get();
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.tpSessionManager = tpSessionManager.get();
    object.textToSpeechManager = textToSpeechManager.get();
    object.toneManager = toneManager.get();
    object.recordStatsStorage = recordStatsStorage.get();
    object.recordTimerStorage = recordTimerStorage.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    object.cadenceFormat = cadenceFormat.get();
    object.strideLengthFormat = strideLengthFormat.get();
  }
}
