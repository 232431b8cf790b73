package com.velvadex.android.record.popups;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * The adapter of {@link PopupsModule}: its injects and no provides.
 */
public final class PopupsModule$$ModuleAdapter extends ModuleAdapter<PopupsModule> {
  private static final String[] INJECTS = {
      "members/com.velvadex.android.record.popups.PlusAppDeprecationPopup",
      "members/com.velvadex.android.record.popups.PopupSettings", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PopupsModule$$ModuleAdapter() {
    super(PopupsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, PopupsModule module) {
  }
}
