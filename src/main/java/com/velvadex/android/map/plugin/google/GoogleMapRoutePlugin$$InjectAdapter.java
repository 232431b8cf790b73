package com.velvadex.android.map.plugin.google;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation that injects instances of type {@code com.velvadex.android.map.plugin.google.GoogleMapRoutePlugin} by
 * injecting its members. This type also implements {@link dagger.internal.MembersInjector}, the injection
 * half of the {@code javax.inject.Provider}.
 */
public final class GoogleMapRoutePlugin$$InjectAdapter extends Binding<GoogleMapRoutePlugin> {
  /**
   * This binding is resolved under the ForApplication qualifier, so only that Context binding is
   * used.
   */
  private Binding<Context> context;
  private Binding<BaseGoogleMapPlugin> supertype;

  public GoogleMapRoutePlugin$$InjectAdapter() {
    // Not a singleton, so each get() builds a new plugin. The "members/" key names the binding
    // that only injects fields.
    super("com.velvadex.android.map.plugin.google.GoogleMapRoutePlugin", "members/com.velvadex.android.map.plugin.google.GoogleMapRoutePlugin", false, GoogleMapRoutePlugin.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key string must match the qualifier and the type exactly, or a different binding is
    // looked up.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GoogleMapRoutePlugin.class, getClass().getClassLoader());
    // Requested as a library binding that need not carry injections, so linking holds even if the
    // base declares none.
    supertype = (Binding<BaseGoogleMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.google.BaseGoogleMapPlugin", GoogleMapRoutePlugin.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for an injectable constructor, fields and methods.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override public GoogleMapRoutePlugin get() {
    GoogleMapRoutePlugin result = new GoogleMapRoutePlugin();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code javax.inject.Inject} annotated fields in the given instance. The fields may have already been injected.
   */
  @Override public void injectMembers(GoogleMapRoutePlugin object) {
    // The subclass field is set before the base members are injected.
    object.context = context.get();
    supertype.injectMembers(object);
  }

}
