package com.velvadex.android.map.plugin.google;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.LiveTrackingPlugin;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Draws other users' live workout tracks on a Google map, with one set of shapes per user id.
 * update turns each tracking's time series into LatLng points. For every user with at least one
 * point it places a start dot at the first point, a marker at the last point and a polyline
 * through all points. The three maps keyed by user id keep the shapes already created, so later
 * updates move them instead of adding duplicates. The Bitmap overload of updateMarker only
 * restyles a marker that update has already created.
 */
public class GoogleMapLiveTrackingPlugin extends BaseGoogleMapPlugin implements LiveTrackingPlugin {

    //////
    // CONSTANTS
    //////

    public static final int BLUE_SEMI_TRANSPARENT = 0x5D0000FF;

    //////
    // PRIVATE VARIABLES
    //////

    private final Map<String, Marker> starts = new HashMap<>();
    /**
     * Current-position markers by user id, also used by the Bitmap overload of updateMarker to
     * find the marker to restyle.
     */
    private final Map<String, Marker> markers = new HashMap<>();
    private final Map<String, Polyline> polylines = new HashMap<>();
    private final List<LiveTracking> liveTrackings = new ArrayList<>();

    //////
    // CONSTRUCTOR / INJECTION
    //////
    @Inject
    public GoogleMapLiveTrackingPlugin() {

    }

    //////
    // LIVE TRACKING PLUGIN METHODS
    //////

    @Override
    public void update(List<LiveTracking> liveTrackings) {
        // Adding shapes needs the map object, so the whole batch is dropped when the map is not
        // ready, including the copy into the stored list.
        if (!isMapReady()) {
            MmfLogger.info(TAG + " - google map is not ready to update live trackers!");
            return;
        }

        this.liveTrackings.clear();
        this.liveTrackings.addAll(liveTrackings);
        for (LiveTracking liveTracking : liveTrackings) {
            List<LatLng> latLngs = new ArrayList<>();
            for (WorkoutPositionEntry position : liveTracking.getTimeSeries()) {
                latLngs.add(new LatLng(position.getLatitude(), position.getLongitude()));
            }
            // A tracking with an empty series draws nothing and leaves that user's earlier shapes
            // where they were. Entries are never removed from the maps, so a user missing from a
            // later list also keeps its shapes. Example: points p0, p1, p2 put the start dot at
            // p0, the marker at p2 and the line through all three.
            if (!latLngs.isEmpty()) {
                String userId = liveTracking.getUserRef().getId();
                updateStart(userId, latLngs.get(0));
                updateMarker(userId, latLngs.get(latLngs.size() - 1));
                updateLine(userId, latLngs);
            }
        }
    }

    @Override
    public void updateMarker(String id, Bitmap bitmap) {
        if (!isMapReady()) {
            MmfLogger.info(TAG + " - google map is not ready to update live tracker markers!");
        }

        Marker marker = markers.get(id);
        // A null bitmap, or an id that has no marker yet, is ignored.
        if (marker != null && bitmap != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
    }

    //////
    // PRIVATE METHODS
    //////

    private void updateStart(String id, LatLng latLng) {
        Marker marker = starts.get(id);
        if (marker == null) {

            // Anchor 0.5, 0.32 centres the icon horizontally and puts the map point 32% of the way
            // down from its top edge.
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.32f)
                    .rotation(0.0f)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bluedot))
                    .flat(false);
            marker = googleMap.addMarker(options);
            starts.put(id, marker);
        }
        marker.setPosition(latLng);
    }

    private void updateMarker(String id, LatLng latLng) {
        Marker marker = markers.get(id);
        // Only the first sighting of a user creates the marker; later calls just move it to the
        // newest point.
        if (marker == null) {

            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.32f)
                    .rotation(0.0f)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                    .flat(false);
            marker = googleMap.addMarker(options);
            markers.put(id, marker);
        }
        marker.setPosition(latLng);
    }

    private void updateLine(String id, List<LatLng> latLngs) {
        Polyline polyline = polylines.get(id);
        if (polyline == null) {

            PolylineOptions options = new PolylineOptions()
                    .color(BLUE_SEMI_TRANSPARENT)
                    .addAll(latLngs)
                    .width(12f);
            polyline = googleMap.addPolyline(options);
            polylines.put(id, polyline);
        }
        // setPoints replaces the whole path, so each update redraws the full series rather than
        // appending to it.
        polyline.setPoints(latLngs);
    }
}
