package com.velvadex.android.api.routeGenius;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One leg of a route, between two waypoints.
 */
public class LegTO implements Serializable {
    @SerializedName("steps")
    private List<StepTO> steps = new ArrayList<>();

    public List<StepTO> getSteps() {
        return steps;
    }
}
