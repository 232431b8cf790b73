/*
 * Gson maps name, distance, climb and points; the activity type comes from the ApiEntity link map.
 * RouteBuilder fills these package-private fields directly and appends points through addPoint.
 * Parcels carry the route as a JSON string that CREATOR parses with UaApiClient.GSON.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

import java.util.ArrayList;
import java.util.List;

public class RouteImpl extends ApiEntity implements Route {

    @SerializedName("name")
    String name;
    @SerializedName("distance")
    Double distance;
    @SerializedName("total_ascent")
    Double totalAscent;
    @SerializedName("points")
    List<Point> points;

    @Override
    public RouteRef getRef() {
        String id = getId();
        String href = getLinkHref("self");
        // Null only when both the id and the self href are missing.
        return id == null && href == null ? null : new RouteRef(id, href);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Double getTotalAscent() {
        return totalAscent;
    }

    @Override
    public EntityRef<ActivityType> getActivityTypeRef() {
        return getLink("activity_type") == null ? null : new ActivityTypeRef(getLinkId("activity_type"), getLinkHref("activity_type"));
    }

    @Override
    public int getTotalPoints() {
        // A route with no points list counts 0 points.
        return points == null ? 0 : points.size();
    }

    @Override
    public Point getPointAt(int index) {
        // Needs an index below getTotalPoints(); with no points list, there is no valid index.
        return points.get(index);
    }

    void addPoint(Point point) {
        // The list is created on the first point, so it stays null for a route that has no points.
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(point);
    }

    public static final Parcelable.Creator<RouteImpl> CREATOR = new Parcelable.Creator<RouteImpl>() {
        @Override
        public RouteImpl createFromParcel(Parcel source) {
            return UaApiClient.GSON.fromJson(source.readString(), RouteImpl.class);
        }

        @Override
        public RouteImpl[] newArray(int size) {
            return new RouteImpl[size];
        }
    };
}
