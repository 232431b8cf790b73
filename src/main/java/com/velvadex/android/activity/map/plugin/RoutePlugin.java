/*
 * Keeps a route's locations and draws them as one path in a fixed blue. Locations given before the
 * map is ready are only stored, then drawn when onMapReady creates the path. With autoBounds on,
 * the default, each non-empty setLocations on a live path also fits the camera to it.
 */
package com.velvadex.android.activity.map.plugin;

import android.graphics.Color;
import android.location.Location;

import com.velvadex.android.activity.map.MapController;
import com.velvadex.android.activity.map.Path;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Draws a route on the map as a line; with auto bounds on, the camera follows each new route.
 */
public class RoutePlugin implements MapFragmentPlugin {
    private static final int ROUTE_COLOR = Color.rgb(0, 120, 255);

    private MapController mapController;
    private Path path;
    /**
     * Own copy of the last list given, so it outlives the caller's list and is still there when
     * the path is created later.
     */
    private final List<Location> locations = new ArrayList<>();
    private boolean autoBounds = true;

    @Inject
    public RoutePlugin() {
    }

    public void setAutoBounds(boolean autoBounds) {
        this.autoBounds = autoBounds;
    }

    public void setLocations(List<Location> newLocations) {
        locations.clear();
        locations.addAll(newLocations);
        // Before onMapReady there is no path, so the locations are only stored here.
        if (path != null) {
            path.clearLocations();
            path.appendLocations(locations);
            if (autoBounds && !locations.isEmpty()) {
                mapController.setCameraToBounds(path);
            }
        }
    }

    public void clearLocations() {
        locations.clear();
        if (path != null) {
            path.clearLocations();
        }
    }

    public void animateCameraToBounds() {
        if (path != null && !locations.isEmpty()) {
            mapController.animateCameraToBounds(path);
        }
    }

    @Override
    public void onMapReady(MapController mapController) {
        this.mapController = mapController;
        path = mapController.addPath(ROUTE_COLOR);
        if (!locations.isEmpty()) {
            // Passes a copy because setLocations first clears the field; handing it the field
            // itself would leave nothing to add back.
            setLocations(new ArrayList<>(locations));
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
