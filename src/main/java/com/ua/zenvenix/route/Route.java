/*
 * A stored route: its name, its climb, its activity type link and its points read by index. It is
 * Android-parcelable.
 */
package com.ua.zenvenix.route;

import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;

public interface Route extends Entity<RouteRef>, Parcelable {

    String getName();

    /**
     * Meters climbed along the route.
     */
    Double getTotalAscent();

    EntityRef<ActivityType> getActivityTypeRef();

    int getTotalPoints();

    /**
     * The index runs from 0 to getTotalPoints() - 1.
     */
    Point getPointAt(int index);
}
