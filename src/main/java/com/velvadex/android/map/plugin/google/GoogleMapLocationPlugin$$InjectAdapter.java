/*
 * Dagger binding that creates GoogleMapLocationPlugin instances and injects their members. attach
 * fetches the base class's members binding. get constructs the plugin with its no-argument
 * constructor and then calls injectMembers, which delegates all injection to that base binding
 * because the plugin declares no injected fields itself.
 */
package com.velvadex.android.map.plugin.google;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link GoogleMapLocationPlugin}'s members.
 */
public final class GoogleMapLocationPlugin$$InjectAdapter extends Binding<GoogleMapLocationPlugin> {
  /**
   * Stays null until attach runs, so get or injectMembers called earlier throws a
   * NullPointerException.
   */
  private Binding<BaseGoogleMapPlugin> supertype;

  public GoogleMapLocationPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin", "members/com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin", false, com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseGoogleMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.google.BaseGoogleMapPlugin", com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoogleMapLocationPlugin get() {
    GoogleMapLocationPlugin result = new GoogleMapLocationPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoogleMapLocationPlugin object) {
    supertype.injectMembers(object);
  }

}
