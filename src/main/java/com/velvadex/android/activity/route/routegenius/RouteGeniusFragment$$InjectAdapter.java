/*
 * Supplies the Dagger 1 binding that builds a RouteGeniusFragment and fills its injected fields.
 * attach must run first: it resolves one binding per dependency by string key through the Linker,
 * and until then every binding field is null. getDependencies reports those bindings so the linker
 * can link them before use. get creates a new fragment and hands it to injectMembers, which sets
 * the eight fragment fields and then delegates to the BaseFragment members binding.
 */
package com.velvadex.android.activity.route.routegenius;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.map.plugin.CurrentLocationPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory;
import com.velvadex.android.sensor.gps.LocationManager;
import com.ua.zenvenix.route.RouteManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that knows how to inject the dependencies of {@link RouteGeniusFragment}.
 */
public final class RouteGeniusFragment$$InjectAdapter extends Binding<RouteGeniusFragment> {

	private Binding<LocationManager> locationManager;
	private Binding<PermissionsManager> permissionsManager;
	private Binding<RouteManager> routeManager;
	private Binding<AppConfig> appConfig;
	private Binding<CurrentLocationPlugin> currentLocationPlugin;
	private Binding<RoutePlugin> routePlugin;
	private Binding<RouteGeniusDataFactory> routeGeniusDataFactory;
	private Binding<DistanceFormat> distanceFormat;
	private Binding<BaseFragment> supertype;

	/**
	 * Passes the provider key (the class name), the members key (the "members/" prefix selects
	 * field injection only), false so the binding is not a singleton and each get() yields a new
	 * fragment, and the class as the requester.
	 */
	public RouteGeniusFragment$$InjectAdapter() {
		super("com.velvadex.android.activity.route.routegenius.RouteGeniusFragment", "members/com.velvadex.android.activity.route.routegenius.RouteGeniusFragment", false,
				RouteGeniusFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		// Each request names the fragment class as the requester, which Dagger uses when reporting
		// a missing binding, and loads the bound type with this adapter's class loader.
		locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", RouteGeniusFragment.class, getClass().getClassLoader());
		permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", RouteGeniusFragment.class, getClass().getClassLoader());
		routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", RouteGeniusFragment.class, getClass().getClassLoader());
		appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", RouteGeniusFragment.class, getClass().getClassLoader());
		currentLocationPlugin = (Binding<CurrentLocationPlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.CurrentLocationPlugin", RouteGeniusFragment.class, getClass().getClassLoader());
		routePlugin = (Binding<RoutePlugin>) linker.requestBinding("com.velvadex.android.activity.map.plugin.RoutePlugin", RouteGeniusFragment.class, getClass().getClassLoader());
		routeGeniusDataFactory = (Binding<RouteGeniusDataFactory>) linker.requestBinding("com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory", RouteGeniusFragment.class, getClass().getClassLoader());
		distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", RouteGeniusFragment.class, getClass().getClassLoader());
		// The "members/" key asks only for BaseFragment's field injection, not for a way to
		// construct it; the two trailing flags are passed to requestBinding as given.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RouteGeniusFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * getBindings stays empty because the constructor takes no arguments; all nine bindings are
	 * field or supertype dependencies, so they all go into injectMembersBindings.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(locationManager);
		injectMembersBindings.add(permissionsManager);
		injectMembersBindings.add(routeManager);
		injectMembersBindings.add(appConfig);
		injectMembersBindings.add(currentLocationPlugin);
		injectMembersBindings.add(routePlugin);
		injectMembersBindings.add(routeGeniusDataFactory);
		injectMembersBindings.add(distanceFormat);
		injectMembersBindings.add(supertype);
	}

	@Override
	public RouteGeniusFragment get() {
		RouteGeniusFragment result = new RouteGeniusFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(RouteGeniusFragment object) {
		// Fields declared on the fragment are assigned first and the supertype's fields last;
		// every binding read here must already have been set by attach.
		object.locationManager = locationManager.get();
		object.permissionsManager = permissionsManager.get();
		object.routeManager = routeManager.get();
		object.appConfig = appConfig.get();
		object.currentLocationPlugin = currentLocationPlugin.get();
		object.routePlugin = routePlugin.get();
		object.routeGeniusDataFactory = routeGeniusDataFactory.get();
		object.distanceFormat = distanceFormat.get();
		supertype.injectMembers(object);
	}
}
