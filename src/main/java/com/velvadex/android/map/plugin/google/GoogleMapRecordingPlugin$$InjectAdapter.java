package com.velvadex.android.map.plugin.google;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation that injects instances of type {@code com.velvadex.android.map.plugin.google.GoogleMapRecordingPlugin} by
 * injecting its members. This type also implements {@link dagger.internal.MembersInjector}, the injection
 * half of the {@code javax.inject.Provider}.
 */
public final class GoogleMapRecordingPlugin$$InjectAdapter extends Binding<GoogleMapRecordingPlugin> {
  private Binding<BaseGoogleMapPlugin> supertype;

  public GoogleMapRecordingPlugin$$InjectAdapter() {
    // Not a singleton, so each get() builds a new plugin. The "members/" key names the binding
    // that only injects fields.
    super("com.velvadex.android.map.plugin.google.GoogleMapRecordingPlugin", "members/com.velvadex.android.map.plugin.google.GoogleMapRecordingPlugin", false, GoogleMapRecordingPlugin.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The base is requested as a library binding that need not carry injections, so linking holds
    // even if the base declares none.
    supertype = (Binding<BaseGoogleMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.google.BaseGoogleMapPlugin", GoogleMapRecordingPlugin.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for an injectable constructor, fields and methods.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor takes no arguments, so nothing is added to getBindings.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override public GoogleMapRecordingPlugin get() {
    GoogleMapRecordingPlugin result = new GoogleMapRecordingPlugin();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code javax.inject.Inject} annotated fields in the given instance. The fields may have already been injected.
   */
  @Override public void injectMembers(GoogleMapRecordingPlugin object) {
    // The plugin declares no injected fields of its own, so only the base members are filled.
    supertype.injectMembers(object);
  }

}
