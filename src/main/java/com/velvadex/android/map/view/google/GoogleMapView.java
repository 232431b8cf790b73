package com.velvadex.android.map.view.google;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.MapPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPlugin;
import com.velvadex.android.map.view.MapView;

/**
 * View that displays the Google Map
 */
public class GoogleMapView extends MapView
{
    private final static String TAG = "GoogleMapView";

    /**
     * Set only by onMapViewAdded. Until then every lifecycle forward below does nothing, so calls
     * that arrive before the child view exists are dropped.
     */
    private com.google.android.gms.maps.MapView mapView;

    /**
     * The map callback and the first global layout can arrive in either order. These two flags let
     * whichever comes second fire callback.onMapReady() exactly once.
     */
    private boolean isMapReady = false;
    private boolean isLayoutReady = false;

    public GoogleMapView(Context context)
    {
        super(context);
    }

    public GoogleMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GoogleMapView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
    }

    /**
     * Method that notifies us when the MapView has been added as a child views of this container
     *
     * @param mapView The mapView added
     */
    @Override
    protected void onMapViewAdded(View mapView) {
        // Throws ClassCastException if the added child is not a Google Maps MapView.
        this.mapView = (com.google.android.gms.maps.MapView) mapView;

        ViewTreeObserver viewTreeObserver = this.mapView.getViewTreeObserver();

        // If the observer is not alive, no layout listener is added. isLayoutReady then stays
        // false and callback.onMapReady() never fires.
        if (viewTreeObserver.isAlive())
        {
            viewTreeObserver.addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());
        }

    }

    /**
     * This is the only place getMapAsync is requested. Without this call MyOnMapReadyCallback
     * never runs and the map is never reported ready.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        if (mapView != null)
        {
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(new MyOnMapReadyCallback());
        }
    }

    public void onSaveInstanceState(Bundle outState)
    {
        if (mapView != null)
        {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void onResume()
    {
        if (mapView != null)
        {
            mapView.onResume();
        }
    }

    public void onPause()
    {
        if (mapView != null)
        {
            mapView.onPause();
        }
    }

    public void onLowMemory()
    {
        if (mapView != null)
        {
            mapView.onLowMemory();
        }
    }

    public void onDestroy()
    {
        if (mapView != null)
        {
            mapView.onDestroy();
        }
    }

    /**
     * Convenience method to check if the map is ready and the layout has been drawn
     *
     * @return True if both the map and layout are ready, false otherwise
     */
    private boolean isMapAndLayoutReady() {
        return isMapReady && isLayoutReady;
    }

    /**
     * Class that listens for the global layout be done setup/changed.
     */
    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs for the first layout pass only, because it removes itself. Later relayouts do not
         * notify the callback again.
         */
        @Override
        public void onGlobalLayout() {
            // remove listener
            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // if map is done loading, notify callback
            isLayoutReady = true;
            // Fires only if the map callback has already arrived; otherwise MyOnMapReadyCallback
            // fires it.
            if (isMapAndLayoutReady() && callback != null) {
                callback.onMapReady();
            }
        }

    }

    /**
     * Class that listens for the {@link com.google.android.gms.maps.GoogleMap map} to be ready
     * before setting up callbacks and notify Google Map plugins
     */
    private class MyOnMapReadyCallback implements OnMapReadyCallback {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Any exception from listener setup or from a plugin is logged and swallowed. If it is
            // thrown before isMapReady is set, callback.onMapReady() never fires.
            try {

                // setup google map listeners
                googleMap.setOnMarkerClickListener(new GoogleMapView.MyOnMarkerClickListener());
                googleMap.setOnInfoWindowClickListener(new GoogleMapView.MyOnInfoWindowClickListener());
                googleMap.setOnCameraMoveListener(new GoogleMapView.MyOnCameraMoveListener(googleMap));
                googleMap.setOnMapClickListener(new GoogleMapView.MyOnMapClickListener());
                googleMap.setInfoWindowAdapter(new GoogleMapView.MyInfoWindowAdapter());

                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
                // Gestures follow isGesturesEnabled as it is at this moment; later changes to the
                // field are not applied here.
                googleMap.getUiSettings().setAllGesturesEnabled(isGesturesEnabled);

                // notify google map plugins about the map being ready
                for (MapPlugin plugin : plugins) {
                    // Plugins receive the map before isMapReady is set, so they are prepared
                    // before the outer callback is told the map is ready.
                    if (plugin instanceof GoogleMapPlugin) {
                        ((GoogleMapPlugin) plugin).onMapReady(googleMap);
                    }
                }

                // if layout is done loading, notify callback
                isMapReady = true;
                if (isMapAndLayoutReady() && callback != null) {
                    callback.onMapReady();
                }
            }
            catch (Exception ex) {
                MmfLogger.reportError(TAG + " failed in MyOnMapReadyCallback.onMapReady().", ex);
            }

        }
    }

    /**
     * Class for listening to the camera view being changed
     */
    private class MyOnCameraMoveListener implements GoogleMap.OnCameraMoveListener {

        private final GoogleMap googleMap;

        private MyOnCameraMoveListener(GoogleMap googleMap)
        {
            this.googleMap = googleMap;
        }

        @Override
        public void onCameraMove() {
            // googleMap is final and fixed at construction, so this branch depends only on what
            // onMapReady passed in.
            if (googleMap == null) {
                // no map to read the camera position from
                MmfLogger.info(TAG + " unable to call camera changed to map plugins");
            } else {
                CameraPosition cameraPosition = googleMap.getCameraPosition();
                for (MapPlugin plugin : plugins) {
                    // Every plugin gets camera changes, not only GoogleMapPlugin instances.
                    plugin.onCameraChanged(cameraPosition.bearing, cameraPosition.tilt, cameraPosition.zoom);
                }
            }
        }
    }

    /**
     * Forwards the Google Map onMapClick action to the map callback
     */
    private class MyOnMapClickListener implements GoogleMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng point) {
            // Send this event to listener
            if (callback != null) {
                callback.onMapClicked(point.latitude, point.longitude);
            }
        }
    }

    /**
     * The {@link com.google.android.gms.maps.GoogleMap.OnMarkerClickListener} to be set to respond
     * to a marker click event. The GoogleMapPlugin will intercept a marker click and further
     * process the event
     */
    private class MyOnMarkerClickListener implements GoogleMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {

            // Find a plugin that can process an onMarkerClick
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GoogleMapPlugin) {
                    ((GoogleMapPlugin) plugin).onMarkerClicked(marker);
                }
            }

            // Returning true consumes the click, so the map's default marker handling (moving the
            // camera, opening the info window) does not happen.
            return true;
        }
    }

    /**
     * The {@link com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener} to be set to
     * respond to a InfoWindow click event. The GoogleMapPlugin will intercept a InfoWindow click
     * and further process the event
     */
    private class MyOnInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

        @Override
        public void onInfoWindowClick(Marker marker) {

            // Find a plugin that can process the InfoWindow click
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GoogleMapPlugin) {
                    ((GoogleMapPlugin) plugin).onInfoWindowClicked(marker);
                }
            }
        }
    }

    /**
     * The {@link com.google.android.gms.maps.GoogleMap.InfoWindowAdapter} adapter to be set to
     * respond when an InfoWindow view is needed.
     */
    private class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the default info window frame and asks getInfoContents for the
            // content.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // A fresh view is inflated on each call. Every GoogleMapPlugin renders into the same
            // view in list order, so a later plugin can overwrite what an earlier one set.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_google_map_info_window, null, false);
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GoogleMapPlugin) {
                    ((GoogleMapPlugin) plugin).renderInfoWindow(view, marker);
                }
            }
            return view;
        }
    }
}
