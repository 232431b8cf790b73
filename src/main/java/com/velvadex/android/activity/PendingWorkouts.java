/*
 * Lists the ready pending workouts by name and lets the user upload them all at once. One
 * ArrayAdapter, created with the view, is refilled by showPendingWorkouts from the manager. That
 * happens on each resume and whenever the event bus delivers a ProcessPendingWorkoutEndEvent. The
 * fragment is subscribed only between resume and pause, so an end event while paused is missed,
 * and the next resume re-reads the list instead.
 */
package com.velvadex.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;

import javax.inject.Inject;

/**
 * Unsynced workouts (from settings) with an upload button; the list is re-read after each upload,
 * so a failed one stays.
 */
public class PendingWorkouts extends BaseFragment {

    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    WorkoutNameFormat workoutNameFormat;

    private ArrayAdapter<String> adapter;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "unsynced_workouts";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.layout_unsynced_workouts);
        View view = inflater.inflate(R.layout.pending_workouts, container, false);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.pendingWorkoutsList)).setAdapter(adapter);
        view.findViewById(R.id.pendingWorkoutsUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the upload without waiting; the rows change only when the end event comes
                // back through the bus.
                pendingWorkoutManager.processAllPendingWorkoutAsync();
            }
        });
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Registering before the read means an upload that ends during or after it still triggers
        // another refresh.
        eventBus.register(this);
        showPendingWorkouts();
    }

    @Override
    public void onPauseSafe() {
        eventBus.unregister(this);
    }

    @Subscribe
    public void onProcessPendingWorkoutEnd(PendingWorkoutManager.ProcessPendingWorkoutEndEvent event) {
        showPendingWorkouts();
    }

    private void showPendingWorkouts() {
        // Clearing first makes each refresh replace the rows instead of appending to those already
        // shown.
        adapter.clear();
        for (PendingWorkout pendingWorkout : pendingWorkoutManager.getReadyPendingWorkout()) {
            // a workout imported from the shoe has no name of its own
            String name = pendingWorkout.getWorkoutInfo().getName();
            adapter.add(name != null ? name : workoutNameFormat.getNamePastTense(pendingWorkout.getWorkoutInfo()));
        }
    }
}
