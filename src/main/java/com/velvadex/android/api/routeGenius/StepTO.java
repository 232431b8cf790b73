package com.velvadex.android.api.routeGenius;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a route leg.
 */
public class StepTO {
    @SerializedName("polyline")
    private PolyLineTO polyLineTO;

    public PolyLineTO getPolyLineTO() {
        return polyLineTO;
    }
}
