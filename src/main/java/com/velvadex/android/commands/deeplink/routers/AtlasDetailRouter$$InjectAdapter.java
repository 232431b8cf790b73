/*
 * Dagger binding that builds AtlasDetailRouter with its no-argument constructor and then hands the
 * object to the DeepLinkRouter members binding so inherited fields get injected. attach must run
 * before get or injectMembers, since it fills the supertype field that both of them use.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for classes with dependency-injected constructors.
 */
public final class AtlasDetailRouter$$InjectAdapter extends Binding<AtlasDetailRouter> {
  private Binding<DeepLinkRouter> supertype;

  public AtlasDetailRouter$$InjectAdapter() {
    // The false flag leaves the binding unscoped, so each get returns a new router.
    super("com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter", "members/com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter", false, com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter.class);
  }
  @Override
  public void attach(Linker linker) {
    // Requests the members-only key of DeepLinkRouter, so only field injection of the superclass
    // is looked up, not a provider.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }
  @Override
  public AtlasDetailRouter get() {
    AtlasDetailRouter result = new AtlasDetailRouter();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(AtlasDetailRouter object) {
    supertype.injectMembers(object);
  }
}
