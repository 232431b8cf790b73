/*
 * Lets Dagger build and fill a SessionStartedManager. attach looks up one binding for each of the
 * six injected fields, and getDependencies reports them as members-injection dependencies. get
 * constructs the object and hands it to injectMembers, which copies each binding's current value
 * into the matching field. attach must run before get or injectMembers, because the binding fields
 * stay null until attach sets them.
 */
package com.velvadex.android.analytics;

import android.content.Context;

import com.velvadex.android.ads.AdvertisingIdManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.user.UserLocationStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SessionStartedManager$$InjectAdapter extends Binding<SessionStartedManager> {
  private Binding<Context> context;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<RecordTimer> recordTimer;
  private Binding<AdvertisingIdManager> advertisingIdManager;
  private Binding<AppConfig> appConfig;
  private Binding<UserLocationStore> userLocationStore;

  public SessionStartedManager$$InjectAdapter() {
    // The plain class name is the provide key and the "members/" form is the members key; true
    // marks the binding as a singleton, which matches the @Singleton on SessionStartedManager.
    super("com.velvadex.android.analytics.SessionStartedManager", "members/com.velvadex.android.analytics.SessionStartedManager", true, SessionStartedManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The ForApplication qualifier is part of this key string, so only a Context bound with that
    // qualifier satisfies this field; the other five keys are bare class names.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SessionStartedManager.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", SessionStartedManager.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", SessionStartedManager.class, getClass().getClassLoader());
    advertisingIdManager = (Binding<AdvertisingIdManager>) linker.requestBinding("com.velvadex.android.ads.AdvertisingIdManager", SessionStartedManager.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", SessionStartedManager.class, getClass().getClassLoader());
    userLocationStore = (Binding<UserLocationStore>) linker.requestBinding("com.velvadex.android.user.UserLocationStore", SessionStartedManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members set and none into getBindings, because the constructor takes no
    // arguments and every dependency is a field.
    injectMembersBindings.add(context);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(advertisingIdManager);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(userLocationStore);
  }

  @Override
  public SessionStartedManager get() {
    // The no-argument constructor leaves every field null, so the object is usable only after
    // injectMembers returns.
    SessionStartedManager result = new SessionStartedManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SessionStartedManager object) {
    object.context = context.get();
    object.analyticsManager = analyticsManager.get();
    object.recordTimer = recordTimer.get();
    object.advertisingIdManager = advertisingIdManager.get();
    object.appConfig = appConfig.get();
    object.userLocationStore = userLocationStore.get();
  }
}
