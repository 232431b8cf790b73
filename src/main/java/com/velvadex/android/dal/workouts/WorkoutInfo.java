/*
 * An ORMLite row and Serializable object for one workout as the app keeps it, plus a sample list
 * held only in memory. Its unique local id links the other tables: PendingWorkout copies it as its
 * reference key, and WorkoutDatabase finds and deletes time series rows by it. The numeric fields
 * are boxed, so null means the value is unknown rather than zero. WorkoutConverter relies on this
 * and copies only the values that are set.
 */
package com.velvadex.android.dal.workouts;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The app's local form of a workout (recorded, imported or being edited). The local id names it on
 * the device; the workout id is set once the server has it. Times in seconds, distances in meters.
 */
@DatabaseTable(tableName = "workoutInfo")
public class WorkoutInfo implements Serializable {
    public static final String COLUMN_LOCAL_ID = "localId";

    /**
     * Generated row id, separate from the local id; ORMLite's createOrUpdate decides between
     * insert and update by this field.
     */
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * Unique, so WorkoutDatabase deletes a different stored row with the same local id before it
     * saves a new instance.
     */
    @DatabaseField(columnName = COLUMN_LOCAL_ID, unique = true)
    private String localId;
    /**
     * Null until the server has the workout, and isServerSaved tests only this field.
     */
    @DatabaseField
    private String workoutId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String routeName;
    @DatabaseField
    private String activityTypeId;
    /**
     * WorkoutConverter turns the gap between start and end into elapsed seconds: a start at 0 ms
     * and an end at 1,815,000 ms give 1815.0.
     */
    @DatabaseField
    private Date startDateTime;
    @DatabaseField
    private Date endDateTime;
    @DatabaseField
    private Date serverCreateDate;
    @DatabaseField
    private Date updateDate;
    /**
     * Active time in whole seconds; WorkoutConverter rounds the SDK's active time total to fill
     * it.
     */
    @DatabaseField
    private Integer timeTaken;
    /**
     * WorkoutConverter divides this by timeTaken to get the average speed in meters per second.
     */
    @DatabaseField
    private Double distanceMeters;
    @DatabaseField
    private Integer stepsNumber;
    @DatabaseField
    private Double avgCadence;
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private WorkoutPrivacy privacy;
    @DatabaseField
    private String userGearId;

    /**
     * Transient, so it is neither a column nor kept by Java serialization. It is null after a row
     * is loaded until setTimeSeries is called, and WorkoutDatabase stores these samples in their
     * own table when it saves a pending workout.
     */
    private transient List<TimeSeries> timeSeries;

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    /**
     * @return true once the server has the workout
     */
    public boolean isServerSaved() {
        return workoutId != null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Date getServerCreateDate() {
        return serverCreateDate;
    }

    public void setServerCreateDate(Date serverCreateDate) {
        this.serverCreateDate = serverCreateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(Integer timeTaken) {
        this.timeTaken = timeTaken;
    }

    public Double getDistanceMeters() {
        return distanceMeters;
    }

    public void setDistanceMeters(Double distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    public Integer getStepsNumber() {
        return stepsNumber;
    }

    public void setStepsNumber(Integer stepsNumber) {
        this.stepsNumber = stepsNumber;
    }

    public Double getAvgCadence() {
        return avgCadence;
    }

    public void setAvgCadence(Double avgCadence) {
        this.avgCadence = avgCadence;
    }

    public WorkoutPrivacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(WorkoutPrivacy privacy) {
        this.privacy = privacy;
    }

    public String getUserGearId() {
        return userGearId;
    }

    public void setUserGearId(String userGearId) {
        this.userGearId = userGearId;
    }

    /**
     * @return the samples held with this workout in memory (not stored with it)
     */
    public List<TimeSeries> getTimeSeries() {
        return timeSeries;
    }

    public void setTimeSeries(List<TimeSeries> timeSeries) {
        this.timeSeries = timeSeries;
    }
}
