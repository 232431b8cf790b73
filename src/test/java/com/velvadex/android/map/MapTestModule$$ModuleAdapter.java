package com.velvadex.android.map;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * The adapter of {@link MapTestModule}: its injects and no provides.
 */
public final class MapTestModule$$ModuleAdapter extends ModuleAdapter<MapTestModule> {
  private static final String[] INJECTS = { "members/com.velvadex.android.map.MapController",
      "members/com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MapTestModule$$ModuleAdapter() {
    super(MapTestModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, MapTestModule module) {
  }
}
