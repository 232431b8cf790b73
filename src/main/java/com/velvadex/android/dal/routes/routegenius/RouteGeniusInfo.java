package com.velvadex.android.dal.routes.routegenius;

import android.location.Location;

import java.util.List;

/**
 * What a generated loop route is asked for: start, distance, travel type, direction, highways, and
 * the waypoints the route must pass.
 */
public class RouteGeniusInfo {

    /**
     * The order matches the activity spinner of the Route Genius screen.
     */
    public enum TravelType {
        RUN,
        WALK,
        RIDE
    }

    /**
     * The order matches the direction spinner of the Route Genius screen.
     */
    public enum RouteDirection {
        RANDOM,
        NORTH,
        EAST,
        SOUTH,
        WEST
    }

    private Location startingLocation;
    private double distance;
    private TravelType travelType;
    private RouteDirection direction;
    private boolean avoidHighways;
    private List<Location> wayPoints;

    public Location getStartingLocation() {
        return startingLocation;
    }

    public void setStartingLocation(Location startingLocation) {
        this.startingLocation = startingLocation;
    }

    /**
     * @return the requested distance in meters
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public TravelType getTravelType() {
        return travelType;
    }

    public void setTravelType(TravelType travelType) {
        this.travelType = travelType;
    }

    public RouteDirection getDirection() {
        return direction;
    }

    public void setDirection(RouteDirection direction) {
        this.direction = direction;
    }

    public boolean isAvoidHighways() {
        return avoidHighways;
    }

    public void setAvoidHighways(boolean avoidHighways) {
        this.avoidHighways = avoidHighways;
    }

    public List<Location> getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(List<Location> wayPoints) {
        this.wayPoints = wayPoints;
    }
}
