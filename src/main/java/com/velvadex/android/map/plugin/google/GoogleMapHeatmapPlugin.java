/*
 * Draws a route as a heatmap tile overlay on the Google map. update converts each location to a
 * LatLng and builds the provider and overlay on the first non-empty call. Later calls swap the
 * provider's data and clear the overlay's tile cache so tiles are redrawn. Calls before the map is
 * ready are logged and ignored.
 */
package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.HeatmapPlugin;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GoogleMapHeatmapPlugin extends BaseGoogleMapPlugin implements HeatmapPlugin {

    /**
     * Null until the first non-empty update, then reused for every later one.
     */
    private HeatmapTileProvider heatmapTileProvider;
    /**
     * Added to the map once and kept, so later updates redraw the same overlay instead of stacking
     * new ones.
     */
    private TileOverlay tileOverlay;


    @Inject
    public GoogleMapHeatmapPlugin() {
    }

    @Override
    public void update(List<Location> routePath) {
        if (!isMapReady()) {
            MmfLogger.info("GoogleMapPlugin - google map is not ready to update heatmap!");
            return;
        }

        // An empty route leaves any existing heatmap showing the previous data.
        if (!routePath.isEmpty()) {
            List<LatLng> coords = new ArrayList<>();

            for (Location routeLocation : routePath) {
                coords.add(new LatLng(routeLocation.getLatitude(), routeLocation.getLongitude()));
            }

            // the provider is built once and only gets new data afterwards
            if (heatmapTileProvider == null) {
                heatmapTileProvider = new HeatmapTileProvider.Builder().data(coords)
                        .radius(12)
                        .opacity(0.6)
                        .build();
            }
            // On the first call this sets the same coordinates the builder just received.
            heatmapTileProvider.setData(coords);
            if (tileOverlay == null) {
                tileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(heatmapTileProvider));
            }

            // Without clearing, the overlay would keep serving tiles drawn from the previous data.
            tileOverlay.clearTileCache();
        }
    }
}
