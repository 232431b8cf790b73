package com.velvadex.android.analytics;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * The adapter of {@link ServicesModule}: its injects and no provides.
 */
public final class ServicesModule$$ModuleAdapter extends ModuleAdapter<ServicesModule> {
  private static final String[] INJECTS = { "members/com.velvadex.android.auth.Oauth2WebViewHelper", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ServicesModule$$ModuleAdapter() {
    super(ServicesModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, ServicesModule module) {
  }
}
