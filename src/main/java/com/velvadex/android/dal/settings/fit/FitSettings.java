/*
 * One-row ORMLite table holding the Google Fit switch; a new row has it false, so it stays off
 * until setIsFitEnabled is called and the row is saved.
 */
package com.velvadex.android.dal.settings.fit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether workouts are sent to Google Fit.
 */
@DatabaseTable(tableName = "fitSettings")
public class FitSettings {
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField()
    private boolean fitEnabled;

    public boolean isFitEnabled() {
        return fitEnabled;
    }

    public void setIsFitEnabled(boolean fitEnabled) {
        this.fitEnabled = fitEnabled;
    }
}
