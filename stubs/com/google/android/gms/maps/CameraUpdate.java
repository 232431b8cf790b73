// Stand-in for the Google Maps SDK's CameraUpdate: a camera move, either to a position or to fit
// bounds, worked out against the map it is applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(CameraPosition position) {
        this(position, null, 0, 0, 0);
    }

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this(null, bounds, width, height, padding);
    }

    private CameraUpdate(CameraPosition position, LatLngBounds bounds, int width, int height, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    CameraPosition resolve(GoogleMap map) {
        if (position != null) {
            return position;
        }
        int w = width;
        int h = height;
        if (w <= 0 || h <= 0) {
            // newLatLngBounds(bounds, padding) fits into the map view as it is laid out now.
            w = map.getViewWidth() - map.getPaddingLeft() - map.getPaddingRight();
            h = map.getViewHeight() - map.getPaddingTop() - map.getPaddingBottom();
            if (w <= 0 || h <= 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
        }
        return map.fitBounds(bounds, w, h, padding);
    }
}
