package com.velvadex.android.activity.map.plugin;

import android.location.Location;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.activity.map.MapController;
import com.velvadex.android.activity.map.Marker;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.sensor.gps.LocationManager;

import javax.inject.Inject;

/**
 * Shows the user's current location on the map with its accuracy, moving with each fix while the
 * screen is resumed, and centres the camera on it unless the camera is left to the screen.
 */
public class CurrentLocationPlugin implements MapFragmentPlugin {
    private static final float LOCATION_ZOOM = 15f;

    private final LocationManager locationManager;
    private final EventBus eventBus;
    private MapController mapController;
    private Marker marker;
    private boolean cameraDisabled;

    @Inject
    public CurrentLocationPlugin(LocationManager locationManager, EventBus eventBus) {
        this.locationManager = locationManager;
        this.eventBus = eventBus;
    }

    public void setCameraDisabled(boolean cameraDisabled) {
        this.cameraDisabled = cameraDisabled;
    }

    @Override
    public void onMapReady(MapController mapController) {
        this.mapController = mapController;
        Location location = locationManager.getBestLocation();
        if (location == null) {
            return;
        }
        marker = mapController.addMarker(R.drawable.bluedot, 0.5f, 0.5f);
        marker.setLocation(location);
        if (location.hasAccuracy()) {
            marker.setAccuracy(location.getAccuracy());
        }
        if (!cameraDisabled) {
            mapController.setCamera(location, LOCATION_ZOOM, null);
        }
    }

    /**
     * Moves the marker to each new fix. A map that was ready before the first fix gets the marker,
     * and the camera, with it.
     */
    @Subscribe
    public void onRawLocation(RawLocationEvent event) {
        if (mapController == null) {
            return;
        }
        Location location = event.getLocation();
        if (marker == null) {
            marker = mapController.addMarker(R.drawable.bluedot, 0.5f, 0.5f);
            if (!cameraDisabled) {
                mapController.setCamera(location, LOCATION_ZOOM, null);
            }
        }
        marker.setLocation(location);
        if (location.hasAccuracy()) {
            marker.setAccuracy(location.getAccuracy());
        }
    }

    @Override
    public void onResume() {
        eventBus.register(this);
        locationManager.startLocationUpdates();
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        locationManager.stopLocationUpdates();
    }
}
