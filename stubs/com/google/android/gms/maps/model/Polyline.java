// Stand-in for the Google Maps SDK's Polyline: a line through a list of points, kept by the map that
// added it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final MapObjectHost host;
    private List<LatLng> points;
    private float width;
    private int color;
    private boolean visible = true;

    public Polyline(PolylineOptions options, MapObjectHost host) {
        this.host = host;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public void remove() {
        host.onMapObjectRemoved(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    /** The list is copied, so later changes to the caller's list don't move the line. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        host.onMapObjectChanged();
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        host.onMapObjectChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.onMapObjectChanged();
    }
}
