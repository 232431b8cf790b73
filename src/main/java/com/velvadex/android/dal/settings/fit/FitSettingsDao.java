/*
 * Returns the single Fit settings row through the shared get-or-create path, so the first read
 * inserts a row with the switch off.
 */
package com.velvadex.android.dal.settings.fit;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.velvadex.android.dal.settings.SettingsDao;

/**
 * Reads and saves the Google Fit settings.
 */
public class FitSettingsDao extends SettingsDao<FitSettings> {

    public FitSettingsDao(RuntimeExceptionDao<FitSettings, Long> orm) {
        super(orm, FitSettings.class);
    }

    public FitSettings getFitSettings() {
        return getOrCreate();
    }
}
