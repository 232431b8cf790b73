/*
 * One-row ORMLite table whose row carries only its generated id.
 */
package com.velvadex.android.dal.settings.gear;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The gear settings row.
 */
@DatabaseTable(tableName = "gearSettings")
public class GearSettings {
    @DatabaseField(generatedId = true)
    private long id;
}
