package com.velvadex.android.activity.livetracking;

import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells the record map of friends sharing live positions: startFetchTrackers listeners hear each
 * new list.
 */
@Singleton
public class RecordLiveTrackingManager {
    private final List<Listener> listeners = new ArrayList<>();
    private List<LiveTracking> liveTrackings = new ArrayList<>();

    @Inject
    public RecordLiveTrackingManager() {
    }

    public synchronized void startFetchTrackers(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.onFriendLiveTrackersUpdated(new ArrayList<>(liveTrackings));
    }

    public synchronized void stopFetchTrackers(Listener listener) {
        listeners.remove(listener);
    }

    /** Hands a new list to every listener. */
    public synchronized void onLiveTrackingsFetched(List<LiveTracking> fetched) {
        liveTrackings = new ArrayList<>(fetched);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onFriendLiveTrackersUpdated(new ArrayList<>(liveTrackings));
        }
    }

    public interface Listener {
        void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackings);
    }
}
