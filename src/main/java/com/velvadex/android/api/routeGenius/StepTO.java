/*
 * Links a step to its encoded path; the polyline field stays null when the JSON has no polyline
 * key.
 */
package com.velvadex.android.api.routeGenius;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of a route leg.
 */
public class StepTO implements Serializable {
    @SerializedName("polyline")
    private PolyLineTO polyLineTO;

    public PolyLineTO getPolyLineTO() {
        return polyLineTO;
    }
}
