package com.velvadex.android.map.plugin.google;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velvadex.android.map.plugin.MapPlugin;

/**
 * Adds the Google map callbacks to MapPlugin: map readiness, marker and info-window clicks, and
 * filling an info-window view for a marker.
 */
public interface GoogleMapPlugin extends MapPlugin{

    //////
    // PUBLIC STATIC CONSTANTS
    //////

    public static final String TAG = "GoogleMapPlugin";

    //////
    // PUBLIC METHODS
    //////

    /**
     * Implementation provides the GoogleMap for the map framework!<br>
     * Call when Google play service has returned the GoogleMap!
     *
     * @param googleMap the map provided by Google Play services
     */
    void onMapReady(GoogleMap googleMap);

    void onMarkerClicked(Marker marker);

    void onInfoWindowClicked(Marker marker);

    void renderInfoWindow(View view, Marker marker);
}
