/*
 * Declares the workout entity: name, start, creation and update times, notes, device reference key
 * and privacy. It also carries references to activity type, user, route and gear, plus aggregates,
 * optional time series, attributions, social settings and attachment types. Being Parcelable, a
 * workout can go into an Android Parcel.
 */
package com.ua.zenvenix.workout;

import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.UserRef;

import java.util.Date;
import java.util.List;

public interface Workout extends Entity<WorkoutRef>, Parcelable {

    String getName();

    Date getStartTime();

    Date getCreatedTime();

    Date getUpdatedTime();

    String getNotes();

    /**
     * The key the device gave the workout when it was recorded.
     */
    String getReferenceKey();

    Privacy getPrivacy();

    ActivityTypeRef getActivityTypeRef();

    UserRef getUserRef();

    RouteRef getRouteRef();

    EntityRef getUserGearRef();

    WorkoutAggregates getAggregates();

    /**
     * Pairs with getTimeSeriesData, which holds the series when present.
     */
    boolean hasTimeSeries();

    TimeSeriesData getTimeSeriesData();

    List<WorkoutAttributionRef> getWorkoutAttributionRefList();

    SocialSettings getSocialSettings();

    List<Attachment.Type> getAttachmentTypes();
}
