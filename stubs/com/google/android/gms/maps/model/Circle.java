// Stand-in for the Google Maps SDK's Circle: a circle of a radius in metres around a point, kept by
// the map that added it.
package com.google.android.gms.maps.model;

public final class Circle {
    private final MapObjectHost host;
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private boolean visible = true;

    /**
     * The SDK hands out circles only from GoogleMap.addCircle, but here anyone can build one; it
     * redraws and removes itself through whatever host it is given.
     */
    public Circle(CircleOptions options, MapObjectHost host) {
        this.host = host;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
    }

    public void remove() {
        host.onMapObjectRemoved(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        host.onMapObjectChanged();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        host.onMapObjectChanged();
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.onMapObjectChanged();
    }
}
