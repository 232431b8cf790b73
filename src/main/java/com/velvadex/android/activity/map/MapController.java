/*
 * Defines what a map implementation offers to screens. It has lifecycle calls that mirror a host's
 * create, pause, resume, destroy and low-memory events, and camera placement by location, zoom and
 * bearing or by fitting a Path. It also covers markers made from a resource id or a Bitmap with
 * optional anchors, coloured paths, and add/remove pairs for zoom, map-location, marker-flag-click
 * and animation-finish listeners. onCreate receives the container, the saved state and a
 * MapReadyListener.
 */
package com.velvadex.android.activity.map;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A map shown in a view group: its camera, its markers and paths, and listeners for the user's
 * moves.
 */
public interface MapController {

    void onCreate(ViewGroup viewGroup, Bundle state, MapReadyListener mapReadyListener);

    void updateMapPadding(int left, int top, int right, int bottom);

    void onPause(boolean isFinishing);

    void onResume();

    void onDestroy();

    void onLowMemory();

    boolean isMapAdded();

    boolean isInteractive();

    void setInteractive(boolean isInteractive);

    void setInteractive(boolean isInteractive, boolean hasZoomControls);

    /**
     * zoom and bearing are boxed Floats, so a caller may pass null for either; the interface
     * leaves the meaning of null to each implementation.
     */
    void setCamera(Location location, Float zoom, Float bearing);

    void animateCamera(Location location, Float zoom, Float bearing);

    Location getCameraLocation();

    float getCameraZoom();

    float getCameraBearing();

    float getCameraTilt();

    /**
     * The bounds variants take a Path, so fitting the camera requires a path, such as one returned
     * by addPath.
     */
    void setCameraToBounds(Path path);

    void animateCameraToBounds(Path path);

    boolean isInCameraBounds(Path path);

    boolean isInCameraBounds(Marker marker);

    boolean isInCameraBounds(Location location);

    Marker addMarker(int resourceId);

    Marker addMarker(int resourceId, float anchorLeft, float anchorDown);

    Marker addMarker(Bitmap bitmap);

    Marker addMarker(Bitmap bitmap, float anchorLeft, float anchorDown);

    void removeMarker(Marker marker);

    Path addPath(int color);

    void removePath(Path path);

    void addOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener);

    void removeOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener);

    void addOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener);

    void removeOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener);

    void addOnMarkerFlagClickListener(OnMarkerFlagClickListener listener);

    void removeOnMarkerFlagClickListener(OnMarkerFlagClickListener listener);

    void addOnAnimateFinishListener(OnAnimateFinishListener listener);

    void removeOnAnimateFinishListener(OnAnimateFinishListener listener);
}
