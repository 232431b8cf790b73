/*
 * Singleton bridge between workouts and Google Fit through an injected GoogleApiClient. init
 * registers connection listeners and starts a settings read whose result sets the enabled flag.
 * connect proceeds only when enabled and not already connected or connecting, and disabling drops
 * a live connection. insertData turns a workout into a session insert request, adding only the
 * calories, distance and steps values that are present, and blocks up to 30 seconds on the result.
 * querySessionPastWeek reads the last week's sessions asynchronously. Connection failures are
 * reported on the event bus.
 */
package com.velvadex.android.sync.googlefit;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.velvadex.android.R;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.fit.FitSettings;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.GoogleClientConnectionFailEvent;
import com.velvadex.android.sync.mapper.ActivityMapper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.util.Convert;
import com.ua.zenvenix.workout.Workout;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manager for all Google Fit related actions
 * 
 */
@Singleton
public class GoogleFitManager {
	@Inject FitSettingsDao fitSettingsDao;
	@Inject GoogleApiClient client;
	@Inject EventBus eventBus;
    @Inject ActivityTypeManager activityTypeManager;
	@Inject FeatureChecker featureChecker;
	@Inject @ForApplication Context appContext;
    @Inject ActivityMapper activityMapper;

	/**
	 * Written by the settings task's onExecute and read in its onPostExecute; nothing else uses
	 * it.
	 */
	private FitSettings fitSettings;

	/**
	 * Stays false until the settings task finishes or setIsEnabled is called, so connect does
	 * nothing before then.
	 */
	private boolean isEnabled;
	
	public void init() {
		MmfLogger.debug("Google Fit - Initializing Google Fit Client");
		// Listeners are registered before any connect call so that connection success and failure
		// from the first attempt are observed.
		client.registerConnectionCallbacks(new MyConnectionCallBack());
		client.registerConnectionFailedListener(new MyConnectionFailListener());

		// The settings read is asynchronous, so isEnabled may still be false immediately after
		// init returns.
		new MyFitSettingsTask().execute();
	}
	
	public void connect() {
		// Skipping when connected or connecting avoids starting a second attempt while one is
		// already under way.
		if (isEnabled() && !client.isConnected() && !client.isConnecting()) {
			client.connect();
		}
	}

	public void disconnect() {
		if (client.isConnected()) {
			client.disconnect();
		}
	}

	public boolean isConnected() {
		return client.isConnected();
	}
	public void setIsEnabled(boolean isFitEnabled) {
		MmfLogger.debug("Google Fit - setting fit enabled to: " + isFitEnabled);
		this.isEnabled = isFitEnabled;
		// Disabling disconnects right away, but enabling does not connect; the caller has to call
		// connect afterwards.
		if (!isEnabled && client.isConnected()) {
			MmfLogger.debug("Google Fit - Disconnecting from fit");
			disconnect();
		}
	}
	
	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * Insert workout data to Google Fit.
	 * @param workout The Workout to add to the Google Fit data set.
	 * @return True if the workout is successfully added.
	 */
	public boolean insertData(Workout workout) {
		boolean success = false;
		// Without a live connection it returns false and sends nothing. With one, await blocks the
		// calling thread for up to 30 seconds, so this must run off the main thread.
		if(client.isConnected()) {
			// Create a session with metadata about the activity.
			com.google.android.gms.fitness.request.SessionInsertRequest session = createGoogleFitWorkoutData(workout);
			// Use Fit.SessionsApi to insert the session and insert the data exercise into the session.
			PendingResult<com.google.android.gms.common.api.Status> pendingResult =
					Fitness.SessionsApi.insertSession(client, session);
			// Wait for the request to complete.
			com.google.android.gms.common.api.Status status = pendingResult.await(30, TimeUnit.SECONDS);

			MmfLogger.debug("GoogleFitManager.insertData status=" + status.toString());
			// A timed-out await yields a non-success status, so the method also reports false in
			// that case.
			success = status.isSuccess();
		}
		return success;
	}

	/**
	 * Run an asynchronous query for sessions from all apps over the past week.
	 */
	public void querySessionPastWeek(ResultCallback<SessionReadResult> callbacks) {
		// Interval example: a call at 10:00 on a Wednesday reads from 10:00 on the previous
		// Wednesday to now, because adding -1 on WEEK_OF_MONTH moves the calendar back seven days.
		final Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		long endTime = cal.getTimeInMillis();
		cal.add(Calendar.WEEK_OF_MONTH, -1);
		long startTime = cal.getTimeInMillis();

		SessionReadRequest sessionReadRequest = new SessionReadRequest.Builder()
				.readSessionsFromAllApps()
				.read(DataType.TYPE_DISTANCE_DELTA)
				.read(DataType.TYPE_CALORIES_EXPENDED)
				.setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
				.build();

		PendingResult<SessionReadResult> queryPending = Fitness.SessionsApi.readSession(client, sessionReadRequest);
		// The result arrives later through the supplied callback; this method returns as soon as
		// the request is queued.
		queryPending.setResultCallback(callbacks);

	}

	/**
	 * Helper task for reading feature settings
	 */
	private class MyFitSettingsTask extends ExecutorTask<Void, Void, Void> {
		@Override
		protected Void onExecute(Void... voids) {
			// onExecute does the DAO read and onPostExecute applies it, so isEnabled only changes
			// once the read has finished.
			fitSettings = fitSettingsDao.getFitSettings();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void voids) {
			isEnabled = fitSettings.isFitEnabled();
		}
	}

	private class MyConnectionCallBack implements GoogleApiClient.ConnectionCallbacks {

		@Override
		public void onConnected(Bundle bundle) {
			MmfLogger.debug("Google Fit - Connected to Google Fit");
		}

		@Override
		public void onConnectionSuspended(int cause) {
			// Suspension is only logged; recovery is left to the client calling onConnected again.
			MmfLogger.debug("Google Fit - Connection has been suspended. Must wait for onConnected to be called to do something again");
		}
	}

	private class MyConnectionFailListener implements GoogleApiClient.OnConnectionFailedListener {

		@Override
		public void onConnectionFailed(ConnectionResult result) {
			MmfLogger.debug("Google Fit - Failed to connect to Google Fit");
			MmfLogger.debug("Error Code = " + Integer.toString(result.getErrorCode()));
			// Subscribers receive the ConnectionResult along with a fixed integer code, which lets
			// them react to the failure.
			eventBus.postAsync(new GoogleClientConnectionFailEvent(result, 64260));
		}
	}

    /**
     * Create Google Fit workout data.
     * Create a session with metadata about the activity
     */
    protected com.google.android.gms.fitness.request.SessionInsertRequest createGoogleFitWorkoutData(Workout workout) {
        long startTime = workout.getStartTime().getTime();
        // Elapsed time is in seconds and is scaled to ms. Example: start 1,000,000 ms plus 1800 s
        // gives end 2,800,000 ms.
        long endTime = startTime + workout.getAggregates().getElapsedTimeTotal().longValue()*1000L;
        // When elapsed time is zero or negative, end becomes start plus 60,000 ms, so the session
        // always ends after it starts.
        if(startTime >= endTime) {
            endTime = startTime + (60 * 1000);  // ms
        }

        // Can be null when the activity type fetch fails; that value goes straight into
        // setActivity.
        String fitnessActivity = convertToFitnessActivity(workout.getActivityTypeRef());

        //
        // Create a session.
        //
        Session session = new Session.Builder()
                .setIdentifier(workout.getRef().getHref())
                .setName(workout.getName())
                .setActivity(fitnessActivity)
                .setStartTime(startTime, TimeUnit.MILLISECONDS)
                .setEndTime(endTime, TimeUnit.MILLISECONDS)
                .build();

        SessionInsertRequest.Builder sessionInsertRequestBuilder = new SessionInsertRequest.Builder()
                .setSession(session);

        // Only add data sets for values that are present

        // Calories
        Double caloriesExpended =  Convert.joulesToCalories(workout.getAggregates().getMetabolicEnergyTotal());
        // Each metric gets its own raw data source and data set only when its value is non-null; a
        // workout with none of them produces a session with no data sets.
        if (caloriesExpended != null) {
            MmfLogger.debug("Google Fit - Adding Calorie Data.");
            // Create a data source
            DataSource dataSourceCaloriesExpended = new DataSource.Builder()
                    .setAppPackageName(appContext)
                    .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                    .setName(appContext.getString(R.string.calories))
                    .setType(DataSource.TYPE_RAW)
                    .build();
            DataSet caloriesExpendedDataSet = DataSet.create(dataSourceCaloriesExpended);
            // One data point covers the whole session interval and carries the total as a float.
            DataPoint point = caloriesExpendedDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).setFloatValues(caloriesExpended.floatValue());
            caloriesExpendedDataSet.add(point);
            sessionInsertRequestBuilder.addDataSet(caloriesExpendedDataSet);
        }
        // Distance
        Double distance = workout.getAggregates().getDistanceTotal();
        if (distance != null) {
            MmfLogger.debug("Google Fit - Adding Distance Data.");
            // Create a data source
            DataSource dataSourceDistance = new DataSource.Builder()
                    .setAppPackageName(appContext)
                    .setDataType(DataType.TYPE_DISTANCE_DELTA)
                    .setName(appContext.getString(R.string.distance))
                    .setType(DataSource.TYPE_RAW)
                    .build();
            DataSet distanceDeltaDataSet = DataSet.create(dataSourceDistance);
            // Distance is added as a single float total over the session interval, like calories.
            DataPoint point = distanceDeltaDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).setFloatValues(distance.floatValue());
            distanceDeltaDataSet.add(point);
            sessionInsertRequestBuilder.addDataSet(distanceDeltaDataSet);
        }
        // Steps
        Integer steps = workout.getAggregates().getStepsTotal();
        if (steps != null) {
            MmfLogger.debug("Google Fit - Adding Steps Data.");
            // Create a data source
            DataSource dataSourceSteps = new DataSource.Builder()
                    .setAppPackageName(appContext)
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setName(appContext.getString(R.string.steps))
                    .setType(DataSource.TYPE_RAW)
                    .build();
            DataSet stepsDeltaDataSet = DataSet.create(dataSourceSteps);
            // Steps use integer values, unlike calories and distance, which use float values.
            DataPoint point = stepsDeltaDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).setIntValues(steps);
            stepsDeltaDataSet.add(point);
            sessionInsertRequestBuilder.addDataSet(stepsDeltaDataSet);
        }


        return sessionInsertRequestBuilder.build();
    }

    /**
     * Maps activity type ref to a google fit activity string.
     */
    protected String convertToFitnessActivity(ActivityTypeRef activityTypeRef) {
        // Lookup order: the activity's own id, then its parent's id if it has a parent, then its
        // root's id, then "other". Example: an activity with no direct mapping whose parent is
        // mapped gets the parent's Fit activity.
        String answer = activityMapper.getGoogleFitActivityByActivityId(activityTypeRef.getId());
        if(answer == null) {
            try {
                ActivityType activityType = activityTypeManager.fetchActivityType(activityTypeRef);
                if(activityType.getParentRef() != null) {
                    answer = activityMapper.getGoogleFitActivityByActivityId(activityType.getParentRef().getId());
                }
                if(answer == null) {
                    answer = activityMapper.getGoogleFitActivityByActivityId(activityType.getRootRef().getId());
                }
                if(answer == null) {
                    answer = "other";
                }
            } catch (UaException e) {
                MmfLogger.error("Error fetching activity type", e);
                // A fetch error returns null rather than "other", so only a fetched type with no
                // mapping falls back to "other".
                answer = null;
            }
        }
        return answer;
    }

}
