/*
 * Two flags for the show-all-data row, both false until set: whether the record is equipped, and
 * whether the view-more-data button appears.
 */
package com.velvadex.android.workout.model;

public class WorkoutDetailShowAllDataModel {

    private boolean isRecordEquipped;
    private boolean shouldShowViewMoreDataButton;

    public boolean isRecordEquipped() {
        return isRecordEquipped;
    }

    public void setRecordEquipped(boolean recordEquipped) {
        isRecordEquipped = recordEquipped;
    }

    public boolean shouldShowViewMoreDataButton() {
        return shouldShowViewMoreDataButton;
    }

    public void setShouldShowViewMoreDataButton(boolean shouldShowViewMoreDataButton) {
        this.shouldShowViewMoreDataButton = shouldShowViewMoreDataButton;
    }
}
