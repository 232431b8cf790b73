/*
 * Holds the notes text, a has-notes flag and the stat items for the stats section of a workout
 * detail screen.
 */
package com.velvadex.android.workout.model;

import com.velvadex.android.stats.StatItem;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDetailStatsModel {

    private String workoutNotes;
    private final List<StatItem> statItemList = new ArrayList<>();
    /**
     * Set on its own, apart from workoutNotes; nothing here keeps the two in step.
     */
    private boolean hasNotes;

    public String getWorkoutNotes() {
        return workoutNotes;
    }

    public void setWorkoutNotes(String workoutNotes) {
        this.workoutNotes = workoutNotes;
    }

    public List<StatItem> getStatItemList() {
        return statItemList;
    }

    /**
     * Clears the owned final list, then copies in the given elements, so later edits to the
     * argument don't reach this model.
     */
    public void setStatItemList(List<StatItem> statItemList) {
        this.statItemList.clear();
        this.statItemList.addAll(statItemList);
    }

    public boolean hasNotes() {
        return hasNotes;
    }

    public void setHasNotes(boolean hasNotes) {
        this.hasNotes = hasNotes;
    }
}
