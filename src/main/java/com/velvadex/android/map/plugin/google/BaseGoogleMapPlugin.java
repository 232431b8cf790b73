/*
 * Default Google Maps implementation of the plugin callbacks, extended by the specific plugins.
 * onMapReady stores the map, and each method here that touches it checks that reference first, so
 * calls made before the map arrives do nothing. onCameraChanged records the latest bearing, tilt
 * and zoom in protected fields that subclasses read when building camera positions. Reset, marker
 * and info window hooks are empty.
 */
package com.velvadex.android.map.plugin.google;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velvadex.android.map.view.MapType;

public class BaseGoogleMapPlugin implements GoogleMapPlugin {
    /**
     * Null until onMapReady runs; isMapReady simply tests this reference.
     */
    protected GoogleMap googleMap;

    protected float cameraBearing = 0;
    protected float cameraTilt = 0;
    /**
     * Zoom subclasses use until the first onCameraChanged call replaces it.
     */
    protected float cameraZoom = 17.0F;

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
    }

    @Override
    public boolean isMapReady() {
        return googleMap != null;
    }

    @Override
    public void reset() {
        // default no implementation
    }

    @Override
    public void updatePadding(int left, int top, int right, int bottom) {
        if (!isMapReady()) {
            return;
        }
        googleMap.setPadding(left, top, right, bottom);
    }

    @Override
    public void setMapType(MapType mapType) {
        if (googleMap != null) {
            switch (mapType) {
                case HYBRID:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
                case SATELLITE:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
                case TERRAIN:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
                case NONE:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    break;
                // Any value not listed above falls back to MAP_TYPE_NORMAL.
                default:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
            }
        }
    }

    @Override
    public void onMarkerClicked(Marker marker) {
        // default no implementation
    }

    @Override
    public void onInfoWindowClicked(Marker marker) {
        // default no implementation
    }

    @Override
    public void renderInfoWindow(View window, Marker marker) {
        // default no implementation
    }

    @Override
    public void setGesturesEnabled(boolean enabled) {
        if (!isMapReady()) {
            return;
        }

        // Enables or disables every gesture at once through the map's UI settings.
        googleMap.getUiSettings().setAllGesturesEnabled(enabled);
    }

    @Override
    public void onCameraChanged(float bearing, float tilt, float zoom) {
        // Only records the values; the camera itself is not moved here.
        cameraBearing = bearing;
        cameraTilt = tilt;
        cameraZoom = zoom;
    }
}
