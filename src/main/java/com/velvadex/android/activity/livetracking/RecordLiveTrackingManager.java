/*
 * A singleton that keeps the current user's live trackings fresh for as long as at least one
 * listener is registered. startFetchTrackers adds a listener, hands it the last known list at
 * once, and starts the fetch loop if no request is outstanding. After each reply, success or
 * error, the next fetch is posted to the main thread 30 seconds later. onLiveTrackingsFetched
 * stores a copy of the list and gives every listener its own copy. stopFetchTrackers removes a
 * listener; once none remain, it cancels the outstanding request and drops any pending fetch.
 */
package com.velvadex.android.activity.livetracking;

import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells the record map of friends sharing live positions: while startFetchTrackers listeners are
 * registered, the friends' live trackings are fetched now and every half minute, and each list is
 * handed to them; when the last one stops, fetching ends.
 */
@Singleton
public class RecordLiveTrackingManager {
    private static final long REFETCH_MILLIS = TimeUnit.SECONDS.toMillis(30);

    private final LiveTrackingManager liveTrackingManager;
    private final UserManager userManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private List<LiveTracking> liveTrackings = new ArrayList<>();
    private Request request;

    private final Runnable fetch = new Runnable() {
        @Override
        public void run() {
            request = liveTrackingManager.fetchLiveTrackingList(userManager.getCurrentUserRef(), new FetchCallback<EntityList<LiveTracking>>() {
                @Override
                public void onFetched(EntityList<LiveTracking> fetched, UaException e) {
                    if (e == null) {
                        onLiveTrackingsFetched(fetched.getAll());
                    } else {
                        MmfLogger.error("RecordLiveTrackingManager failed to load the live trackings.", e);
                    }
                    // The next fetch is scheduled whether or not this one failed, so an error
                    // costs only one update and does not end the loop.
                    handler.postDelayed(fetch, REFETCH_MILLIS);
                }
            });
        }
    };

    @Inject
    public RecordLiveTrackingManager(LiveTrackingManager liveTrackingManager, UserManager userManager) {
        this.liveTrackingManager = liveTrackingManager;
        this.userManager = userManager;
    }

    public synchronized void startFetchTrackers(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A new listener gets the cached list immediately, which is empty until the first
        // successful fetch. It receives a copy, so it cannot change the cache.
        listener.onFriendLiveTrackersUpdated(new ArrayList<>(liveTrackings));
        // request is null only before the first fetch and after the last listener has stopped, so
        // registering a second listener does not start a second loop.
        if (request == null) {
            fetch.run();
        }
    }

    public synchronized void stopFetchTrackers(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && request != null) {
            // a cancelled request calls back no more, so no fetch follows it
            request.cancel();
            request = null;
            handler.removeCallbacks(fetch);
        }
    }

    /** Hands a new list to every listener. */
    public synchronized void onLiveTrackingsFetched(List<LiveTracking> fetched) {
        liveTrackings = new ArrayList<>(fetched);
        // Iterating over a copy lets a listener call stopFetchTrackers from inside its callback
        // without a concurrent-modification error.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onFriendLiveTrackersUpdated(new ArrayList<>(liveTrackings));
        }
    }

    public interface Listener {
        void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackings);
    }
}
