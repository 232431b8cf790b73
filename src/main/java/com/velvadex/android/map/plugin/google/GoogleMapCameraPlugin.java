/*
 * Moves the Google map camera to a location, in one of two ways. updateCameraBearing keeps the
 * recorded zoom and tilt and changes the bearing; updateCameraLocation sets a zoom and leaves tilt
 * and bearing at zero. Both log and return when the map is not ready or the location is null.
 * moveCamera jumps at once or starts one animation at a time, guarded by isAnimating, which the
 * animation callback clears.
 */
package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.CameraPlugin;

import javax.inject.Inject;

public class GoogleMapCameraPlugin extends BaseGoogleMapPlugin implements CameraPlugin {

    /**
     * True while an animated move runs; animated requests made meanwhile are dropped, not queued.
     */
    private boolean isAnimating;

    @Inject
    public GoogleMapCameraPlugin() {
    }

    @Override
    public void updateCameraBearing(Location mapCenterLocation, Float bearing, boolean animate) {
        if (!isMapReady()) {
            MmfLogger.info("GoogleMapPlugin - google map is not ready to update camera bearing!");
        } else if (mapCenterLocation == null) {
            MmfLogger.info("GoogleMapPlugin - GoogleMapCameraPlugin updateCameraBearing location null");
        } else {
            // Zoom and tilt come from the last onCameraChanged values, so only the target and
            // bearing differ from the current camera.
            CameraPosition position = CameraPosition.builder()
                    .target(new LatLng(mapCenterLocation.getLatitude(), mapCenterLocation.getLongitude()))
                    .zoom(cameraZoom)
                    .tilt(cameraTilt)
                    .bearing(bearing)
                    .build();

            moveCamera(position, animate);
        }
    }

    @Override
    public void updateCameraLocation(Location mapCenterLocation, Float zoom, boolean animate) {
        if (!isMapReady()) {
            MmfLogger.info("GoogleMapPlugin - google map is not ready to update camera location!");
        } else if (mapCenterLocation == null) {
            MmfLogger.info("GoogleMapPlugin - GoogleMapCameraPlugin updateCameraLocation location null");
        } else {
            // A null zoom keeps the last recorded one, e.g. 17 before any camera change.
            float zoomLevel = zoom == null ? cameraZoom : zoom;
            // fromLatLngZoom sets tilt and bearing to 0, so this resets any rotation or tilt.
            CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(
                    new LatLng(mapCenterLocation.getLatitude(), mapCenterLocation.getLongitude()), zoomLevel);

            moveCamera(cameraPosition, animate);
        }
    }

    private void moveCamera(CameraPosition position, boolean animate) {
        // Immediate moves apply even while an animation runs and leave the flag alone.
        if (!animate) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            return;
        }

        // Two animated calls in quick succession start only the first; the second is ignored until
        // a callback clears the flag.
        if (!isAnimating) {
            isAnimating = true;
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), new MyCancelableCallback());
        }
    }

    /**
     * Both outcomes clear the flag, so a cancelled animation does not block later animated moves.
     */
    private class MyCancelableCallback implements GoogleMap.CancelableCallback {
        @Override
        public void onFinish() {
            isAnimating = false;
        }

        @Override
        public void onCancel() {
            isAnimating = false;
        }
    }
}
