/*
 * Dagger binding for GoogleMapHeatmapPlugin, which has nothing of its own to inject. attach
 * resolves the members binding of BaseGoogleMapPlugin, getDependencies reports it, and get builds
 * a new instance with the no-argument constructor before injectMembers delegates to that supertype
 * binding.
 */
package com.velvadex.android.map.plugin.google;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GoogleMapHeatmapPlugin$$InjectAdapter extends Binding<GoogleMapHeatmapPlugin> {
  private Binding<BaseGoogleMapPlugin> supertype;

  public GoogleMapHeatmapPlugin$$InjectAdapter() {
    // false makes the binding unscoped, so every get yields a separate heatmap plugin with its own
    // overlay state.
    super("com.velvadex.android.map.plugin.google.GoogleMapHeatmapPlugin", "members/com.velvadex.android.map.plugin.google.GoogleMapHeatmapPlugin", false, GoogleMapHeatmapPlugin.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseGoogleMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.google.BaseGoogleMapPlugin", GoogleMapHeatmapPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoogleMapHeatmapPlugin get() {
    GoogleMapHeatmapPlugin result = new GoogleMapHeatmapPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoogleMapHeatmapPlugin object) {
    // Only superclass members are injected, as the plugin declares no injected fields.
    supertype.injectMembers(object);
  }

}
