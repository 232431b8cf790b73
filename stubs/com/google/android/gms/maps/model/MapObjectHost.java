// Stand-in plumbing for the Google Maps SDK: what a marker, line, circle or overlay tells the map that
// holds it (redraw after a change, drop it when removed, open its info window).
package com.google.android.gms.maps.model;

public interface MapObjectHost {
    void onMapObjectChanged();

    void onMapObjectRemoved(Object mapObject);

    void onInfoWindowShown(Marker marker, boolean shown);
}
