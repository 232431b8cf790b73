package com.ua.zenvenix.route;

/**
 * Puts together a new route from its points. The distance and the climb are summed from the
 * points as they are added.
 */
public class RouteBuilder {

    private final RouteImpl route = new RouteImpl();
    private Point last;

    public RouteBuilder setName(String name) {
        route.name = name;
        return this;
    }

    /**
     * Adds a point; a null distance is taken as the straight-line distance from the previous
     * point added to the total so far.
     */
    public RouteBuilder addPoint(double latitude, double longitude, double elevation, Double distance) {
        double total = route.distance == null ? 0 : route.distance;
        if (last != null) {
            total += distanceBetween(last.getLatitude(), last.getLongitude(), latitude, longitude);
            double climb = elevation - (last.getElevation() == null ? elevation : last.getElevation());
            if (climb > 0) {
                route.totalAscent = (route.totalAscent == null ? 0 : route.totalAscent) + climb;
            }
        }
        Point point = new Point(latitude, longitude, elevation, distance != null ? distance : total);
        route.distance = distance != null ? distance : total;
        route.addPoint(point);
        last = point;
        return this;
    }

    private static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public Route build() {
        return route;
    }
}
