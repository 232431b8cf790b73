/*
 * Drives the Samsung Health connection from one button and the event bus. The button connects, or
 * requests permissions if already connected, and a connection event then requests permissions as
 * well. Changes to exercise read or write permission start or cancel the matching syncs and
 * refresh the status line, while connection errors go to SHealthMixin. The fragment listens to the
 * bus only between onStartSafe and onStopSafe, so events posted while it is stopped never reach
 * it.
 */
package com.velvadex.android.activity.device.shealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.sync.shealth.event.SHealthConnectionErrorEvent;
import com.velvadex.android.sync.shealth.event.SHealthConnectionEvent;
import com.velvadex.android.sync.shealth.event.SHealthReadExercisesStateChangeEvent;
import com.velvadex.android.sync.shealth.event.SHealthWriteExercisesStateChangeEvent;
import com.velvadex.android.sync.shealth.mixin.SHealthMixin;

import javax.inject.Inject;

/**
 * Connects Samsung Health, then requests its permissions; allowed syncs start and the devices list
 * shows it connected. A connection error is shown with its resolution.
 */
public class SHealthIntroFragment extends BaseFragment {

    @Inject SHealthConnectManager sHealthConnectManager;
    @Inject SHealthSyncManager sHealthSyncManager;
    @Inject EventBus eventBus;

    private SHealthMixin sHealthMixin;
    private TextView status;

    @Override
    public String getAnalyticsKey() {
        return "shealth_intro";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shealth_intro, container, false);
        // The mixin is built here, so it exists before any bus event can arrive; events only come
        // after onStartSafe registers.
        sHealthMixin = new SHealthMixin(this);
        status = (TextView) view.findViewById(R.id.shealth_status);
        showStatus();
        view.findViewById(R.id.shealth_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once connected, a tap opens the permission request again instead of
                // reconnecting.
                if (sHealthConnectManager.isConnected()) {
                    sHealthConnectManager.startPermissionRequest(getActivity());
                } else {
                    sHealthConnectManager.connect();
                }
            }
        });
        return view;
    }

    @Override
    public void onStartSafe() {
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
    }

    private void showStatus() {
        // The label follows whether sync is enabled, not the connection alone, so a connection
        // with no syncs enabled still reads not connected.
        status.setText(sHealthConnectManager.isSyncEnabled() ? R.string.device_status_connected
                : R.string.device_status_not_connected);
    }

    @Subscribe
    public void onSHealthConnectionEvent(SHealthConnectionEvent event) {
        // A successful connect leads straight into the permission request, so one tap runs both
        // steps.
        sHealthConnectManager.startPermissionRequest(getActivity());
    }

    @Subscribe
    public void onSHealthConnectionErrorEvent(SHealthConnectionErrorEvent event) {
        sHealthMixin.handleSHealthConnectionError(event.getError());
    }

    @Subscribe
    public void onSHealthReadExercisesStateChangeEvent(SHealthReadExercisesStateChangeEvent event) {
        if (event.isEnabled()) {
            sHealthSyncManager.startSHealthReadSyncs();
        } else {
            sHealthSyncManager.cancelSHealthReadSyncs();
        }
        // The label is refreshed after every change, so it follows the new sync setting.
        showStatus();
    }

    @Subscribe
    public void onSHealthWriteExercisesStateChangeEvent(SHealthWriteExercisesStateChangeEvent event) {
        if (event.isEnabled()) {
            sHealthSyncManager.startSHealthWriteSyncs();
        } else {
            sHealthSyncManager.cancelSHealthWriteSyncs();
        }
        // Same as the read case, for the write syncs.
        showStatus();
    }
}
