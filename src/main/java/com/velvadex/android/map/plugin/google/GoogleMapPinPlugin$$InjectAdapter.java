/*
 * Dagger binding that creates GoogleMapPinPlugin instances and injects their members. attach must
 * run first to obtain the base class's members binding. get builds the plugin with the no-argument
 * constructor and then calls injectMembers, which passes all injection to that base binding.
 */
package com.velvadex.android.map.plugin.google;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link GoogleMapPinPlugin}'s members.
 */
public final class GoogleMapPinPlugin$$InjectAdapter extends Binding<GoogleMapPinPlugin> {
  /**
   * Null until attach runs; injecting before that throws a NullPointerException.
   */
  private Binding<BaseGoogleMapPlugin> supertype;

  public GoogleMapPinPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.google.GoogleMapPinPlugin", "members/com.velvadex.android.map.plugin.google.GoogleMapPinPlugin", false, com.velvadex.android.map.plugin.google.GoogleMapPinPlugin.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseGoogleMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.google.BaseGoogleMapPlugin", com.velvadex.android.map.plugin.google.GoogleMapPinPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoogleMapPinPlugin get() {
    GoogleMapPinPlugin result = new GoogleMapPinPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoogleMapPinPlugin object) {
    supertype.injectMembers(object);
  }

}
