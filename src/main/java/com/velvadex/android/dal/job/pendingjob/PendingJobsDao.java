/*
 * Creates the pending-jobs table when the jobs database is made or upgraded, whatever the version
 * numbers are, and rethrows a SQL failure as an IllegalStateException.
 */
package com.velvadex.android.dal.job.pendingjob;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Keeps the table of pending background jobs.
 */
public class PendingJobsDao {
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Creation is skipped when the table already exists, so repeated upgrades keep the
            // table and its rows.
            TableUtils.createTableIfNotExists(connectionSource, PendingJob.class);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not create the pending jobs table.", e);
        }
    }
}
