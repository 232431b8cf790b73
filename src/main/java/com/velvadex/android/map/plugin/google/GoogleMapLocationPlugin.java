package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.CompassPlugin;
import com.velvadex.android.map.plugin.LocationPlugin;

import javax.inject.Inject;

/**
 * Shows the device's own position on a Google map as a blue dot, a heading arrow and an accuracy
 * circle. Once the map is ready, updateLocation creates each shape on its first call and
 * afterwards only moves them. updateBearing and updateAccuracy act only on shapes that already
 * exist, so calls made before the first located update are ignored.
 */
public class GoogleMapLocationPlugin extends BaseGoogleMapPlugin
        implements CompassPlugin, LocationPlugin {

    //////
    // PRIVATE VARIABLES
    //////

    private Marker marker;

    private Marker arrow;

    private Circle circle;

    //////
    // CONSTRUCTOR / INJECTION
    //////
    @Inject
    public GoogleMapLocationPlugin() {

    }

    //////
    // COMPASS PLUGIN METHODS
    //////

    @Override
    public void updateBearing(float bearing) {
        if (arrow != null) {
            // Subtracting the camera bearing corrects for a rotated map. For example, a heading of
            // 90 with the camera at 30 gives a rotation of 60.
            arrow.setRotation(bearing - cameraBearing);
        }
    }

    //////
    // LOCATION PLUGIN METHODS
    //////

    @Override
    public void updateAccuracy(float accuracy) {
        if (circle != null) {
            // Accuracy is used as the circle radius in meters. Zero or a negative value hides the
            // circle rather than drawing it, and visibility is only changed when it differs from
            // the current state.
            if (accuracy > 0) {
                if (!circle.isVisible()) {
                    circle.setVisible(true);
                }
                circle.setRadius(accuracy);
            } else if (circle.isVisible()) {
                circle.setVisible(false);
            }
        }
    }

    @Override
    public void updateLocation(Location location) {
        // The location is not stored, so a fix received before the map is ready is lost until the
        // next one arrives.
        if (!isMapReady()) {
            MmfLogger.info(TAG + " - google map is not ready to update location!");
        } else {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            updateMarker(latLng);
            updateArrow(latLng);
            updateCircle(latLng);
        }
    }

    //////
    // PRIVATE METHODS
    //////

    private void updateMarker(LatLng latLng) {
        if (marker == null) {

            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.32f)
                    .rotation(0.0f)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bluedot))
                    .flat(false);
            marker = googleMap.addMarker(options);
        }
        marker.setPosition(latLng);
    }

    private void updateArrow(LatLng latLng) {
        if (arrow == null) {
            // A centre anchor makes the arrow rotate about the location point itself.
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow))
                    .flat(false);
            arrow = googleMap.addMarker(options);
        }
        arrow.setPosition(latLng);
    }

    private void updateCircle(LatLng latLng) {
        if (circle == null) {
            // No radius is set here, so the circle's size comes only from later updateAccuracy
            // calls.
            CircleOptions options = new CircleOptions()
                    .fillColor(0x220000FF)
                    .center(latLng)
                    .strokeWidth(2.0f)
                    .strokeColor(0x440000FF);


            circle = googleMap.addCircle(options);
        }
        circle.setCenter(latLng);
    }
}
