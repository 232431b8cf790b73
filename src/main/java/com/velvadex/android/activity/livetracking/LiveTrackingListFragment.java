/*
 * Lists the current user's live trackings in a RecyclerView. Each time the view is created, it
 * inflates the list, attaches the adapter and requests the list for the current user. A successful
 * reply replaces the shared liveTrackings list and refreshes the adapter; an error is only logged
 * and leaves the list as it was. For each row, the adapter reads that same list, shows the elapsed
 * time taken from the last position sample, and fetches the athlete's user in the background to
 * fill in the name.
 */
package com.velvadex.android.activity.livetracking;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The live-tracking screen (drawer): friends' live workouts, with athlete and time running.
 */
public class LiveTrackingListFragment extends BaseFragment {

    @Inject
    LiveTrackingManager liveTrackingManager;
    @Inject
    UserManager userManager;
    @Inject
    DurationFormat durationFormat;

    private final List<LiveTracking> liveTrackings = new ArrayList<>();
    private final LiveTrackingAdapter adapter = new LiveTrackingAdapter();

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "live_tracking";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_live_tracking_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        liveTrackingManager.fetchLiveTrackingList(userManager.getCurrentUserRef(), new FetchCallback<EntityList<LiveTracking>>() {
            @Override
            public void onFetched(EntityList<LiveTracking> fetched, UaException e) {
                if (e == null) {
                    // Clearing before addAll makes a repeated fetch, such as the one after the
                    // view is recreated, replace the entries instead of appending duplicates.
                    liveTrackings.clear();
                    liveTrackings.addAll(fetched.getAll());
                    adapter.notifyDataSetChanged();
                } else {
                    MmfLogger.error("LiveTrackingListFragment failed to load the live trackings.", e);
                }
            }
        });
        return list;
    }

    private class LiveTrackingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row; the row's child views are looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_tracking_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LiveTracking liveTracking = liveTrackings.get(position);
            final TextView name = (TextView) holder.itemView.findViewById(R.id.live_tracking_name);
            TextView duration = (TextView) holder.itemView.findViewById(R.id.live_tracking_duration);
            List<WorkoutPositionEntry> positions = liveTracking.getTimeSeries();
            // The offset of the last time-series entry is taken as the elapsed time, and a null or
            // empty series gives 0. For example, a last offset of 125.7 is cast to 125 before
            // formatting.
            double seconds = positions == null || positions.isEmpty() ? 0 : positions.get(positions.size() - 1).getOffset();
            duration.setText(durationFormat.format((int) seconds));
            // Clearing the name stops a recycled row from showing the previous athlete while the
            // user fetch runs. The tag records which tracking the row now shows.
            name.setText(null);
            name.setTag(liveTracking);
            userManager.fetchUser(liveTracking.getUserRef(), new FetchCallback<User>() {
                @Override
                public void onFetched(User user, UaException e) {
                    // The tag check drops a reply that arrives after the row was rebound to
                    // another tracking, so a late fetch cannot write the wrong name. On error, the
                    // name stays blank.
                    if (e == null && name.getTag() == liveTracking) {
                        name.setText(user.getDisplayName());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return liveTrackings.size();
        }
    }
}
