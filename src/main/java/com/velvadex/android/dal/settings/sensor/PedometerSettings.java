/*
 * ORMLite entity for a one-row table whose only column is the generated id.
 */
package com.velvadex.android.dal.settings.sensor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The pedometer sensor settings row.
 */
@DatabaseTable(tableName = "pedometerSettings")
public class PedometerSettings {
    @DatabaseField(generatedId = true)
    private long id;
}
