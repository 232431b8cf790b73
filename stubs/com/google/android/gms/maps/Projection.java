// Stand-in for the Google Maps SDK's Projection: converts between map coordinates and view pixels for
// the camera as it was when the projection was taken.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(GoogleMap map) {
        this.width = map.getViewWidth();
        this.height = map.getViewHeight();
        this.worldSize = map.worldSize(map.getCameraPosition().zoom);
        double[] target = GoogleMap.toWorld(map.getCameraPosition().target, worldSize);
        // The camera target sits at the centre of the area left inside the padding.
        double focusX = map.getPaddingLeft() + (width - map.getPaddingLeft() - map.getPaddingRight()) / 2.0;
        double focusY = map.getPaddingTop() + (height - map.getPaddingTop() - map.getPaddingBottom()) / 2.0;
        this.centerX = target[0] - focusX;
        this.centerY = target[1] - focusY;
    }

    double[] toScreen(LatLng location) {
        double[] world = GoogleMap.toWorld(location, worldSize);
        return new double[]{world[0] - centerX, world[1] - centerY};
    }

    public LatLng fromScreenLocation(Point point) {
        return GoogleMap.fromWorld(point.x + centerX, point.y + centerY, worldSize);
    }

    double getWorldSize() {
        return worldSize;
    }

    double getOriginX() {
        return centerX;
    }

    double getOriginY() {
        return centerY;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }
}
