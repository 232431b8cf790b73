/*
 * Dagger binding for GoogleMapCameraPlugin, which has nothing of its own to inject. attach
 * resolves the members binding of BaseGoogleMapPlugin, getDependencies reports it, and get builds
 * a new instance before running injectMembers, which only delegates to that supertype binding.
 */
package com.velvadex.android.map.plugin.google;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GoogleMapCameraPlugin$$InjectAdapter extends Binding<GoogleMapCameraPlugin> {
  private Binding<BaseGoogleMapPlugin> supertype;

  public GoogleMapCameraPlugin$$InjectAdapter() {
    // false makes the binding unscoped, so each get returns a new plugin.
    super("com.velvadex.android.map.plugin.google.GoogleMapCameraPlugin", "members/com.velvadex.android.map.plugin.google.GoogleMapCameraPlugin", false, GoogleMapCameraPlugin.class);
  }

  @Override
  public void attach(Linker linker) {
    // Requested by members key, so the superclass fields are injected on the same object.
    supertype = (Binding<BaseGoogleMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.google.BaseGoogleMapPlugin", GoogleMapCameraPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoogleMapCameraPlugin get() {
    GoogleMapCameraPlugin result = new GoogleMapCameraPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoogleMapCameraPlugin object) {
    supertype.injectMembers(object);
  }

}
