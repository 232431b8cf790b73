/*
 * One entry of the routes list, holding its legs in JSON order; legs stays an empty list when the
 * JSON omits the key.
 */
package com.velvadex.android.api.routeGenius;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One generated route, made of legs.
 */
public class RouteTO implements Serializable {
    @SerializedName("legs")
    private List<LegTO> legs = new ArrayList<>();

    public List<LegTO> getLegs() {
        return legs;
    }
}
