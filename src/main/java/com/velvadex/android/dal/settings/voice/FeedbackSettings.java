package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * What voice feedback says during a recording and how often: every goal distance or every goal duration.
 */
@DatabaseTable(tableName = "feedbackSettings")
public class FeedbackSettings {
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    private FeedbackType type = FeedbackType.DURATION;

    @DatabaseField()
    private Double goalDistanceMeters = 1609.344d;

    @DatabaseField()
    private Integer goalDurationSec = 300;

    @DatabaseField()
    private boolean distanceEnabled = true;

    @DatabaseField()
    private boolean durationEnabled = true;

    @DatabaseField()
    private boolean caloriesEnabled;

    @DatabaseField()
    private boolean avgPaceSpeedEnabled;

    @DatabaseField()
    private boolean currPaceSpeedEnabled;

    @DatabaseField()
    private boolean currCadenceEnabled;

    @DatabaseField()
    private boolean currStrideLengthEnabled;

    @DatabaseField()
    private boolean timeOfDayEnabled;

    @DatabaseField()
    private boolean currentHeartRateEnabled;

    @DatabaseField()
    private boolean splitsEnabled;

    @DatabaseField()
    private boolean recordEventsEnabled;

    public FeedbackSettings() {
    }

    public long getId() {
        return id;
    }

    public FeedbackType getType() {
        return type;
    }

    public void setType(FeedbackType type) {
        this.type = type;
    }

    public Double getGoalDistanceMeters() {
        return goalDistanceMeters;
    }

    public void setGoalDistanceMeters(Double goalDistanceMeters) {
        this.goalDistanceMeters = goalDistanceMeters;
    }

    public Integer getGoalDurationSec() {
        return goalDurationSec;
    }

    public void setGoalDurationSec(Integer goalDurationSec) {
        this.goalDurationSec = goalDurationSec;
    }

    public boolean getDistanceEnabled() {
        return distanceEnabled;
    }

    public void setDistanceEnabled(boolean distanceEnabled) {
        this.distanceEnabled = distanceEnabled;
    }

    public boolean getDurationEnabled() {
        return durationEnabled;
    }

    public void setDurationEnabled(boolean durationEnabled) {
        this.durationEnabled = durationEnabled;
    }

    public boolean getCaloriesEnabled() {
        return caloriesEnabled;
    }

    public void setCaloriesEnabled(boolean caloriesEnabled) {
        this.caloriesEnabled = caloriesEnabled;
    }

    public boolean getAvgPaceSpeedEnabled() {
        return avgPaceSpeedEnabled;
    }

    public void setAvgPaceSpeedEnabled(boolean avgPaceSpeedEnabled) {
        this.avgPaceSpeedEnabled = avgPaceSpeedEnabled;
    }

    public boolean getCurrPaceSpeedEnabled() {
        return currPaceSpeedEnabled;
    }

    public void setCurrPaceSpeedEnabled(boolean currPaceSpeedEnabled) {
        this.currPaceSpeedEnabled = currPaceSpeedEnabled;
    }

    public boolean getCurrCadenceEnabled() {
        return currCadenceEnabled;
    }

    public void setCurrCadenceEnabled(boolean currCadenceEnabled) {
        this.currCadenceEnabled = currCadenceEnabled;
    }

    public boolean getCurrStrideLengthEnabled() {
        return currStrideLengthEnabled;
    }

    public void setCurrStrideLengthEnabled(boolean currStrideLengthEnabled) {
        this.currStrideLengthEnabled = currStrideLengthEnabled;
    }

    public boolean getTimeOfDayEnabled() {
        return timeOfDayEnabled;
    }

    public void setTimeOfDayEnabled(boolean timeOfDayEnabled) {
        this.timeOfDayEnabled = timeOfDayEnabled;
    }

    public boolean getCurrentHeartRateEnabled() {
        return currentHeartRateEnabled;
    }

    public void setCurrentHeartRateEnabled(boolean currentHeartRateEnabled) {
        this.currentHeartRateEnabled = currentHeartRateEnabled;
    }

    public boolean getSplitsEnabled() {
        return splitsEnabled;
    }

    public void setSplitsEnabled(boolean splitsEnabled) {
        this.splitsEnabled = splitsEnabled;
    }

    public boolean getRecordEventsEnabled() {
        return recordEventsEnabled;
    }

    public void setRecordEventsEnabled(boolean recordEventsEnabled) {
        this.recordEventsEnabled = recordEventsEnabled;
    }
}
