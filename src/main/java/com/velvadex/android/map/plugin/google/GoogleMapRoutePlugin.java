package com.velvadex.android.map.plugin.google;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.map.plugin.RoutePlugin;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This plugin displays a route on a Google map. The route is shown by drawing a {@link Polyline}
 * on the map. At the start, and end, of the route a marker is shown so that the user can quickly
 * tell where the route starts and ends. The route is centered in the map display.
 */
public class GoogleMapRoutePlugin extends BaseGoogleMapPlugin implements RoutePlugin {

    /**
     * ARGB colour with alpha 0xBF, so the route is mostly opaque.
     */
    private static final int SOLID_RED = 0xBFDD1111;

    // the padding around the route bounds
    private static final int ROUTE_BOUNDS_MARGIN = 33;

    // the Polyline that is used to display the route
    private Polyline polyline;

    // the marker that is displayed at the start of the route
    private Marker startMarker;

    // the marker that is displayed at the end (or finish) of the route
    private Marker finishMarker;

    @ForApplication
    @Inject
    Context context;

    // the route given before the map was ready
    private List<Location> pendingLocations;

    @Inject
    public GoogleMapRoutePlugin() {}

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        if (pendingLocations != null) {
            update(pendingLocations);
            pendingLocations = null;
        }
    }

    @Override
    public void update(List<Location> locations) {
        // When the map is not ready, the route is kept and drawn once the map arrives.
        if (!isMapReady()) {
            MmfLogger.info("GoogleMapPlugin - google map is not ready to update route!");
            pendingLocations = locations;
            return;
        }

        // A route needs both a start point and a finish point. With fewer than two locations, the
        // markers, line and camera all stay as they were.
        if (locations.size() < 2) {
            return;
        }

        Location startLocation = locations.get(0);
        Location finishLocation = locations.get(locations.size() - 1);

        // Markers go on the first and last locations in list order, so the list must be ordered
        // from start to finish.
        updateStartMarker(new LatLng(startLocation.getLatitude(), startLocation.getLongitude()));
        updateFinishMarker(new LatLng(finishLocation.getLatitude(), finishLocation.getLongitude()));

        List<LatLng> latLngs = new ArrayList<>();
        // The bounds grow to cover every point, so the camera fit at the end of this method shows
        // the whole route.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Location location : locations) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            latLngs.add(latLng);
            builder.include(latLng);
        }

        // create the polyline to show the route on the map
        if (polyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .color(SOLID_RED)
                    .addAll(latLngs)
                    .width(12); // width in pixels
            polyline = googleMap.addPolyline(polylineOptions);
        }

        // The points are replaced on every call, whether the line was just created or reused.
        polyline.setPoints(latLngs);

        // move the camera to the route bounds
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), Utils.calculateDpiPixels(context, ROUTE_BOUNDS_MARGIN)));
    }

    @Override
    public void reset() {
        pendingLocations = null;
        // Map objects are removed and nulled here, so the next update re-creates them from
        // scratch.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }

        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }

        if (finishMarker != null) {
            finishMarker.remove();
            finishMarker = null;
        }
    }

    private void updateStartMarker(LatLng latLng) {
        // The marker is created once. Later calls only move it.
        if (startMarker == null) {
            // A 0.5,0.5 anchor centres the icon on the point.
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .rotation(0.0f)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_marker))
                    .flat(false);
            startMarker = googleMap.addMarker(markerOptions);
        }

        startMarker.setPosition(latLng);
    }

    private void updateFinishMarker(LatLng latLng) {
        if (finishMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .rotation(0.0f)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.finish_marker))
                    .flat(false);
            finishMarker = googleMap.addMarker(markerOptions);
        }

        finishMarker.setPosition(latLng);
    }
}
