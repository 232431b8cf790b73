/*
 * Dagger binding for NutritionRouter: get calls the public constructor, then injectMembers passes
 * the object to the DeepLinkRouter members binding so superclass fields are filled.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for classes with dependency-injected constructors.
 */
public final class NutritionRouter$$InjectAdapter extends Binding<NutritionRouter> {
  private Binding<DeepLinkRouter> supertype;

  public NutritionRouter$$InjectAdapter() {
    // The false flag makes it unscoped, so every get yields a fresh instance.
    super("com.velvadex.android.commands.deeplink.routers.NutritionRouter", "members/com.velvadex.android.commands.deeplink.routers.NutritionRouter", false, com.velvadex.android.commands.deeplink.routers.NutritionRouter.class);
  }
  @Override
  public void attach(Linker linker) {
    // Filled during linking; get and injectMembers dereference supertype, so they work only after
    // attach.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", com.velvadex.android.commands.deeplink.routers.NutritionRouter.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only as a members-injection dependency, since the constructor takes no arguments.
    injectMembersBindings.add(supertype);
  }
  @Override
  public NutritionRouter get() {
    NutritionRouter result = new NutritionRouter();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(NutritionRouter object) {
    supertype.injectMembers(object);
  }
}
