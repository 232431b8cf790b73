package com.velvadex.android.map.plugin.google;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiHelper;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.map.plugin.LocationPlugin;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows points of interest as markers on a Google map and links each marker back to its Poi.
 * setPois and addPoi create markers, keeping them in the markers list and in a map from marker id
 * to Poi. The click, info-window and render callbacks use that map to find the Poi behind a tapped
 * marker. Markers are visible only while the plugin is enabled and the camera zoom is at least
 * POI_ZOOM_LEVEL, and this is rechecked on every camera change. updateLocation asks the callback
 * for fresh POIs once the device has moved more than POI_DISTANCE_UPDATE meters.
 */
public class GoogleMapPoiPlugin extends BaseGoogleMapPlugin
        implements LocationPlugin, PoiPlugin {

    //////
    // CONSTANTS
    //////
    private static final float POI_ZOOM_LEVEL = 15.0f;
    private static final float POI_DISTANCE_UPDATE = 1000.0f;

    //////
    // PRIVATE VARIABLES
    //////
    private final Map<String, Poi> map = new HashMap<>();
    private final List<Marker> markers = new ArrayList<>();
    private PoiPluginCallback callback;
    /**
     * Reference point for the distance check; null means the next location becomes the new
     * reference.
     */
    private Location lastLocation;
    private boolean isEnabled;

    //////
    // INJECTED
    //////
    @ForApplication
    @Inject
    Context context;

    @Inject
    PoiHelper poiHelper;

    @Inject
    UserManager userManager;

    //////
    // CONSTRUCTOR / INJECTION
    //////
    @Inject
    public GoogleMapPoiPlugin() {

    }

    //////
    // BASE PLUGIN METHODS
    //////
    @Override
    public void setEnabled(boolean isEnabled) {
        // Enabling shows every marker without checking zoom; the next onCameraChanged applies the
        // zoom rule again.
        this.isEnabled = isEnabled;
        if (isEnabled) {
            showAllMarkers();
        } else {
            hideAllMarkers();
        }
    }

    @Override
    public void onMarkerClicked(Marker marker) {
        // Only markers this plugin created open an info window; markers from other plugins are
        // left alone.
        if (map.get(marker.getId()) != null) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void onInfoWindowClicked(Marker marker) {
        if (callback != null) {
            callback.onMarkerClicked(map.get(marker.getId()));
        }
    }

    @Override
    public void onCameraChanged(float bearing, float tilt, float zoom) {
        super.onCameraChanged(bearing, tilt, zoom);
        // Example: when enabled, zoom 15.0 shows the markers and zoom 14.5 hides them. When
        // disabled, they are always hidden.
        if (isEnabled && zoom >= POI_ZOOM_LEVEL) {
            showAllMarkers();
        } else {
            hideAllMarkers();
        }
    }

    @Override
    public void renderInfoWindow(View view, Marker marker) {

        Poi poi = map.get(marker.getId());
        // A marker this plugin did not create has no Poi to show, so its info window is closed.
        if (poi == null) {
            marker.hideInfoWindow();
        } else {
            PoiType poiType = poiHelper.convertPoiToType(poi);
            ((TextView) view.findViewById(R.id.title)).setText(poiType.getName(context));
            TextView description = (TextView) view.findViewById(R.id.description);
            description.setText(poi.getName());
            // A name that is empty, or equal to "none" in any letter case, hides the description
            // line.
            if (poi.getName().equalsIgnoreCase("none") || poi.getName().isEmpty()) {
                description.setVisibility(View.GONE);
            }
            String currentUserId = userManager.getCurrentUser().getId();
            String poiUserId = poi.getUserId();
            // Owners see the delete control and everyone else sees the report control; never both.
            boolean isUserOwned = currentUserId.equals(poiUserId);
            view.findViewById(R.id.delete).setVisibility(isUserOwned ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.report).setVisibility(isUserOwned ? View.GONE : View.VISIBLE);
        }


    }

    //////
    // LOCATION PLUGIN METHODS
    //////

    @Override
    public void updateAccuracy(float accuracy) {
    }

    @Override
    public void updateLocation(Location location) {
        if (callback != null) {
            // Example: the first fix becomes the reference at distance 0. A later fix 1200 m away
            // triggers onFetchPois and clears the reference, so the fix after that starts a new
            // 1000 m window.
            if (lastLocation == null) {
                lastLocation = location;
            }

            float distance = location.distanceTo(lastLocation);
            if (distance > POI_DISTANCE_UPDATE) {
                callback.onFetchPois();
                lastLocation = null;
            }
        }
    }

    //////
    // POI PLUGIN METHODS
    //////

    @Override
    public void setPois(List<Poi> pois) {
        if (!isMapReady()) {
            MmfLogger.info(TAG + " - google map is not ready to update pois!");
        } else if (!pois.isEmpty()) {
            reset();
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            map.clear();
            for (Poi poi : pois) {
                addPoi(poi);
            }
        }

    }

    @Override
    public void addPoi(Poi poi) {
        if (!isMapReady()) {
            MmfLogger.info(TAG + " - google map is not ready to update pois!");
        } else {

            PoiType poiType = PoiType.getType(poi, context);
            // New markers start visible only under the same enabled-and-zoom rule that
            // onCameraChanged uses. The marker id becomes the key into the Poi map.
            if (poiType != null && !poi.isFlagged()) {
                MarkerOptions pin = new MarkerOptions()
                        .title(poiType.getName(context))
                        .snippet(poi.getName())
                        .anchor(0.5f, 1.0f)
                        .position(new LatLng(poi.getLatitude(), poi.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(poiType.getMarkerResourceId()))
                        .visible(isEnabled && cameraZoom >= POI_ZOOM_LEVEL)
                        .zIndex(99.0f)
                        .flat(false);
                Marker marker = googleMap.addMarker(pin);
                markers.add(marker);
                map.put(marker.getId(), poi);
            }
        }
    }

    @Override
    public void removePoi(Poi deletePoi) {

        for (Marker marker : markers) {
            // Matching uses exact coordinate equality, so only a marker at the very same latitude
            // and longitude is removed.
            if (marker.getPosition().latitude == deletePoi.getLatitude()) {
                if (marker.getPosition().longitude == deletePoi.getLongitude()) {
                    markers.remove(marker);
                    marker.remove();
                    // Stopping right after removing from the list avoids the
                    // ConcurrentModificationException the for-each iterator would throw on its
                    // next step.
                    break;
                }
            }
        }
    }

    @Override
    public void setPoiPluginCallback(PoiPluginCallback callback) {
        this.callback = callback;
    }

    //////
    // PRIVATE METHODS
    //////

    private void showAllMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(true);
        }
    }

    private void hideAllMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(false);
        }
    }
}
