/*
 * Mutable holder for a workout detail header: the workout, its activity type and privacy level,
 * whether it is record-equipped, whether it is the user's own workout, and a sync note's
 * visibility, text and color. The setters for workout, equipped flag, activity type and privacy
 * return this so they can be chained, while the sync-note and user-workout setters return void and
 * need separate statements.
 */
package com.velvadex.android.workout.model;

import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.workout.Workout;

public class WorkoutDetailHeaderModel {

    private Privacy.Level privacyLevel;
    private Workout workout;
    private boolean isRecordEquipped;
    private ActivityType activityType;
    private boolean showSyncNote;
    private String syncText;
    private int syncNoteColor;
    private boolean isUserWorkout;

    public Workout getWorkout() {
        return workout;
    }

    /**
     * Returns this model for chaining, as in new
     * WorkoutDetailHeaderModel().setWorkout(w).setActivityType(t).
     */
    public WorkoutDetailHeaderModel setWorkout(Workout workout) {
        this.workout = workout;
        return this;
    }

    public boolean isRecordEquipped() {
        return isRecordEquipped;
    }

    public WorkoutDetailHeaderModel setRecordEquipped(boolean recordEquipped) {
        isRecordEquipped = recordEquipped;
        return this;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public WorkoutDetailHeaderModel setActivityType(ActivityType activityType) {
        this.activityType = activityType;
        return this;
    }

    public Privacy.Level getPrivacyLevel() {
        return privacyLevel;
    }

    public WorkoutDetailHeaderModel setPrivacyLevel(Privacy.Level privacyLevel) {
        this.privacyLevel = privacyLevel;
        return this;
    }

    public boolean showSyncNote() {
        return showSyncNote;
    }

    /**
     * Returns void, unlike the first four setters, so it cannot sit in the middle of a setter
     * chain.
     */
    public void setShowSyncNote(boolean showSyncNote) {
        this.showSyncNote = showSyncNote;
    }

    public String getSyncText() {
        return syncText;
    }

    public void setSyncText(String syncText) {
        this.syncText = syncText;
    }

    public int getSyncNoteColor() {
        return syncNoteColor;
    }

    public void setSyncNoteColor(int syncNoteColor) {
        this.syncNoteColor = syncNoteColor;
    }

    public boolean isUserWorkout() {
        return isUserWorkout;
    }

    public void setUserWorkout(boolean userWorkout) {
        isUserWorkout = userWorkout;
    }
}
