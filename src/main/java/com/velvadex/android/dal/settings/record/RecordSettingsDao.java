/*
 * Returns the single record settings row through the shared get-or-create path, so the first read
 * inserts one with the screen-on flag off and a zero delay.
 */
package com.velvadex.android.dal.settings.record;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.velvadex.android.dal.settings.SettingsDao;
import com.velvadex.android.event.EventBus;

/**
 * Reads and saves the record screen settings.
 */
public class RecordSettingsDao extends SettingsDao<RecordSettings> {

    public RecordSettingsDao(RuntimeExceptionDao<RecordSettings, Long> orm, EventBus eventBus) {
        super(orm, RecordSettings.class);
    }

    public RecordSettings getRecordSettings() {
        return getOrCreate();
    }
}
