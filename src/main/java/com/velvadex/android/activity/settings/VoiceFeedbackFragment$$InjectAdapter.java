/*
 * Dagger member-injection binding for the voice feedback settings fragment. attach asks the linker
 * for one binding per injected dependency and one for the BaseFragment members, and
 * getDependencies reports them all. injectMembers copies each resolved instance into the
 * fragment's package-visible fields, then delegates to the superclass binding. attach must run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package com.velvadex.android.activity.settings;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.voice.TextToSpeechManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of the VoiceFeedbackFragment class.
 */
public final class VoiceFeedbackFragment$$InjectAdapter extends Binding<VoiceFeedbackFragment> {

  /**
   * Each field holds the linker's binding for one injected field of the fragment; all stay null
   * until attach runs.
   */
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<DurationFormat> durationFormat;
  private Binding<UserManager> userManager;
  private Binding<TextToSpeechManager> textToSpeechManager;
  
  /**
   * Binding requested by the members/ key, so the fields declared on BaseFragment are filled as
   * well.
   */
  private Binding<BaseFragment> supertype;

  public VoiceFeedbackFragment$$InjectAdapter() {
    // Registers this binding under both the provider key and the members/ key; the false flag
    // marks it as not a singleton.
    super("com.velvadex.android.activity.settings.VoiceFeedbackFragment", "members/com.velvadex.android.activity.settings.VoiceFeedbackFragment", false, VoiceFeedbackFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", VoiceFeedbackFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", VoiceFeedbackFragment.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", VoiceFeedbackFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", VoiceFeedbackFragment.class, getClass().getClassLoader());
    textToSpeechManager = (Binding<TextToSpeechManager>) linker.requestBinding("com.velvadex.android.voice.TextToSpeechManager", VoiceFeedbackFragment.class, getClass().getClassLoader());
    
    // The extra flags relax the lookup for the superclass; the false flag lets the linker accept
    // BaseFragment even if it declares no injected members.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", VoiceFeedbackFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies go into the members set, because this binding only fills fields and builds
    // the fragment with its no-argument constructor.
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(textToSpeechManager);
    
    injectMembersBindings.add(supertype);
  }

  @Override
  public VoiceFeedbackFragment get() {
    // Builds the fragment with its no-argument constructor, then fills it through the same path as
    // injectMembers.
    VoiceFeedbackFragment result = new VoiceFeedbackFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VoiceFeedbackFragment object) {
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.distanceFormat = distanceFormat.get();
    object.durationFormat = durationFormat.get();
    object.userManager = userManager.get();
    object.textToSpeechManager = textToSpeechManager.get();
    
    // Runs last, so BaseFragment's own injected fields are set after this class's five.
    supertype.injectMembers(object);
  }

}
