/*
 * Runs single lookups against WorkoutDatabase as Retriever tasks and turns their results into
 * callback calls. Each method starts its task at once and returns it to the caller. A missing
 * workout info is reported as ERROR_NOT_FOUND. Any exception that reaches the retriever's onError
 * is reported as ERROR_DATABASE.
 */
package com.velvadex.android.dal.workouts;

import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads local workouts from the workout database in the background.
 */
@Singleton
public class WorkoutManager {
    /**
     * Passed to onDataError as the response code, in place of a status from the network.
     */
    public static final int ERROR_NOT_FOUND = 404;
    public static final int ERROR_DATABASE = 500;

    public interface WorkoutInfoCallback {
        void onDataReceived(WorkoutInfo data);

        void onDataError(int responseCode);
    }

    public interface RecordTimeSeriesListCallback {
        void onDataReceived(TimeSeriesResponse data);

        void onDataError(int responseCode);
    }

    @Inject
    WorkoutDatabase workoutDatabase;

    @Inject
    public WorkoutManager() {
    }

    /**
     * Loads the workout info with the given local id; a missing one is reported as ERROR_NOT_FOUND.
     */
    public Retriever<Void, Void, WorkoutInfo> getWorkoutInfoByLocalId(final String localId, final WorkoutInfoCallback callback) {
        Retriever<Void, Void, WorkoutInfo> retriever = new Retriever<Void, Void, WorkoutInfo>() {
            @Override
            protected WorkoutInfo onExecute(Void... params) {
                return workoutDatabase.getWorkoutInfoByLocalId(localId);
            }

            @Override
            protected void onRetrieved(WorkoutInfo workoutInfo) {
                // A lookup that finds no row returns null instead of throwing, so a miss is kept
                // apart here from a database failure, which arrives through onError.
                if (workoutInfo != null) {
                    callback.onDataReceived(workoutInfo);
                } else {
                    callback.onDataError(ERROR_NOT_FOUND);
                }
            }

            @Override
            protected void onError(Exception e) {
                // The exception itself is not passed on; callers only see the code.
                callback.onDataError(ERROR_DATABASE);
            }
        };
        retriever.execute();
        return retriever;
    }

    /**
     * Loads the time series stored under the given local id.
     */
    public Retriever<Void, Void, TimeSeriesResponse> getRecordTimeSeries(final String localId,
                                                                          final RecordTimeSeriesListCallback callback) {
        Retriever<Void, Void, TimeSeriesResponse> retriever = new Retriever<Void, Void, TimeSeriesResponse>() {
            @Override
            protected TimeSeriesResponse onExecute(Void... params) {
                // There is no not-found case here: a local id with no samples gives a response
                // holding an empty list.
                return new TimeSeriesResponse(localId, workoutDatabase.getTimeSeries(localId));
            }

            @Override
            protected void onRetrieved(TimeSeriesResponse response) {
                callback.onDataReceived(response);
            }

            @Override
            protected void onError(Exception e) {
                callback.onDataError(ERROR_DATABASE);
            }
        };
        retriever.execute();
        return retriever;
    }
}
