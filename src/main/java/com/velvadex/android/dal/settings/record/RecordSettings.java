/*
 * One-row ORMLite table for the record screen; a new row has the screen-on flag false and no start
 * delay.
 */
package com.velvadex.android.dal.settings.record;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Record screen settings: keep the screen on, and the delay before a recording starts.
 */
@DatabaseTable(tableName = "recordSettings")
public class RecordSettings {
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField()
    private boolean screenOn;

    /**
     * Held in milliseconds. RecordStartDelay.fromMillis maps it back to a choice, and any value
     * that is not one of the listed delays reads as OFF, as does the 0 of a new row.
     */
    @DatabaseField()
    private long delayStartMs;

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public long getDelayStartMs() {
        return delayStartMs;
    }

    public void setDelayStartMs(long delayStartMs) {
        this.delayStartMs = delayStartMs;
    }
}
