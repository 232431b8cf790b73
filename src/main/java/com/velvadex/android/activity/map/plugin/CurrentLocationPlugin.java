package com.velvadex.android.activity.map.plugin;

import android.location.Location;

import com.velvadex.android.R;
import com.velvadex.android.activity.map.MapController;
import com.velvadex.android.activity.map.Marker;
import com.velvadex.android.sensor.gps.LocationManager;

import javax.inject.Inject;

/**
 * Shows the user's current location on the map with its accuracy, and centres the camera on it
 * unless the camera is left to the screen.
 */
public class CurrentLocationPlugin implements MapFragmentPlugin {
    private static final float LOCATION_ZOOM = 15f;

    private final LocationManager locationManager;
    private Marker marker;
    private boolean cameraDisabled;

    @Inject
    public CurrentLocationPlugin(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public void setCameraDisabled(boolean cameraDisabled) {
        this.cameraDisabled = cameraDisabled;
    }

    @Override
    public void onMapReady(MapController mapController) {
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

    @Override
    public void onResume() {
        locationManager.startLocationUpdates();
    }

    @Override
    public void onPause() {
        locationManager.stopLocationUpdates();
    }
}
