package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.map.plugin.LocationPlugin;
import com.velvadex.android.map.plugin.PinPlugin;

import javax.inject.Inject;

/**
 * Keeps a single pin marker on a Google map at the latest location it is given. updateLocation
 * creates the pin fully transparent, so it stays invisible until updatePoiType gives it a type's
 * icon at half opacity. reset removes the pin, so the next location starts a new hidden one.
 */
public class GoogleMapPinPlugin extends BaseGoogleMapPlugin
        implements LocationPlugin, PinPlugin {

    //////
    // PRIVATE VARIABLES
    //////
    private Marker marker;

    //////
    // CONSTRUCTOR / INJECTION
    //////
    @Inject
    public GoogleMapPinPlugin() {

    }

    //////
    // PIN PLUGIN METHODS
    //////

    @Override
    public void updateAccuracy(float accuracy) {
        //do nothing
    }

    @Override
    public void updateLocation(Location location) {
        if (!isMapReady()) {
            MmfLogger.info(TAG + " - google map is not ready to update location!");
        } else {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            updateMarker(latLng);
        }
    }

    @Override
    public void updatePoiType(PoiType poiType) {
        // No pin exists before the first updateLocation or after reset, so the type is dropped
        // rather than kept for later.
        if (marker == null) {
            MmfLogger.info(TAG + " - google map is not ready to update poi!");
        } else {
            marker.setAlpha(0.50f);
            marker.setIcon(BitmapDescriptorFactory.fromResource(poiType.getMarkerResourceId()));
        }
    }

    @Override
    public void reset() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    //////
    // PRIVATE METHODS
    //////

    private void updateMarker(LatLng latLng) {
        if (marker == null) {

            // The bottom-centre anchor puts the pin tip on the location. A z-index of 999 draws it
            // above markers with lower z-index, such as the 99 given to POI markers in
            // GoogleMapPoiPlugin.
            MarkerOptions pin = new MarkerOptions()
                    .anchor(0.5f, 1.0f)
                    .rotation(0.0f)
                    .position(latLng)
                    .alpha(0.0f)
                    .zIndex(999f)
                    .flat(false);
            marker = googleMap.addMarker(pin);
        }

        marker.setPosition(latLng);
    }
}
