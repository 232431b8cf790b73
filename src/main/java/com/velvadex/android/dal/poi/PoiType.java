package com.velvadex.android.dal.poi;

import android.content.Context;

import com.velvadex.android.R;

/**
 * The kinds of points of interest, each with its name and map marker.
 */
public enum PoiType {
    WATER("water", R.string.dal_poi_type_water, R.drawable.dal_poi_marker_water),
    RESTROOM("restroom", R.string.dal_poi_type_restroom, R.drawable.dal_poi_marker_restroom),
    PARKING("parking", R.string.dal_poi_type_parking, R.drawable.dal_poi_marker_parking),
    HAZARD("hazard", R.string.dal_poi_type_hazard, R.drawable.dal_poi_marker_hazard);

    private final String key;
    private final int nameResourceId;
    private final int markerResourceId;

    PoiType(String key, int nameResourceId, int markerResourceId) {
        this.key = key;
        this.nameResourceId = nameResourceId;
        this.markerResourceId = markerResourceId;
    }

    public String getName(Context context) {
        return context.getString(nameResourceId);
    }

    public int getMarkerResourceId() {
        return markerResourceId;
    }

    /**
     * @return the type a point names by its key or by its type's shown name, or null when it is
     * none of them
     */
    public static PoiType getType(Poi poi, Context context) {
        String type = poi.getType();
        if (type == null) {
            return null;
        }
        for (PoiType poiType : values()) {
            if (poiType.key.equalsIgnoreCase(type) || poiType.getName(context).equalsIgnoreCase(type)) {
                return poiType;
            }
        }
        return null;
    }
}
