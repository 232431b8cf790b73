/*
 * Supplies GoogleLocationClient instances for the dependency graph by building them with the
 * no-argument constructor and then filling five fields. attach must run first: it asks the Linker
 * for one binding per field. getDependencies reports those bindings as member-injection needs, and
 * get and injectMembers read a value from each. The context field is looked up under a key
 * carrying the ForApplication qualifier, so it receives the Context bound to that qualifier rather
 * than an unqualified one.
 */
package com.velvadex.android.sensor.gps.client;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.record.hotness.LocationProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link GoogleLocationClient}'s members.
 */
public final class GoogleLocationClient$$InjectAdapter extends Binding<GoogleLocationClient>
{
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<GoogleApiClient> googleApiClient;
  private Binding<LocationProvider> locationProvider;
  private Binding<RecordHarness> recordHarness;

  public GoogleLocationClient$$InjectAdapter()
  {
    // The provide key and the members key both name GoogleLocationClient, and false marks the
    // binding as not a singleton, so each get call yields a new instance.
    super("com.velvadex.android.sensor.gps.client.GoogleLocationClient", "members/com.velvadex.android.sensor.gps.client.GoogleLocationClient", false, GoogleLocationClient.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GoogleLocationClient.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", GoogleLocationClient.class, getClass().getClassLoader());
    googleApiClient = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", GoogleLocationClient.class, getClass().getClassLoader());
    locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", GoogleLocationClient.class, getClass().getClassLoader());
    recordHarness = (Binding<RecordHarness>) linker.requestBinding("com.velvadex.android.record.RecordHarness", GoogleLocationClient.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All five bindings go into the member-injection set and none into the get set, because the
    // instance is created with an argument-free constructor and every dependency arrives through
    // fields.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(googleApiClient);
    injectMembersBindings.add(locationProvider);
    injectMembersBindings.add(recordHarness);
  }

  @Override
  public GoogleLocationClient get()
  {
    GoogleLocationClient result = new GoogleLocationClient();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoogleLocationClient object)
  {
    // The binding fields stay null until attach has run, so calling this earlier throws
    // NullPointerException on the first get.
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.googleApiClient = googleApiClient.get();
    object.locationProvider = locationProvider.get();
    object.recordHarness = recordHarness.get();
  }

}
