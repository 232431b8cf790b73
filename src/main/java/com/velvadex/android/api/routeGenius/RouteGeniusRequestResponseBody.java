/*
 * Holds the Gson-mapped answer of the route request and passes through a Parcel as one JSON string
 * that Gson writes and reads back, so every nested type must stay Gson-serializable for the round
 * trip to work.
 */
package com.velvadex.android.api.routeGenius;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the Route Genius API: the status, the routes found and the distance of the first, in
 * meters. Kept in saved state as its JSON form.
 */
public class RouteGeniusRequestResponseBody implements Parcelable, Serializable {

    /**
     * Gson maps the status string to the constant of the same name; a status not listed here is
     * read as null.
     */
    public enum Status {
        OK,
        NOT_FOUND,
        ZERO_RESULTS,
        MAX_WAYPOINTS_EXCEEDED,
        INVALID_REQUEST,
        OVER_QUERY_LIMIT,
        REQUEST_DENIED,
        UNKNOWN_ERROR
    }

    @SerializedName("status")
    private Status status;

    @SerializedName("distance")
    private double distance;

    /**
     * The empty list remains only when the JSON has no routes key; an explicit null in the JSON
     * replaces it with null.
     */
    @SerializedName("routes")
    private List<RouteTO> routeTOs = new ArrayList<>();

    public RouteGeniusRequestResponseBody() {
    }

    public Status getStatus() {
        return status;
    }

    public double getDistance() {
        return distance;
    }

    public List<RouteTO> getRouteTOs() {
        return routeTOs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are ignored; exactly one string is written, and createFromParcel reads that
        // same string back.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<RouteGeniusRequestResponseBody> CREATOR = new Creator<RouteGeniusRequestResponseBody>() {
        @Override
        public RouteGeniusRequestResponseBody createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), RouteGeniusRequestResponseBody.class);
        }

        @Override
        public RouteGeniusRequestResponseBody[] newArray(int size) {
            return new RouteGeniusRequestResponseBody[size];
        }
    };
}
