/*
 * Dagger binding that creates GoogleMapBlurPlugin with its no-argument constructor and fills its
 * fields. attach must run before get or injectMembers, because it resolves the ForApplication
 * Context binding and the members binding of BaseGoogleMapPlugin. getDependencies reports both so
 * the linker can check them, and injectMembers sets context first, then hands the object to the
 * supertype binding.
 */
package com.velvadex.android.map.plugin.google;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GoogleMapBlurPlugin$$InjectAdapter extends Binding<GoogleMapBlurPlugin> {
  private Binding<Context> context;
  private Binding<BaseGoogleMapPlugin> supertype;

  public GoogleMapBlurPlugin$$InjectAdapter() {
    // The first key serves provision, the second member injection; false makes the binding
    // unscoped, so each get builds a new plugin.
    super("com.velvadex.android.map.plugin.google.GoogleMapBlurPlugin", "members/com.velvadex.android.map.plugin.google.GoogleMapBlurPlugin", false, GoogleMapBlurPlugin.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the application Context binding is used
    // rather than an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GoogleMapBlurPlugin.class, getClass().getClassLoader());
    // Requested by members key, so only the fields BaseGoogleMapPlugin declares are injected on
    // the same object.
    supertype = (Binding<BaseGoogleMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.google.BaseGoogleMapPlugin", GoogleMapBlurPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoogleMapBlurPlugin get() {
    GoogleMapBlurPlugin result = new GoogleMapBlurPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoogleMapBlurPlugin object) {
    // context.get() is only valid once attach has resolved the binding.
    object.context = context.get();
    supertype.injectMembers(object);
  }

}
