package com.velvadex.android.dal.poi;

import com.google.gson.annotations.SerializedName;

/**
 * A point of interest on the map (a water fountain, a restroom...), added by a user. Points that
 * users have flagged are not shown.
 */
public class Poi {
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("flagged")
    private boolean flagged;

    public String getUserId() {
        return userId;
    }

    /**
     * @return the key of its PoiType
     */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
