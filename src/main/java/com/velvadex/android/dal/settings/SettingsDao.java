package com.velvadex.android.dal.settings;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Base of the settings DAOs: each settings table holds one row, created with defaults on first read.
 */
public abstract class SettingsDao<T> {
    protected final RuntimeExceptionDao<T, Long> orm;
    private final Class<T> settingsClass;

    protected SettingsDao(RuntimeExceptionDao<T, Long> orm, Class<T> settingsClass) {
        this.orm = orm;
        this.settingsClass = settingsClass;
    }

    /**
     * Creates the table if the database does not have it yet.
     */
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        createTable(connectionSource, settingsClass);
    }

    protected static void createTable(ConnectionSource connectionSource, Class<?> cls) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, cls);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not create the table of " + cls.getSimpleName(), e);
        }
    }

    /**
     * @return the settings row, created with its defaults if there is none
     */
    protected synchronized T getOrCreate() {
        List<T> rows = orm.queryForAll();
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        try {
            T settings = settingsClass.newInstance();
            orm.create(settings);
            return settings;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Could not create " + settingsClass.getSimpleName(), e);
        }
    }

    public void save(T settings) {
        orm.createOrUpdate(settings);
    }
}
