package com.velvadex.android.api.locationAndElevation;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.api.locationAndElevation.model.LocationPointTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the course locations-and-elevation API.
 */
public class CourseLocationAndElevationResponseBody {
    @SerializedName("output")
    private Output output;

    public Output getOutput() {
        return output;
    }

    /**
     * The points of the course path, in order.
     */
    public static class Output {
        @SerializedName("location_point")
        private List<LocationPointTO> locationPoint = new ArrayList<>();

        public List<LocationPointTO> getLocationPoint() {
            return locationPoint;
        }
    }
}
