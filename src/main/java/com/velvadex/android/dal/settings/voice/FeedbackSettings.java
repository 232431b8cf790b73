/*
 * Holds the voice feedback choices as one ORMLite row that the voice settings row links to. A new
 * row triggers feedback by duration with a 300-second goal, speaks distance and duration, and has
 * every other item off, while the goal distance starts null. Every flag is a boxed Boolean, so its
 * column may hold null, and each flag has its own getter and setter pair. Changes made through the
 * setters stay in the object until the row is written through VoiceSettingsDao.
 */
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

    /**
     * Stored as the constant's name. Under the DURATION default the 300-second goal is the
     * trigger; switching to DISTANCE leaves the distance goal null until a value is set.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private FeedbackType type = FeedbackType.DURATION;

    /**
     * Null in a new row; the boxed type lets a row hold no distance goal at all.
     */
    @DatabaseField()
    private Double goalDistanceMeters;

    /**
     * In seconds, so the default of 300 is five minutes between announcements while the type is
     * DURATION.
     */
    @DatabaseField()
    private Integer goalDurationSec = 300;

    /**
     * Distance and duration are the only items on in a new row; every flag below starts false.
     */
    @DatabaseField()
    private Boolean distanceEnabled = true;

    @DatabaseField()
    private Boolean durationEnabled = true;

    /**
     * A flag read back as null throws a NullPointerException if a caller assigns it to a plain
     * boolean, so callers must check before unboxing.
     */
    @DatabaseField()
    private Boolean caloriesEnabled = false;

    @DatabaseField()
    private Boolean avgPaceSpeedEnabled = false;

    @DatabaseField()
    private Boolean currPaceSpeedEnabled = false;

    @DatabaseField()
    private Boolean currCadenceEnabled = false;

    @DatabaseField()
    private Boolean currStrideLengthEnabled = false;

    @DatabaseField()
    private Boolean timeOfDayEnabled = false;

    @DatabaseField()
    private Boolean currentHeartRateEnabled = false;

    @DatabaseField()
    private Boolean splitsEnabled = false;

    @DatabaseField()
    private Boolean recordEventsEnabled = false;

    /**
     * No-argument constructor used by ORMLite and by VoiceSettingsDao, which builds a new row from
     * it, so the defaults above are what a first row holds.
     */
    public FeedbackSettings() {
    }

    public FeedbackType getType() {
        return type;
    }

    /**
     * Changes only this object; the stored row changes when the object is passed to
     * VoiceSettingsDao.save.
     */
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

    public Boolean getDistanceEnabled() {
        return distanceEnabled;
    }

    public void setDistanceEnabled(Boolean distanceEnabled) {
        this.distanceEnabled = distanceEnabled;
    }

    public Boolean getDurationEnabled() {
        return durationEnabled;
    }

    public void setDurationEnabled(Boolean durationEnabled) {
        this.durationEnabled = durationEnabled;
    }

    public Boolean getCaloriesEnabled() {
        return caloriesEnabled;
    }

    public void setCaloriesEnabled(Boolean caloriesEnabled) {
        this.caloriesEnabled = caloriesEnabled;
    }

    public Boolean getAvgPaceSpeedEnabled() {
        return avgPaceSpeedEnabled;
    }

    public void setAvgPaceSpeedEnabled(Boolean avgPaceSpeedEnabled) {
        this.avgPaceSpeedEnabled = avgPaceSpeedEnabled;
    }

    public Boolean getCurrPaceSpeedEnabled() {
        return currPaceSpeedEnabled;
    }

    public void setCurrPaceSpeedEnabled(Boolean currPaceSpeedEnabled) {
        this.currPaceSpeedEnabled = currPaceSpeedEnabled;
    }

    public Boolean getCurrCadenceEnabled() {
        return currCadenceEnabled;
    }

    public void setCurrCadenceEnabled(Boolean currCadenceEnabled) {
        this.currCadenceEnabled = currCadenceEnabled;
    }

    public Boolean getCurrStrideLengthEnabled() {
        return currStrideLengthEnabled;
    }

    public void setCurrStrideLengthEnabled(Boolean currStrideLengthEnabled) {
        this.currStrideLengthEnabled = currStrideLengthEnabled;
    }

    public Boolean getTimeOfDayEnabled() {
        return timeOfDayEnabled;
    }

    public void setTimeOfDayEnabled(Boolean timeOfDayEnabled) {
        this.timeOfDayEnabled = timeOfDayEnabled;
    }

    public Boolean getCurrentHeartRateEnabled() {
        return currentHeartRateEnabled;
    }

    public void setCurrentHeartRateEnabled(Boolean currentHeartRateEnabled) {
        this.currentHeartRateEnabled = currentHeartRateEnabled;
    }

    public Boolean getSplitsEnabled() {
        return splitsEnabled;
    }

    public void setSplitsEnabled(Boolean splitsEnabled) {
        this.splitsEnabled = splitsEnabled;
    }

    public Boolean getRecordEventsEnabled() {
        return recordEventsEnabled;
    }

    public void setRecordEventsEnabled(Boolean recordEventsEnabled) {
        this.recordEventsEnabled = recordEventsEnabled;
    }
}
