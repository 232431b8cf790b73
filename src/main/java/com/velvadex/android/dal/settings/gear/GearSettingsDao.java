/*
 * Binds the gear row type to the shared settings base, which creates its table on upgrade and
 * supplies save.
 */
package com.velvadex.android.dal.settings.gear;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.velvadex.android.dal.settings.SettingsDao;

/**
 * Keeps the gear settings table.
 */
public class GearSettingsDao extends SettingsDao<GearSettings> {

    public GearSettingsDao(RuntimeExceptionDao<GearSettings, Long> orm) {
        super(orm, GearSettings.class);
    }
}
