/*
 * Shows a full-screen map of a workout or route, with a settings menu that switches the map type.
 * The arguments name the workout, the route, and whether location data comes from time series.
 * onCreateViewSafe binds the map view into MapController and hands it, with those arguments, to
 * MapDetailsController. The remaining callbacks forward lifecycle events and saved state to
 * MapController and keep both controllers registered only while the fragment is started.
 */
package com.velvadex.android.workout;

import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapType;
import com.velvadex.android.map.view.MapView;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

public class MapDetailsFragment extends BaseFragment {

	/**
	 * Bundle key under which the map's own saved state is nested inside the fragment's state.
	 */
	private final static String KEY_MAP_STATE = "mapStateKey";

    private static final String EXTRA_WORKOUT_REF = "workoutRef";
    private static final String EXTRA_ROUTE_REF = "routeRef";
    private static final String EXTRA_LOCATION_FROM_TIMESERIES_REF = "locationFromTimeSeries";

	@Inject
	MapController mapController;

	@Inject
	MapDetailsController mapDetailsController;

	public MapDetailsFragment() {
		// Starts with an empty arguments Bundle, so getArguments is not null when the fragment is
		// created without createArgs; missing refs then read as null and the flag as false.
		setArguments(new Bundle());
	}

    /**
     * Set up the arguments bundle to be passed into the fragment.
     * @param workoutRef         WorkoutRef of workout we are displaying map for
     * @param routeRef           RouteRef of route we are displaying map for
     * @param isDataFromTimeSeries Boolean determining whether our location data comes from TimeSeries
     * @return bundle to be passed in to fragment
     */
    public static Bundle createArgs(WorkoutRef workoutRef, RouteRef routeRef, boolean isDataFromTimeSeries) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MapDetailsFragment.EXTRA_WORKOUT_REF, workoutRef);
        bundle.putParcelable(MapDetailsFragment.EXTRA_ROUTE_REF, routeRef);
        bundle.putBoolean(MapDetailsFragment.EXTRA_LOCATION_FROM_TIMESERIES_REF, isDataFromTimeSeries);
        return bundle;
    }

	@Override
	public String getAnalyticsKey() {
		return null;
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getHostActivity().setContentTitle(R.string.mapDetails);
		// Replaces the toolbar's overflow icon with a settings icon, because the overflow holds
		// the map type choices.
		getHostActivity().getToolbar().setOverflowIcon(AppCompatResources.getDrawable(appContext, R.drawable.ic_settings_black));
		// Without this call the options menu callbacks below are not invoked.
		setHasOptionsMenu(true);

		View view = inflater.inflate(R.layout.fragment_route_detail, container, false);
        // Restores the map from the nested Bundle stored by onSaveInstanceStateSafe, or passes
        // null on a first creation.
        mapController.setMapViewForRoute((MapView) view.findViewById(R.id.map_view)).onCreate(savedInstanceState != null ? savedInstanceState.getBundle(KEY_MAP_STATE) : null);

        mapDetailsController.setMapController(mapController)
                .setWorkoutRef((WorkoutRef) getArguments().getParcelable(EXTRA_WORKOUT_REF))
                .setRouteRef((RouteRef) getArguments().getParcelable(EXTRA_ROUTE_REF))
                .setHasLocationDataFromTimeSeries(getArguments().getBoolean(EXTRA_LOCATION_FROM_TIMESERIES_REF));

		return view;
	}

	@Override
	public void onStartSafe() {
		// Registration is paired with unregistration in onStopSafe, so both controllers are active
		// only between start and stop.
		mapController.register();
		mapDetailsController.register();
	}

	@Override
	public void onStopSafe() {
		mapController.unregister();
		mapDetailsController.unregister();
	}

	/* Map view lifecycle handling */

    @Override
    public void onResumeSafe() {
        // Each map lifecycle callback is forwarded to MapController, which was bound to the
        // MapView in onCreateViewSafe.
        mapController.onResume();
    }

	@Override
	public void onDestroySafe() {
		mapController.onDestroy();
	}

	@Override
	public void onLowMemorySafe() {
		mapController.onLowMemory();
	}

    @Override
    public void onPauseSafe() {
        mapController.onPause();
    }

    /* Save instance state handling */
	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		// The map writes into its own Bundle so its keys cannot clash with keys in the fragment's
		// outState.
		Bundle mapState = new Bundle();
		mapController.onSaveInstanceState(mapState);
		outState.putParcelable(KEY_MAP_STATE, mapState);
	}


	/* Option menu handling */

	@Override
	public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.route_detail_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelectedSafe(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
			case R.id.menu_normal:
				mapController.setMapType(MapType.NORMAL);
				break;
			case R.id.menu_satellite:
				mapController.setMapType(MapType.SATELLITE);
				break;
			case R.id.menu_terrain:
				mapController.setMapType(MapType.TERRAIN);
				break;
			case R.id.menu_hybrid:
				mapController.setMapType(MapType.HYBRID);
				break;
			default:
				// Returning false for any other item lets the host or other fragments handle it.
				result = false;
		}

		return result;
	}
}
