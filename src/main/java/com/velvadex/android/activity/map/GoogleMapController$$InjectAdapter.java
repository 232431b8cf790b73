/*
 * Builds GoogleMapController instances with Dagger. attach resolves the ForActivity-qualified
 * Context and the LocationManager through the linker, and must run before get. get passes the
 * Context to the constructor, then injectMembers sets the locationManager field.
 */
package com.velvadex.android.activity.map;

import android.content.Context;

import com.velvadex.android.sensor.gps.LocationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GoogleMapController$$InjectAdapter extends Binding<GoogleMapController> {
  private Binding<Context> parameter_context;
  private Binding<LocationManager> field_locationManager;

  public GoogleMapController$$InjectAdapter() {
    // The two keys are for providing the instance and for members injection. False means not a
    // singleton, so each get builds a new controller.
    super("com.velvadex.android.activity.map.GoogleMapController", "members/com.velvadex.android.activity.map.GoogleMapController", false, GoogleMapController.class);
  }

  @Override public void attach(Linker linker) {
    parameter_context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", GoogleMapController.class, getClass().getClassLoader());
    field_locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", GoogleMapController.class, getClass().getClassLoader());
  }

  /**
   * The context is needed to construct the controller; the location manager is needed only for
   * members injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_context);
    injectMembersBindings.add(field_locationManager);
  }

  @Override public GoogleMapController get() {
    GoogleMapController result = new GoogleMapController(parameter_context.get());
    // Field injection follows construction, so the constructor cannot use locationManager.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GoogleMapController object) {
    object.locationManager = field_locationManager.get();
  }
}
