/*
 * Records a workout from location fixes on a map screen that can also show a route to follow.
 * onViewCreatedSafe binds the map, an optional route and the buttons. onStartSafe starts GPS and
 * subscribes to the event bus, and each RawLocationEvent is appended to fixes while the timer runs
 * unpaused. Start resets the track and starts the timer and RecordService. Stop ends the timer and
 * hands a copy of the fixes to FinishTask, which builds a FinishedWorkout in the background. Save
 * or Discard then consumes that result. While a workout is recording, the bus subscription and GPS
 * outlive onStop, so fixes keep arriving in the background until onDestroyViewSafe.
 */
package com.velvadex.android.activity.record;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.RecordEventAnalyticsManager;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesBuilder;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.record.RecordNotificationManager;
import com.velvadex.android.record.RecordService;
import com.velvadex.android.record.RecordSettingsFragment;
import com.velvadex.android.record.popups.CommunityMetricsPopup;
import com.velvadex.android.record.popups.PlusAppDeprecationPopup;
import com.velvadex.android.record.popups.PopupAddedEvent;
import com.velvadex.android.record.popups.RecordFragmentPopup;
import com.velvadex.android.workout.MapDetailsController;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.workout.Workout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The record screen (the home): map with position and track, Start / Pause / Stop; a route in the
 * args is drawn to follow.
 */
public class RecordFragment extends BaseFragment {
    /**
     * Written by createArgs(EntityRef) and read back in onViewCreatedSafe.
     */
    private static final String ARG_ROUTE_REF = "routeRef";

    @Inject MapController mapController;
    /**
     * Draws the route from the arguments onto the same mapController the track uses.
     */
    @Inject MapDetailsController routeController;
    @Inject PermissionsManager permissionsManager;
    @Inject com.velvadex.android.sensor.gps.LocationManager locationManager;
    @Inject RecordTimer recordTimer;
    @Inject RecordNotificationManager recordNotificationManager;
    @Inject RecordEventAnalyticsManager recordAnalytics;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject WorkoutConverter workoutConverter;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject WorkoutNameFormat workoutNameFormat;
    @Inject PlusAppDeprecationPopup plusAppDeprecationPopup;
    @Inject CommunityMetricsPopup communityMetricsPopup;

    /**
     * Fixes recorded since the last Start; cleared by start() and copied, not handed over, by
     * stop().
     */
    private final List<Location> fixes = new ArrayList<>();
    /**
     * Guards against double registration or unregistration, since the subscription can survive
     * onStop while recording.
     */
    private boolean busRegistered;
    /**
     * Wall-clock milliseconds at Start; becomes the workout start and the base for each sample's
     * time offset.
     */
    private long startTime;
    private Button pauseButton;
    private View finishView;
    private EditText nameText;
    /**
     * Non-null only between FinishTask's result and Save or Discard; while set, the finish view
     * shows and Start is hidden.
     */
    private FinishedWorkout finished;

    public static Bundle createArgs() {
        return new Bundle();
    }

    public static Bundle createArgs(EntityRef routeRef) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ROUTE_REF, routeRef);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "record";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        mapController.setMapView((MapView) view.findViewById(R.id.record_map)).onCreate(savedInstanceState);
        // Without arguments or without a route ref, no route is drawn.
        EntityRef routeRef = getArguments() != null ? (EntityRef) getArguments().getParcelable(ARG_ROUTE_REF) : null;
        if (routeRef != null) {
            // A fresh RouteRef is built from the passed ref's id alone.
            routeController.setMapController(mapController).setRouteRef(RouteRef.getBuilder().setId(routeRef.getId()).build());
        }
        pauseButton = (Button) view.findViewById(R.id.record_pause);
        finishView = view.findViewById(R.id.record_finish);
        nameText = (EditText) view.findViewById(R.id.record_workout_name);
        view.findViewById(R.id.record_start).setOnClickListener(v -> start());
        pauseButton.setOnClickListener(v -> pauseOrResume());
        view.findViewById(R.id.record_stop).setOnClickListener(v -> stop());
        view.findViewById(R.id.record_save).setOnClickListener(v -> save());
        view.findViewById(R.id.record_discard).setOnClickListener(v -> discard());
        view.findViewById(R.id.record_settings).setOnClickListener(
                v -> getHostActivity().show(RecordSettingsFragment.class, RecordSettingsFragment.createArgs()));

        // Once granted, the map controller starts the updates from the permission result.
        if (!permissionsManager.areLocationPermissionsGranted()) {
            permissionsManager.requestLocationPermissions(getHostActivity());
        }
    }

    @Override
    public void onStartSafe() {
        // Started on every onStart, but onStopSafe only stops it when no workout is recording.
        locationManager.startLocationUpdates();
        // Registered ahead of the map, so a fix is recorded (or not) before the map draws it.
        if (!busRegistered) {
            eventBus.register(this);
            busRegistered = true;
        }
        mapController.register();
        routeController.register();
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.record_title);
        // Refreshed here because the timer may have started, paused or stopped while the screen
        // was away.
        mapController.onResume();
        updateControls();
        showFirstPopup();
    }

    @Override
    public void onPauseSafe() {
        mapController.onPause();
    }

    @Override
    public void onStopSafe() {
        // Releases the route and map controllers in reverse of their order in onStartSafe.
        routeController.unregister();
        mapController.unregister();
        // While recording, the bus and GPS stay on so fixes are still collected off screen.
        if (!recordTimer.isRecordingWorkout()) {
            eventBus.unregister(this);
            busRegistered = false;
            locationManager.stopLocationUpdates();
        }
    }

    @Override
    public void onDestroyViewSafe() {
        // Drops a subscription that onStopSafe kept because a workout was recording.
        if (busRegistered) {
            eventBus.unregister(this);
            busRegistered = false;
        }
        mapController.onDestroy();
    }

    @Subscribe
    public void onRawLocation(RawLocationEvent event) {
        // Fixes that arrive during either kind of pause are dropped. FinishTask then counts the
        // straight line from the last fix before the pause to the first fix after it.
        boolean recording = recordTimer.isRecordingWorkout() && !recordTimer.isPaused();
        if (recording) {
            fixes.add(event.getLocation());
        }
        // The timer may have been paused or resumed from the notification.
        updateControls();
    }

    @Subscribe
    public void onPopupAdded(PopupAddedEvent event) {
        showFirstPopup();
    }

    private void showFirstPopup() {
        // Checked in this order, and at most one popup shows per call: the first whose shouldShow
        // is true.
        for (RecordFragmentPopup popup : Arrays.<RecordFragmentPopup>asList(plusAppDeprecationPopup, communityMetricsPopup)) {
            if (popup.shouldShow()) {
                popup.showPopup();
                return;
            }
        }
    }

    private void start() {
        // clear the last track; redraw the route handed in
        mapController.reset();
        // Unregistering and then re-registering the route controller redraws the route after
        // reset() has cleared the map.
        routeController.unregister().register();
        fixes.clear();
        // startTime is taken just before the timer starts, so the workout's start and its sample
        // offsets share one base.
        startTime = System.currentTimeMillis();
        recordTimer.startRecording();
        recordAnalytics.trackWorkoutStarted(getAnalyticsKey());
        updateRecordService();
    }

    private void pauseOrResume() {
        // There are three cases: a user pause resumes, an auto-pause is overridden, and otherwise
        // the timer is paused by the user. Only that last case is tracked.
        if (recordTimer.isPausedByUser()) {
            recordTimer.resumeByUser();
        } else if (recordTimer.isPausedByAutoPaused()) {
            recordTimer.autoPauseOverride();
        } else {
            recordTimer.pauseByUser();
            recordAnalytics.trackWorkoutPaused(getAnalyticsKey());
        }
        updateRecordService();
    }

    private void stop() {
        // The timer stops first, so updateRecordService sees no recording and stops the service.
        // The active time is read after the stop, and the copy of fixes keeps a later Start from
        // changing the task's track.
        recordTimer.stopRecording();
        updateRecordService();
        new FinishTask(new ArrayList<>(fixes), startTime, recordTimer.getActiveTimeMillis()).execute();
    }

    /** The record service shows the notification while recording and stops itself otherwise. */
    private void updateRecordService() {
        // The same intent either starts or stops RecordService, depending on the timer.
        Intent intent = new Intent(getContext(), RecordService.class);
        if (!recordTimer.isRecordingWorkout()) {
            getContext().stopService(intent);
            recordNotificationManager.clearOrphanedNotification();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().startForegroundService(intent);
        } else {
            getContext().startService(intent);
        }
        updateControls();
    }

    /**
     * Start is hidden while recording or while a result waits for Save or Discard. Pause and Stop
     * show only while recording. The pause button reads Resume while paused. The map records
     * location updates under the same rule onRawLocation uses.
     */
    private void updateControls() {
        boolean recording = recordTimer.isRecordingWorkout();
        getView().findViewById(R.id.record_start).setVisibility(recording || finished != null ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(recording ? View.VISIBLE : View.GONE);
        pauseButton.setText(recordTimer.isPaused() ? R.string.record_resume : R.string.record_pause);
        getView().findViewById(R.id.record_stop).setVisibility(recording ? View.VISIBLE : View.GONE);
        finishView.setVisibility(finished != null ? View.VISIBLE : View.GONE);
        mapController.setRecordingLocationUpdates(recording && !recordTimer.isPaused());
    }

    private void save() {
        // The result and the typed name are captured before finished is cleared, because the
        // background save and onPostExecute still need them. finished must be non-null here.
        final FinishedWorkout workout = finished;
        final String name = nameText.getText().toString();
        workout.info.setName(name);
        finished = null;
        updateControls();
        new ExecutorTask<Void, Void, Void>() {
            @Override
            protected Void onExecute(Void... params) {
                try {
                    pendingWorkoutManager.savePendingWorkoutInDatabaseSynchronous(workout.pending, workout.info);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The third argument is true only when the user changed the default name: keeping
                // the default, for example "Evening Walk", gives false.
                recordAnalytics.trackWorkoutSaved(workout.workout, workout.pending, !name.equals(workout.defaultName), getAnalyticsKey());
                pendingWorkoutManager.processAllPendingWorkoutAsync();
            }
        }.execute();
    }

    private void discard() {
        // Nothing is persisted; the result is tracked and then dropped.
        recordAnalytics.trackWorkoutDiscarded(finished.workout, finished.pending, getAnalyticsKey());
        finished = null;
        updateControls();
    }

    /**
     * Holds the four products of FinishTask, which Save and Discard use later.
     */
    private static class FinishedWorkout {
        WorkoutInfo info;
        PendingWorkout pending;
        Workout workout;
        String defaultName;
    }

    /** Builds the workout and its default name from the fixes, to save or discard. */
    private class FinishTask extends ExecutorTask<Void, Void, FinishedWorkout> {
        private final List<Location> track;
        private final long start;
        private final long activeMillis;
        /**
         * Taken when the task is built at Stop, not when onExecute later runs.
         */
        private final long end = System.currentTimeMillis();

        FinishTask(List<Location> track, long start, long activeMillis) {
            this.track = track;
            this.start = start;
            this.activeMillis = activeMillis;
        }

        @Override
        protected FinishedWorkout onExecute(Void... params) {
            FinishedWorkout done = new FinishedWorkout();
            WorkoutInfo info = new WorkoutInfo();
            // A new local id that every sample below also carries.
            info.setLocalId(PendingWorkoutManager.createManualLocalId());
            ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
            // Falls back to the root walk type when no activity type is selected.
            info.setActivityTypeId(activityType != null ? activityType.getRef().getId() : ActivityTypeManagerHelper.ROOT_WALK_ID);
            info.setStartDateTime(new Date(start));
            info.setEndDateTime(new Date(end));
            // Seconds are truncated: 61,999 ms of active time gives 61.
            info.setTimeTaken((int) (activeMillis / 1000));
            double distance = 0;
            List<TimeSeries> samples = new ArrayList<>();
            for (int i = 0; i < track.size(); i++) {
                Location fix = track.get(i);
                // Distance is cumulative from the first fix, which counts as 0. Fixes A, B and C,
                // 10 m then 15 m apart, give 0, 10 and 25.
                distance += i > 0 ? track.get(i - 1).distanceTo(fix) : 0;
                // The offset is whole seconds from startTime: a fix 12,500 ms after Start gives
                // 12. A fix without altitude gets a null altitude.
                samples.add(new TimeSeriesBuilder().setLocalId(info.getLocalId()).setTimeOffset((fix.getTime() - start) / 1000)
                        .setTimestamp(fix.getTime()).setLocation(fix.getLatitude(), fix.getLongitude(),
                                fix.hasAltitude() ? fix.getAltitude() : null).setDistance(distance).build());
            }
            // The total is the last cumulative value; an empty track gives 0 m and no samples.
            info.setDistanceMeters(distance);
            info.setTimeSeries(samples);
            done.info = info;
            // The default name prefills the name field and is compared in save() to tell whether
            // the user renamed the workout.
            done.defaultName = workoutNameFormat.getNamePastTense(info, activityType);
            done.pending = pendingWorkoutManager.createPendingWorkoutFromWorkoutInfo(info, PendingWorkoutSource.RECORD);
            // Built from the info, the pending workout made just above and the same samples.
            done.workout = workoutConverter.toUaSdkWorkout(info, done.pending, samples);
            return done;
        }

        @Override
        protected void onPostExecute(FinishedWorkout done) {
            finished = done;
            nameText.setText(done.defaultName);
            // The view may be destroyed by the time the task returns, and updateControls reads
            // from getView().
            if (getView() != null) {
                updateControls();
            }
            recordAnalytics.trackWorkoutFinished(done.workout, done.pending, getAnalyticsKey());
        }
    }
}
