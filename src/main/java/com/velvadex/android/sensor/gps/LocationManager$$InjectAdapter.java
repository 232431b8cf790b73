/*
 * Supplies LocationManager instances to the Dagger object graph through field injection, since
 * LocationManager has no constructor arguments. The linker first calls attach to resolve one
 * binding per injected field. getDependencies then reports those bindings so the graph can be
 * checked and linked, and only after that may get or injectMembers run. get builds the object with
 * its no-argument constructor and fills every field through injectMembers, which reads each
 * resolved binding in turn. The true flag passed to the parent constructor marks the binding as a
 * singleton, matching the class's Singleton annotation, so the graph hands out one shared
 * instance.
 */
package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.gps.client.AndroidLocationClient;
import com.velvadex.android.sensor.gps.client.MockLocationClient;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocationManager$$InjectAdapter extends Binding<LocationManager>
{
	/**
	 * Each field holds the binding for one injected field of LocationManager. All of them stay
	 * null until attach runs, so calling get or injectMembers earlier would throw a
	 * NullPointerException.
	 */
	private Binding<Context> context;
	private Binding<EventBus> eventBus;
	private Binding<android.location.LocationManager> androidLocationManager;
	private Binding<GpsStatusManager> gpsStatusManager;
	private Binding<SystemSettings> systemSettings;
	private Binding<PermissionsManager> permissionsManager;
	private Binding<PowerManager> powerManager;
	private Binding<FeatureChecker> featureChecker;
	private Binding<AnalyticsManager> analyticsManager;
	private Binding<NtpSystemTime> ntpSystemTime;
	private Binding<RecordTimer> recordTimer;
	private Binding<SensorManager> androidSensorManager;
	private Binding<Provider<MockLocationClient>> mockLocationClientProvider;
	private Binding<Provider<AndroidLocationClient>> androidLocationClientProvider;
	private Binding<SystemFeatures> systemFeatures;
	private Binding<RecordStatsStorage> recordStatsStorage;
	private Binding<LocationLogger> locationLogger;

	public LocationManager$$InjectAdapter() {
		// The first key is used when LocationManager itself is requested. The second, with the
		// members/ prefix, is used when only the fields of an existing object are injected.
		super("com.velvadex.android.sensor.gps.LocationManager", "members/com.velvadex.android.sensor.gps.LocationManager", true, LocationManager.class);
	}

	@Override
	public void attach(Linker linker) {
		// The key puts the ForApplication qualifier in front of the type, so only a Context bound
		// with that same qualifier satisfies it; an unqualified Context binding would not. Every
		// request names LocationManager.class as the requiring object, so a missing binding is
		// reported against this class.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", LocationManager.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", LocationManager.class, getClass().getClassLoader());
		androidLocationManager = (Binding<android.location.LocationManager>) linker.requestBinding("android.location.LocationManager", LocationManager.class, getClass().getClassLoader());
		gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", LocationManager.class, getClass().getClassLoader());
		systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", LocationManager.class, getClass().getClassLoader());
		permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", LocationManager.class, getClass().getClassLoader());
		powerManager = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", LocationManager.class, getClass().getClassLoader());
		featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", LocationManager.class, getClass().getClassLoader());
		analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", LocationManager.class, getClass().getClassLoader());
		ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", LocationManager.class, getClass().getClassLoader());
		recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", LocationManager.class, getClass().getClassLoader());
		androidSensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", LocationManager.class, getClass().getClassLoader());
		// This asks for the Provider rather than the client itself, so no client is created during
		// injection. LocationManager calls get on it only when it starts updates and picks one of
		// the two client kinds.
		mockLocationClientProvider = (Binding<Provider<MockLocationClient>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.gps.client.MockLocationClient>", LocationManager.class, getClass().getClassLoader());
		androidLocationClientProvider = (Binding<Provider<AndroidLocationClient>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.gps.client.AndroidLocationClient>", LocationManager.class, getClass().getClassLoader());
		systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", LocationManager.class, getClass().getClassLoader());
		recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", LocationManager.class, getClass().getClassLoader());
		locationLogger = (Binding<LocationLogger>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationLogger", LocationManager.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every binding goes into the members-injection set and none into the get set, because the
		// constructor takes no arguments and all dependencies arrive through fields.
		injectMembersBindings.add(context);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(androidLocationManager);
		injectMembersBindings.add(gpsStatusManager);
		injectMembersBindings.add(systemSettings);
		injectMembersBindings.add(permissionsManager);
		injectMembersBindings.add(powerManager);
		injectMembersBindings.add(featureChecker);
		injectMembersBindings.add(analyticsManager);
		injectMembersBindings.add(ntpSystemTime);
		injectMembersBindings.add(recordTimer);
		injectMembersBindings.add(androidSensorManager);
		injectMembersBindings.add(mockLocationClientProvider);
		injectMembersBindings.add(androidLocationClientProvider);
		injectMembersBindings.add(systemFeatures);
		injectMembersBindings.add(recordStatsStorage);
		injectMembersBindings.add(locationLogger);
	}

	@Override
	public LocationManager get() {
		// Construction and field filling are kept apart so that an object created elsewhere can
		// still be completed through injectMembers.
		LocationManager result = new LocationManager();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(LocationManager object) {
		// Each assignment writes straight into a package-private field of LocationManager, which
		// is why the adapter sits in the same package. Renaming one of those fields or making it
		// private breaks this code.
		object.context = context.get();
		object.eventBus = eventBus.get();
		object.androidLocationManager = androidLocationManager.get();
		object.gpsStatusManager = gpsStatusManager.get();
		object.systemSettings = systemSettings.get();
		object.permissionsManager = permissionsManager.get();
		object.powerManager = powerManager.get();
		object.featureChecker = featureChecker.get();
		object.analyticsManager = analyticsManager.get();
		object.ntpSystemTime = ntpSystemTime.get();
		object.recordTimer = recordTimer.get();
		object.androidSensorManager = androidSensorManager.get();
		// For the two Provider fields, get returns the Provider object, not a client, so
		// LocationManager chooses between the mock and the real client at call time.
		object.mockLocationClientProvider = mockLocationClientProvider.get();
		object.androidLocationClientProvider = androidLocationClientProvider.get();
		object.systemFeatures = systemFeatures.get();
		object.recordStatsStorage = recordStatsStorage.get();
		object.locationLogger = locationLogger.get();
	}
}
