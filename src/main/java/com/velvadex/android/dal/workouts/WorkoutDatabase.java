/*
 * Holds the ORMLite DAOs for workout infos, pending workouts and time series over one SQLite
 * helper, and offers the reads and writes that the managers use. A workout's local id ties the
 * three tables together: it is the info's unique key, the pending workout's reference key and the
 * column that groups the samples. savePendingWorkout runs all of its steps in one transaction,
 * while every other method acts on its own. Query-builder failures come out as
 * IllegalStateException, and the runtime DAOs throw ORMLite's unchecked exceptions instead of
 * SQLException.
 */
package com.velvadex.android.dal.workouts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.AbstractDatabase;
import com.velvadex.android.dal.AbstractDatabaseOpenHelper;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The database of local workouts (file workouts.db): their infos, their time series and the workouts
 * waiting for upload.
 */
@Singleton
public class WorkoutDatabase extends AbstractDatabase {
    protected static final String DATABASE_NAME = "workouts.db";
    /**
     * onUpgrade only creates tables that are missing, so raising this version adds new tables but
     * leaves the columns of existing ones as they are.
     */
    protected static final int DATABASE_VERSION = 1;

    private final WorkoutDatabaseHelper helper;
    private final RuntimeExceptionDao<WorkoutInfo, Long> workoutInfoDao;
    private final RuntimeExceptionDao<PendingWorkout, Long> pendingWorkoutDao;
    private final RuntimeExceptionDao<TimeSeries, Long> timeSeriesDao;

    @Inject
    public WorkoutDatabase(@ForApplication Context context) {
        // The helper has to exist before the DAOs, because each DAO is obtained from it.
        helper = new WorkoutDatabaseHelper(context, getDatabaseFilename(), getDatabaseVersion());
        workoutInfoDao = helper.getRuntimeExceptionDao(WorkoutInfo.class);
        pendingWorkoutDao = helper.getRuntimeExceptionDao(PendingWorkout.class);
        timeSeriesDao = helper.getRuntimeExceptionDao(TimeSeries.class);
    }

    @Override
    protected String getDatabaseFilename() {
        return DATABASE_NAME;
    }

    @Override
    protected int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    /**
     * Saves a workout waiting for upload with its workout info and the info's time series, all or
     * nothing.
     */
    public void savePendingWorkout(final PendingWorkout pendingWorkout, final WorkoutInfo workoutInfo) throws SQLException {
        TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() {
                // The info is saved first so that the pending row's foreign column gets the info's
                // generated id. The old samples for the local id are deleted before the new ones
                // are inserted, so saving again does not double them. A null sample list leaves
                // the stored samples untouched. Any failure rolls back every step.
                saveWorkoutInfo(workoutInfo);
                if (workoutInfo.getTimeSeries() != null) {
                    deleteTimeSeries(workoutInfo.getLocalId());
                    for (TimeSeries timeSeries : workoutInfo.getTimeSeries()) {
                        timeSeriesDao.create(timeSeries);
                    }
                }
                // setWorkoutInfo also resets the reference key to the info's local id, which keeps
                // the unique key in step with the info just saved.
                pendingWorkout.setWorkoutInfo(workoutInfo);
                pendingWorkoutDao.createOrUpdate(pendingWorkout);
                return null;
            }
        });
    }

    /**
     * Saves the changes of a pending workout (its flags and photos).
     */
    public void savePendingSave(PendingWorkout pendingWorkout) {
        pendingWorkoutDao.createOrUpdate(pendingWorkout);
    }

    public void deletePendingWorkout(PendingWorkout pendingWorkout) {
        pendingWorkoutDao.delete(pendingWorkout);
    }

    public void deleteAllPendingWorkouts() {
        // All rows are read and then deleted in one call, including rows marked with a fatal
        // error.
        pendingWorkoutDao.delete(pendingWorkoutDao.queryForAll());
    }

    /**
     * @return the pending workouts that may still be uploaded (no fatal error), oldest first
     */
    public List<PendingWorkout> getReadyPendingWorkouts() {
        try {
            // Generated ids grow with each insert, so ascending id is the insertion order.
            return pendingWorkoutDao.queryBuilder().orderBy("id", true)
                    .where().eq(PendingWorkout.COLUMN_FATAL_ERROR, false).query();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the pending workouts.", e);
        }
    }

    public long getReadyPendingWorkoutCount() {
        try {
            return pendingWorkoutDao.queryBuilder().where().eq(PendingWorkout.COLUMN_FATAL_ERROR, false).countOf();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not count the pending workouts.", e);
        }
    }

    public PendingWorkout getPendingWorkoutByReferenceKey(String referenceKey) {
        // The reference key is unique, so at most one row matches, and an unknown key gives null
        // rather than an exception.
        List<PendingWorkout> found = pendingWorkoutDao.queryForEq(PendingWorkout.COLUMN_REFERENCE_KEY, referenceKey);
        return found.isEmpty() ? null : found.get(0);
    }

    public WorkoutInfo getWorkoutInfoByLocalId(String localId) {
        List<WorkoutInfo> found = workoutInfoDao.queryForEq(WorkoutInfo.COLUMN_LOCAL_ID, localId);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Saves a workout info, replacing the stored one with the same local id.
     */
    public void saveWorkoutInfo(WorkoutInfo workoutInfo) {
        // createOrUpdate goes by the generated id. A newly built info with id 0 and an existing
        // local id would therefore be inserted as a second row and break the unique local id, so
        // the stored row is deleted first unless it is this very instance.
        WorkoutInfo stored = getWorkoutInfoByLocalId(workoutInfo.getLocalId());
        if (stored != null && stored != workoutInfo) {
            workoutInfoDao.delete(stored);
        }
        workoutInfoDao.createOrUpdate(workoutInfo);
    }

    public void updateWorkoutInfo(WorkoutInfo workoutInfo) {
        // Unlike saveWorkoutInfo, this goes only by the generated id and does not look up the
        // local id first.
        workoutInfoDao.createOrUpdate(workoutInfo);
    }

    /**
     * Deletes a workout info and its time series.
     */
    public void deleteWorkoutInfo(WorkoutInfo workoutInfo) {
        // The samples are deleted by local id first, then the info row by its id. Pending workouts
        // that point at the info are left as they are.
        deleteTimeSeries(workoutInfo.getLocalId());
        workoutInfoDao.delete(workoutInfo);
    }

    /**
     * @return the time series of a workout ordered by time offset
     */
    public List<TimeSeries> getTimeSeries(String localId) {
        try {
            // Samples are found through the local id column, not through a foreign key, so they
            // can be read without loading the info.
            return timeSeriesDao.queryBuilder().orderBy(TimeSeries.COLUMN_TIME_OFFSET, true)
                    .where().eq(TimeSeries.COLUMN_LOCAL_ID, localId).query();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the time series of " + localId, e);
        }
    }

    public void deleteTimeSeries(String localId) {
        timeSeriesDao.delete(timeSeriesDao.queryForEq(TimeSeries.COLUMN_LOCAL_ID, localId));
    }

    protected class WorkoutDatabaseHelper extends AbstractDatabaseOpenHelper {

        public WorkoutDatabaseHelper(Context context, String databaseName, int databaseVersion) {
            super(context, databaseName, null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
            // A new database runs the same table creation as an upgrade from version 0, so both
            // paths share one set of steps.
            onUpgrade(sqliteDatabase, connectionSource, 0, DATABASE_VERSION);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            try {
                // WorkoutInfo is created before PendingWorkout, whose foreign column refers to it.
                // Each table is created only when it is missing, so running this again on upgrade
                // keeps the existing rows.
                TableUtils.createTableIfNotExists(connectionSource, WorkoutInfo.class);
                TableUtils.createTableIfNotExists(connectionSource, TimeSeries.class);
                TableUtils.createTableIfNotExists(connectionSource, PendingWorkout.class);
            } catch (SQLException e) {
                throw new IllegalStateException("Could not create the workout tables.", e);
            }
        }
    }
}
