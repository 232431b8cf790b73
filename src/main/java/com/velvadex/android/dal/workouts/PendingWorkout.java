package com.velvadex.android.dal.workouts;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A workout waiting for upload, with what to do after it (photos, Facebook sharing, rating badge).
 * A fatal error marks it as not to be retried. Its reference key is its workout's local id.
 */
@DatabaseTable(tableName = "pendingWorkout")
public class PendingWorkout {
    public static final String COLUMN_REFERENCE_KEY = "referenceKey";
    public static final String COLUMN_FATAL_ERROR = "fatalError";
    private static final String PHOTO_SEPARATOR = ";";

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = COLUMN_REFERENCE_KEY, unique = true)
    private String referenceKey;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private WorkoutInfo workoutInfo;
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private PendingWorkoutSource source;
    @DatabaseField(columnName = COLUMN_FATAL_ERROR)
    private boolean fatalError;
    @DatabaseField
    private String photoInfo;
    @DatabaseField
    private String ratingBadgeRef;
    @DatabaseField
    private Boolean shareFacebook;
    @DatabaseField
    private Double gpsAvgAccuracy;
    @DatabaseField
    private Integer gpsFilterPass;

    public PendingWorkout() {
    }

    public PendingWorkout(WorkoutInfo workoutInfo, PendingWorkoutSource source) {
        this.workoutInfo = workoutInfo;
        this.referenceKey = workoutInfo.getLocalId();
        this.source = source;
    }

    public String getReferenceKey() {
        return referenceKey;
    }

    public WorkoutInfo getWorkoutInfo() {
        return workoutInfo;
    }

    public void setWorkoutInfo(WorkoutInfo workoutInfo) {
        this.workoutInfo = workoutInfo;
        this.referenceKey = workoutInfo.getLocalId();
    }

    public PendingWorkoutSource getSource() {
        return source;
    }

    public boolean getFatalError() {
        return fatalError;
    }

    public void setFatalError(boolean fatalError) {
        this.fatalError = fatalError;
    }

    /**
     * @return the URIs of the photos to upload with the workout (kept ";"-separated), or null
     */
    public ArrayList<String> getPhotoInfo() {
        String[] photos = getPhotoList();
        return photos == null ? null : new ArrayList<>(Arrays.asList(photos));
    }

    public void setPhotoInfo(List<String> photos) {
        this.photoInfo = photos == null ? null : TextUtils.join(PHOTO_SEPARATOR, photos);
    }

    /**
     * @return the photos to upload as a list, or null when there are none
     */
    public String[] getPhotoList() {
        return TextUtils.isEmpty(photoInfo) ? null : photoInfo.split(PHOTO_SEPARATOR);
    }

    public String getRatingBadgeRef() {
        return ratingBadgeRef;
    }

    public Boolean getShareFacebook() {
        return shareFacebook;
    }

    public Double getGpsAvgAccuracy() {
        return gpsAvgAccuracy;
    }

    public Integer getGpsFilterPass() {
        return gpsFilterPass;
    }
}
