/*
 * Dagger binding that creates GoogleMapLiveTrackingPlugin instances and injects their members.
 * attach must run first to obtain the base class's members binding. get then builds the plugin
 * with its no-argument constructor and passes it to injectMembers, which hands all injection to
 * that base binding because the plugin has no injected fields of its own.
 */
package com.velvadex.android.map.plugin.google;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link GoogleMapLiveTrackingPlugin}'s members.
 */
public final class GoogleMapLiveTrackingPlugin$$InjectAdapter extends Binding<GoogleMapLiveTrackingPlugin> {
  /**
   * Null until attach runs, so calling get or injectMembers before attach fails with a
   * NullPointerException.
   */
  private Binding<BaseGoogleMapPlugin> supertype;

  public GoogleMapLiveTrackingPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin", "members/com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin", false, com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseGoogleMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.google.BaseGoogleMapPlugin", com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency so the linker checks the base binding together with
    // this one.
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoogleMapLiveTrackingPlugin get() {
    GoogleMapLiveTrackingPlugin result = new GoogleMapLiveTrackingPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoogleMapLiveTrackingPlugin object) {
    supertype.injectMembers(object);
  }

}
