/*
 * Sets up the jobs database as a singleton. The constructor builds an open helper from the file
 * name and version that its own overrides return, then a pending-jobs DAO that the helper calls
 * back into. Creating a new database runs the upgrade path from version 0, so a new install and a
 * later upgrade follow one route, and that route hands all table setup to the DAO.
 */
package com.velvadex.android.dal.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.AbstractDatabase;
import com.velvadex.android.dal.AbstractDatabaseOpenHelper;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The database of background jobs (file jobs.db).
 */
@Singleton
public class JobDatabase extends AbstractDatabase {
    protected static final String DATABASE_NAME = "jobs.db";
    protected static final int DATABASE_VERSION = 1;

    private final JobDatabaseHelper helper;
    private final PendingJobsDao pendingJobsDao;

    @Inject
    public JobDatabase(@ForApplication Context context) {
        // The inner helper reads pendingJobsDao from this instance only when its callbacks run, so
        // assigning the DAO on the next line is enough as long as nothing opens the database
        // inside this constructor.
        helper = new JobDatabaseHelper(context, getDatabaseFilename(), getDatabaseVersion());
        pendingJobsDao = new PendingJobsDao();
    }

    @Override
    protected String getDatabaseFilename() {
        return DATABASE_NAME;
    }

    @Override
    protected int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    public PendingJobsDao getPendingJobsDao() {
        return pendingJobsDao;
    }

    protected class JobDatabaseHelper extends AbstractDatabaseOpenHelper {

        public JobDatabaseHelper(Context context, String databaseName, int databaseVersion) {
            super(context, databaseName, null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
            // A new database is treated as an upgrade from version 0 to the current one, so every
            // table is set up in onUpgrade alone.
            onUpgrade(sqliteDatabase, connectionSource, 0, DATABASE_VERSION);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            pendingJobsDao.onUpgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);
        }
    }
}
