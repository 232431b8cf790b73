/*
 * One-row ORMLite table with the map switch for points of interest.
 */
package com.velvadex.android.dal.settings.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether points of interest are shown on the map.
 */
@DatabaseTable(tableName = "poiSettings")
public class PoiSettings {
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Starts true, and the DAO builds its first row from the no-argument constructor, so points
     * show until the user turns them off.
     */
    @DatabaseField()
    private boolean poiEnabled = true;

    public PoiSettings() {
    }

    public boolean isPoiEnabled() {
        return poiEnabled;
    }

    public void setIsPoiEnabled(boolean poiEnabled) {
        this.poiEnabled = poiEnabled;
    }
}
