/*
 * Ties the pedometer row type to the shared settings base, which supplies table creation on
 * upgrade, get-or-create and save.
 */
package com.velvadex.android.dal.settings.sensor;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.velvadex.android.dal.settings.SettingsDao;

/**
 * Keeps the sensor (pedometer) settings table.
 */
public class SensorSettingsDao extends SettingsDao<PedometerSettings> {

    public SensorSettingsDao(RuntimeExceptionDao<PedometerSettings, Long> orm) {
        super(orm, PedometerSettings.class);
    }
}
