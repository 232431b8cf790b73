package com.velvadex.android.activity.map;

import android.location.Location;

import java.util.List;

/**
 * A line drawn on a map through a list of locations.
 */
public interface Path {

    void setColor(int color);

    void appendLocation(Location location);

    void appendLocations(List<Location> newLocations);

    void clearLocations();

    void setVisible(boolean isVisible);
}
