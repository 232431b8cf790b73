/*
 * Gson fills the scalar fields from the workout JSON, while related entities live in the ApiEntity
 * link map. Each ref getter builds a typed ref from a named link only when that link exists, and
 * each link setter writes that link back. Privacy is held as its numeric level id and converted on
 * read. setTimeSeriesData keeps the time-series flag in step with the data. Parcels carry the
 * workout as a JSON string that CREATOR parses.
 */
package com.ua.zenvenix.premium.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.TimeSeriesDataImpl;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutAggregatesImpl;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A workout as the API holds it. Its links name the user, activity type, route, user gear and
 * attributions.
 */
public class WorkoutImpl extends ApiEntity implements Workout {

    @SerializedName("name")
    private String name;
    @SerializedName("start_datetime")
    private Date startTime;
    @SerializedName("created_datetime")
    private Date createdTime;
    @SerializedName("updated_datetime")
    private Date updatedTime;
    @SerializedName("notes")
    private String notes;
    @SerializedName("reference_key")
    private String referenceKey;
    /**
     * The level's numeric id as the API sends it; getPrivacy turns it back into a level through
     * Privacy.Level.fromId.
     */
    @SerializedName("privacy")
    private Integer privacy;
    @SerializedName("aggregates")
    private WorkoutAggregatesImpl aggregates;
    /**
     * Null when the JSON had no flag; hasTimeSeries then falls back on whether data is present.
     */
    @SerializedName("has_time_series")
    private Boolean hasTimeSeries;
    @SerializedName("time_series")
    private TimeSeriesDataImpl timeSeries;
    @SerializedName("social")
    private SocialSettings socialSettings;
    @SerializedName("attachments")
    private List<Attachment.Type> attachmentTypes;

    @Override
    public WorkoutRef getRef() {
        String id = getId();
        String href = getLinkHref("self");
        // Null only when both the id and the self href are missing, so a workout known only by its
        // href still has a ref.
        return id == null && href == null ? null : new WorkoutRef(id, href);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public Date getCreatedTime() {
        return createdTime;
    }

    @Override
    public Date getUpdatedTime() {
        return updatedTime;
    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public String getReferenceKey() {
        return referenceKey;
    }

    public void setReferenceKey(String referenceKey) {
        this.referenceKey = referenceKey;
    }

    @Override
    public Privacy getPrivacy() {
        // Returns a fresh Privacy on each call. An id with no matching level reads as PRIVATE: for
        // example, 1 gives FRIENDS but 2 gives PRIVATE.
        return privacy == null ? null : new Privacy(Privacy.Level.fromId(privacy));
    }

    public void setPrivacy(Privacy.Level level) {
        // A null level clears the field, and getPrivacy then returns null.
        this.privacy = level == null ? null : level.id;
    }

    @Override
    public ActivityTypeRef getActivityTypeRef() {
        // A ref is made only when the link exists; its id and href both come from that link.
        return getLink("activity_type") == null ? null : new ActivityTypeRef(getLinkId("activity_type"), getLinkHref("activity_type"));
    }

    public void setActivityTypeRef(EntityRef ref) {
        setLink("activity_type", ref);
    }

    @Override
    public UserRef getUserRef() {
        return getLink("user") == null ? null : new UserRef(getLinkId("user"), getLinkHref("user"));
    }

    public void setUserRef(EntityRef ref) {
        setLink("user", ref);
    }

    @Override
    public RouteRef getRouteRef() {
        return getLink("route") == null ? null : new RouteRef(getLinkId("route"), getLinkHref("route"));
    }

    @Override
    public EntityRef getUserGearRef() {
        // User gear is wrapped in an untyped BaseReference, unlike the typed refs above.
        return getLink("user_gear") == null ? null : new BaseReference(getLinkId("user_gear"), getLinkHref("user_gear"));
    }

    public void setUserGearRef(EntityRef ref) {
        setLink("user_gear", ref);
    }

    @Override
    public WorkoutAggregates getAggregates() {
        return aggregates;
    }

    public void setAggregates(WorkoutAggregatesImpl aggregates) {
        this.aggregates = aggregates;
    }

    @Override
    public boolean hasTimeSeries() {
        return hasTimeSeries != null ? hasTimeSeries : timeSeries != null;
    }

    @Override
    public TimeSeriesData getTimeSeriesData() {
        return timeSeries;
    }

    public void setTimeSeriesData(TimeSeriesDataImpl timeSeries) {
        this.timeSeries = timeSeries;
        // Setting data also sets the flag. Setting null leaves the flag as it was, so
        // hasTimeSeries may still report true.
        if (timeSeries != null) {
            hasTimeSeries = true;
        }
    }

    @Override
    public List<WorkoutAttributionRef> getWorkoutAttributionRefList() {
        // Each workout_attribution link becomes one ref, in link order. With no such link the
        // result is null, not an empty list.
        List<Link> links = getLinks("workout_attribution");
        if (links.isEmpty()) {
            return null;
        }
        List<WorkoutAttributionRef> refs = new ArrayList<>();
        for (Link link : links) {
            refs.add(new WorkoutAttributionRef(link.getId(), link.getHref()));
        }
        return refs;
    }

    @Override
    public SocialSettings getSocialSettings() {
        return socialSettings;
    }

    @Override
    public List<Attachment.Type> getAttachmentTypes() {
        // With no types, a new empty list is returned, so adding to it changes nothing. Otherwise
        // the stored list itself is returned.
        return attachmentTypes == null ? new ArrayList<Attachment.Type>() : attachmentTypes;
    }

    public void addAttachmentType(Attachment.Type type) {
        if (attachmentTypes == null) {
            attachmentTypes = new ArrayList<>();
        }
        // Each type is kept at most once, so adding the same type twice has no effect.
        if (!attachmentTypes.contains(type)) {
            attachmentTypes.add(type);
        }
    }

    public static final Parcelable.Creator<WorkoutImpl> CREATOR = new Parcelable.Creator<WorkoutImpl>() {
        @Override
        public WorkoutImpl createFromParcel(Parcel source) {
            // Expects the parcel to hold the workout as one JSON string, which is parsed with the
            // shared UaApiClient.GSON.
            return UaApiClient.GSON.fromJson(source.readString(), WorkoutImpl.class);
        }

        @Override
        public WorkoutImpl[] newArray(int size) {
            return new WorkoutImpl[size];
        }
    };
}
