package com.velvadex.android.map.plugin.google;

import android.content.Context;
import android.graphics.Color;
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
import com.velvadex.android.map.plugin.RouteTrimPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * This plugin is responsible for "trimming" the route shown on the map. The trim endpoints
 * are represented by markers: a start marker, and a finish marker. Trimming the route is achieved
 * by moving the markers, start or finish.
 */
public class GoogleMapRouteTrimPlugin extends BaseGoogleMapPlugin implements RouteTrimPlugin {

    /**
     * ARGB colour with alpha 0xBF, the same as the route plugin's colour.
     */
    private static final int SOLID_RED = 0xBFDD1111;

    // the padding around the route bounds
    private static final int ROUTE_BOUNDS_MARGIN = 33;

    // common object for the route polyline
    private Polyline route;

    // polyline for pre-trim start range (from beginning of route to start marker)
    private Polyline startLine;

    // polyline for pre-trim end range (from end marker to end of route)
    private Polyline endLine;

    // the marker that is displayed at the trim start point of the route
    private Marker startMarker;

    // the marker that is displayed at the trim end (or finish) of the route
    private Marker finishMarker;

    /**
     * Route points in input order. Indexes into this list are the trim positions.
     */
    private List<LatLng> latLngs;

    /**
     * The point count, used as the exclusive end for the end-line sublist. For example, 10 points
     * gives 10, so the sublist reaches index 9.
     */
    private int lastLatLngIndex;

    @ForApplication
    @Inject
    Context context;

    /**
     * Turns a marker position back into its index in latLngs. For duplicate points the later index
     * wins, because put overwrites the earlier entry.
     */
    private HashMap<LatLng, Integer> latLngPolylineHashMap = new HashMap<>();

    // the route given before the map was ready
    private List<Location> pendingLocations;

    @Inject
    public GoogleMapRouteTrimPlugin() {
    }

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

        // At least three points are needed before anything is drawn.
        if (locations.size() < 3) {
            return;
        }

        latLngs = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Location location : locations) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            latLngs.add(latLng);
            builder.include(latLng);
        }

        //Adds locations to HashMap, but using the index of the latlng, to allow order retrieval
        int latLngSize = latLngs.size();
        latLngPolylineHashMap.clear();
        for (int i = 0; i < latLngSize; i++) {
            latLngPolylineHashMap.put(latLngs.get(i), i);
        }

        // remove what an earlier route drew, so the markers and lines start again from the first
        // stage
        if (route != null) {
            route.remove();
        }
        if (startLine != null) {
            startLine.remove();
            startLine = null;
        }
        if (endLine != null) {
            endLine.remove();
            endLine = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (finishMarker != null) {
            finishMarker.remove();
            finishMarker = null;
        }

        // create the polyline for the total route from locations list
        PolylineOptions middleOption = new PolylineOptions()
                .color(SOLID_RED)
                .addAll(latLngs)
                .width(12); // width in pixels
        route = googleMap.addPolyline(middleOption);

        //End index of the original route points, used for the end polyline range.
        lastLatLngIndex = latLngs.size();

        // Markers are created only after latLngs and the index map are filled, because later
        // marker moves look positions up in both.
        updateStartMarker(latLngs.get(0));
        updateFinishMarker(latLngs.get(latLngs.size() - 1));

        // move the camera to the route bounds
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), Utils.calculateDpiPixels(context, ROUTE_BOUNDS_MARGIN)));
    }

    /**
     * Calls run in three stages. The first creates the marker. The second adds the grey pre-trim
     * line up to, but not including, the given point. Every later call moves the marker and
     * re-cuts the lines.
     */
    @Override
    public void updateStartMarker(LatLng latLng) {
        //Setting start marker if it does not exist
        if (startMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .rotation(0.0f)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_marker))
                    .flat(false);
            startMarker = googleMap.addMarker(markerOptions);
            startMarker.setPosition(latLng);
        }
        //Adding start polyline, from the beginning of the route to the given point, if it doesnt exist
        else if (startLine == null && latLngPolylineHashMap.containsKey(latLng)) {
            List<LatLng> latLngSubList = latLngs.subList(0, latLngPolylineHashMap.get(latLng));
            PolylineOptions startOption = new PolylineOptions()
                    .color(Color.GRAY)
                    .addAll(latLngSubList)
                    .width(12); // width in pixels
            startLine = googleMap.addPolyline(startOption);
        }
        //Updating the start marker and route
        else {
            if (latLngPolylineHashMap.containsKey(latLng)
                    && latLngPolylineHashMap.get(latLng) <= latLngPolylineHashMap.get(finishMarker.getPosition())) {
                startMarker.setPosition(latLng);
                // The +1 makes the grey line end on the marker point, so it meets the red route.
                // For example, a start at index 2 covers indices 0..2.
                List<LatLng> latLngSubList = latLngs.subList(0, latLngPolylineHashMap.get(latLng) + 1);
                // The route runs from the start index through the finish index inclusive. For
                // example, start 2 and finish 7 give indices 2..7.
                updateRoute(latLngPolylineHashMap.get(latLng), latLngPolylineHashMap.get(finishMarker.getPosition()) + 1);
                startLine.setPoints(latLngSubList);
            } else {
                // Off-route points are logged and ignored, in this stage and the one before.
                MmfLogger.debug("Could not find LatLng");
            }
        }
    }

    /**
     * Same three stages as the start marker. Here the grey line runs from the given point to the
     * last route point.
     */
    @Override
    public void updateFinishMarker(LatLng latLng) {
        //Setting end marker
        if (finishMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .rotation(0.0f)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.finish_marker))
                    .flat(false);
            finishMarker = googleMap.addMarker(markerOptions);
            finishMarker.setPosition(latLng);
        }
        //Adding end polyline, from the given point to the end of the route
        else if (endLine == null && latLngPolylineHashMap.containsKey(latLng)) {
            List<LatLng> latLngSubList = latLngs.subList(latLngPolylineHashMap.get(latLng), lastLatLngIndex);
            PolylineOptions startOption = new PolylineOptions()
                    .color(Color.GRAY)
                    .addAll(latLngSubList)
                    .width(12); // width in pixels
            endLine = googleMap.addPolyline(startOption);
        }
        //Updating the end marker and route
        else {
            if (latLngPolylineHashMap.containsKey(latLng)
                    && latLngPolylineHashMap.get(latLng) >= latLngPolylineHashMap.get(startMarker.getPosition())) {
                finishMarker.setPosition(latLng);
                // The line starts at the marker index, so the grey end line shares that point with
                // the route.
                List<LatLng> latLngSubList = latLngs.subList(latLngPolylineHashMap.get(latLng), lastLatLngIndex);
                updateRoute(latLngPolylineHashMap.get(startMarker.getPosition()), latLngPolylineHashMap.get(latLng) + 1);
                endLine.setPoints(latLngSubList);
            } else {
                MmfLogger.debug("Could not find LatLng");
            }
        }
    }

    /**
     * Sets the {@code route} {@code Polyline} in the range specified
     *
     * @param start the index of the first point in the set of points
     * @param end   the index after the last point in the set of points
     */
    private void updateRoute(int start, int end) {
        // The end index is exclusive, which is why callers pass the finish index plus one.
        List<LatLng> latLngSubList = latLngs.subList(start, end);
        route.setPoints(latLngSubList);
    }
}
