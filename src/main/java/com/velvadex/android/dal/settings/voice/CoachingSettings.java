/*
 * Stores the coaching goal as one ORMLite row that the voice settings row links to. A new row asks
 * for a pace goal told by spoken text and leaves every numeric goal null. The type decides which
 * of the numeric fields matters.
 */
package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The coaching goal of a recording (distance, duration, pace, speed, intervals or training plan) and how it is told.
 */
@DatabaseTable(tableName = "coachingSettings")
public class CoachingSettings {
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Saved as the constant's name rather than its position, so reordering constants keeps stored
     * rows intact, but renaming one changes which constant older rows match.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private Type type = Type.GOAL_PACE;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    private AudioType audioType = AudioType.TTS;

    /**
     * The numeric fields are boxed so a row can leave them null; a caller must check for null
     * before unboxing them.
     */
    @DatabaseField()
    private Integer frequencySec;

    @DatabaseField()
    private Double goalDistanceMeters;

    @DatabaseField()
    private Integer goalDurationSec;

    @DatabaseField()
    private Double goalSpeedMetersPerSecond;

    @DatabaseField()
    private Integer intervalOnSec;

    @DatabaseField()
    private Integer intervalOffSec;

    public CoachingSettings() {
    }

    public Type getType() {
        return type;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public Integer getFrequencySec() {
        return frequencySec;
    }

    public Double getGoalDistanceMeters() {
        return goalDistanceMeters;
    }

    public Integer getGoalDurationSec() {
        return goalDurationSec;
    }

    public Double getGoalSpeedMetersPerSecond() {
        return goalSpeedMetersPerSecond;
    }

    public Integer getIntervalOnSec() {
        return intervalOnSec;
    }

    public Integer getIntervalOffSec() {
        return intervalOffSec;
    }

    /**
     * getDisplayName returns the lowercase key given beside each constant, e.g. GOAL_PACE gives
     * goal_pace, while the type column stores the constant name itself.
     */
    public enum Type {
        GOAL_DISTANCE("goal_distance"),
        GOAL_DURATION("goal_duration"),
        GOAL_PACE("goal_pace"),
        GOAL_SPEED("goal_speed"),
        INTERVAL_DURATION("interval_duration"),
        GOAL_TRAINING_PLAN("goal_training_plan");

        private final String displayName;

        Type(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
