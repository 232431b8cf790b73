/*
 * Returns the single points-of-interest settings row through the shared get-or-create path; the
 * first read stores a new row with points shown.
 */
package com.velvadex.android.dal.settings.poi;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.settings.SettingsDao;

/**
 * Reads and saves the points-of-interest settings.
 */
public class PoiSettingsDao extends SettingsDao<PoiSettings> {

    public PoiSettingsDao(RuntimeExceptionDao<PoiSettings, Long> orm, AppConfig appConfig) {
        super(orm, PoiSettings.class);
    }

    public PoiSettings getPoiSettings() {
        return getOrCreate();
    }
}
