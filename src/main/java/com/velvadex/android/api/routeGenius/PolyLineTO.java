/*
 * Decodes the encoded points string into Location objects by reading value after value with
 * decodeValue and adding each to a running latitude or longitude total.
 */
package com.velvadex.android.api.routeGenius;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The path of one step as an encoded polyline (5-decimal precision, the common polyline encoding).
 */
public class PolyLineTO implements Serializable {
    @SerializedName("points")
    private String points;

    /**
     * @return the decoded points of the path, in order
     */
    public List<Location> getLocations() {
        List<Location> locations = new ArrayList<>();
        if (points == null) {
            return locations;
        }
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < points.length()) {
            int[] result = decodeValue(points, index);
            // Each value is a delta from the previous point, so values are summed; every point
            // takes two values, latitude first.
            lat += result[0];
            index = result[1];
            result = decodeValue(points, index);
            lng += result[0];
            index = result[1];
            Location location = new Location("route_genius");
            // Totals are in units of 1e-5 degrees, so a latitude total of 3850000 gives 38.5.
            location.setLatitude(lat / 1e5);
            location.setLongitude(lng / 1e5);
            locations.add(location);
        }
        return locations;
    }

    private static int[] decodeValue(String encoded, int index) {
        int shift = 0;
        int result = 0;
        int b;
        do {
            // Each character minus 63 holds five data bits plus the continuation bit 0x20; a
            // string that ends mid-value makes charAt throw StringIndexOutOfBoundsException.
            b = encoded.charAt(index++) - 63;
            result |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        // The lowest bit marks the sign: a raw 4 gives 2, while a raw 3 gives ~1, which is -2.
        int value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return new int[] { value, index };
    }
}
