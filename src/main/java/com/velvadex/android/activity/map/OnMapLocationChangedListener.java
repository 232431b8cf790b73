package com.velvadex.android.activity.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * Hears the map's camera move to a new centre.
 */
public interface OnMapLocationChangedListener {

    void onMapLocationChanged(LatLng latLng);
}
