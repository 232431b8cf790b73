/*
 * Draws the user's path as a red polyline while an activity is recorded. Live fixes from
 * updateLocation are appended only while recording and the map is ready, and history lists from
 * updateLocations are put ahead of them. Both feed the shared latLngs list, which drawLocations
 * pushes into one lazily created polyline; onMapReady draws any points held before the map
 * arrived.
 */
package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velvadex.android.map.plugin.LocationPlugin;
import com.velvadex.android.map.plugin.RecordingPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * This plugin draws the path of the user while they are recording an activity
 */
public class GoogleMapRecordingPlugin extends BaseGoogleMapPlugin implements RecordingPlugin, LocationPlugin {

    /**
     * Android ARGB color: a partial alpha over full red, so the path is semi-transparent.
     */
    private static final int RED_SEMI_TRANSPARENT = 0x5DFF0000;

    /**
     * Path points, oldest first; this may fill before the map exists.
     */
    private final List<LatLng> latLngs = new ArrayList<>();

    private Polyline polyline;

    private boolean isRecording;

    @Inject
    public GoogleMapRecordingPlugin() {}

    @Override
    public void setRecordingLocationUpdates(boolean isRecording) {
        this.isRecording = isRecording;
    }

    @Override
    public void updateAccuracy(float accuracy) {
    }

    @Override
    public void updateLocation(Location location) {
        // Unlike history, a live fix arriving before the map is ready or while not recording is
        // dropped, not held.
        if (isMapReady() && isRecording) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            latLngs.add(latLng);
            drawLocations();
        }
    }

    @Override
    public void updateLocations(List<Location> locations) {
        // This reverses the caller's list in place. Input [A,B,C] becomes [C,B,A], and inserting
        // each at index 0 gives [A,B,C, older points...].
        Collections.reverse(locations);
        for (Location location : locations) {
            latLngs.add(0, new LatLng(location.getLatitude(), location.getLongitude()));
        }

        // History that arrives before the map is held and drawn once the map is ready.
        if (isMapReady()) {
            drawLocations();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        if (!latLngs.isEmpty()) {
            drawLocations();
        }
    }

    @Override
    public void reset() {
        // The polyline is kept but emptied, so the next draw reuses it.
        latLngs.clear();

        if (polyline != null) {
            polyline.setPoints(latLngs);
        }
    }

    private void drawLocations() {
        // googleMap is set once the map is ready, and every caller checks that first.
        if (polyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .color(RED_SEMI_TRANSPARENT)
                    .addAll(latLngs)
                    .width(12); // width in pixels
            polyline = googleMap.addPolyline(polylineOptions);
        }
        polyline.setPoints(latLngs);
    }
}
