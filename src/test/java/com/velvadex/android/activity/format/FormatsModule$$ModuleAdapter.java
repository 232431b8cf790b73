/*
 * Registers FormatsModule with Dagger's object graph. The module adds no bindings of its own and
 * only declares which formatter classes may be injected from the graph it extends.
 */
package com.velvadex.android.activity.format;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * The adapter of {@link FormatsModule}: its injects and no provides.
 */
public final class FormatsModule$$ModuleAdapter extends ModuleAdapter<FormatsModule> {
  /**
   * Each key is the members-injection key of one formatter class, in the same order as the
   * module's injects list.
   */
  private static final String[] INJECTS = {
      "members/com.velvadex.android.activity.format.PaceSpeedFormat",
      "members/com.velvadex.android.activity.format.StrideLengthFormat",
      "members/com.velvadex.android.activity.format.RouteNameFormat",
      "members/com.velvadex.android.activity.format.HeightFormat",
      "members/com.velvadex.android.activity.format.NumberFormat", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FormatsModule$$ModuleAdapter() {
    // Arguments in order: not overriding, nothing included, not complete, library.
    super(FormatsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, FormatsModule module) {
  }
}
