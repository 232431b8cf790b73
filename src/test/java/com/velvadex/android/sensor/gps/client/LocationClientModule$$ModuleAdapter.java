package com.velvadex.android.sensor.gps.client;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * The adapter of {@link LocationClientModule}: its injects and no provides.
 */
public final class LocationClientModule$$ModuleAdapter extends ModuleAdapter<LocationClientModule> {
  private static final String[] INJECTS = { "members/com.velvadex.android.sensor.gps.client.GoogleLocationClient", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LocationClientModule$$ModuleAdapter() {
    super(LocationClientModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, LocationClientModule module) {
  }
}
