package com.ua.zenvenix.activitytype;

import android.os.Parcelable;

import com.ua.zenvenix.Entity;

public interface ActivityType extends Entity<ActivityTypeRef>, Parcelable {

    String getName();

    /**
     * True for a top-level type (one without a parent).
     */
    boolean isRoot();

    boolean isLocationAware();

    ActivityTypeRef getParentRef();

    ActivityTypeRef getRootRef();
}
