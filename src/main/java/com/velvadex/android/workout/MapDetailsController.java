/*
 * Turns a workout's recorded positions, or failing that a route's points, into a list of Location
 * objects and hands them to the MapController. Callers chain the setters and then call register(),
 * because register() reads the refs and the flag to pick one source. The track is cached in
 * locations and redrawn from two paths: when a fetch completes and on each MapReadyEvent. So it
 * appears whichever comes first, the map or the data. unregister() cancels a fetch that is still
 * running.
 */
package com.velvadex.android.workout;

import android.location.Location;

import com.squareup.otto.Subscribe;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.map.MapController;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.route.Point;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the workout map's track (time-series positions, else route points); draws it when loaded
 * and again when the map is ready.
 */
public class MapDetailsController extends BaseController {

    @Inject EventBus eventBus;
    @Inject WorkoutManager workoutManager;
    @Inject RouteManager routeManager;

    /**
     * Must be set before register() can draw; drawRoute() dereferences it without a check.
     */
    private MapController mapController;
    private WorkoutRef workoutRef;
    private RouteRef routeRef;
    /**
     * When true and a workoutRef is set, the workout's position series is used instead of the
     * route.
     */
    private boolean hasLocationDataFromTimeSeries;
    /**
     * Null until a fetch succeeds. After that, register() and map-ready events redraw from it
     * without fetching again.
     */
    private List<Location> locations;
    /**
     * The fetch in flight, if any. The callbacks clear it when they finish, and unregister()
     * clears it when it cancels.
     */
    private Request request;

    @Inject
    public MapDetailsController() {
    }

    public MapDetailsController setMapController(MapController mapController) {
        this.mapController = mapController;
        return this;
    }

    public MapDetailsController setWorkoutRef(WorkoutRef workoutRef) {
        this.workoutRef = workoutRef;
        return this;
    }

    public MapDetailsController setRouteRef(RouteRef routeRef) {
        this.routeRef = routeRef;
        return this;
    }

    public MapDetailsController setHasLocationDataFromTimeSeries(boolean hasLocationDataFromTimeSeries) {
        this.hasLocationDataFromTimeSeries = hasLocationDataFromTimeSeries;
        return this;
    }

    @Override
    public MapDetailsController register() {
        eventBus.register(this);
        // A track cached from an earlier registration is redrawn at once and no fetch is started.
        if (locations != null) {
            drawRoute();
        } else if (hasLocationDataFromTimeSeries && workoutRef != null) {
            // The time-series source is tried first. The route is fetched only when this branch
            // does not apply, for example when the flag is false or workoutRef is null.
            request = workoutManager.fetchWorkout(workoutRef, true, new MyWorkoutFetchCallback());
        } else if (routeRef != null) {
            // Builds a fresh ref with the same id but the "detailed" field set, so the route is
            // requested in that form rather than as routeRef was given.
            RouteRef detailedRef = RouteRef.getBuilder().setId(routeRef.getId()).setFieldSet("detailed").build();
            request = routeManager.fetchRoute(detailedRef, new MyRouteFetchCallback());
        }
        return this;
    }

    @Override
    public MapDetailsController unregister() {
        eventBus.unregister(this);
        if (request != null) {
            // Cancelling and nulling the request stops a later callback from being the result of
            // this registration. It also makes a second unregister() a no-op.
            request.cancel();
            request = null;
        }
        return this;
    }

    @Subscribe
    public void onMapReadyEvent(MapReadyEvent event) {
        // Draws only if the track has already arrived; otherwise the fetch callback draws it
        // later.
        if (locations != null) {
            drawRoute();
        }
    }

    private void drawRoute() {
        mapController.showMapView().setRoute(locations);
    }

    private class MyWorkoutFetchCallback implements FetchCallback<Workout> {
        @Override
        public void onFetched(Workout workout, UaException error) {
            // Cleared first so that a later unregister() does not cancel a request that has
            // already completed.
            request = null;
            if (error != null || workout == null || workout.getTimeSeriesData() == null
                    || workout.getTimeSeriesData().getPositionTimeSeries() == null) {
                MmfLogger.error("MapDetailsController failed to load the workout track", error);
                return;
            }
            List<Location> track = new ArrayList<>();
            TimeSeries<WorkoutPositionEntry> positions = workout.getTimeSeriesData().getPositionTimeSeries();
            for (WorkoutPositionEntry entry : positions) {
                // Only latitude and longitude are copied from each position entry; altitude stays
                // unset on this path.
                Location location = new Location("gps");
                location.setLatitude(entry.getLatitude());
                location.setLongitude(entry.getLongitude());
                track.add(location);
            }
            locations = track;
            drawRoute();
        }
    }

    private class MyRouteFetchCallback implements FetchCallback<Route> {
        @Override
        public void onFetched(Route route, UaException error) {
            request = null;
            if (error != null || route == null) {
                MmfLogger.error("MapDetailsController failed to load the route", error);
                return;
            }
            List<Location> track = new ArrayList<>();
            // A route with zero points yields an empty track, which is still stored and drawn.
            for (int index = 0; index < route.getTotalPoints(); index++) {
                Point point = route.getPointAt(index);
                Location location = new Location("gps");
                location.setLatitude(point.getLatitude());
                location.setLongitude(point.getLongitude());
                // Elevation can be null, in which case the Location keeps no altitude.
                if (point.getElevation() != null) {
                    location.setAltitude(point.getElevation());
                }
                track.add(location);
            }
            locations = track;
            drawRoute();
        }
    }
}
