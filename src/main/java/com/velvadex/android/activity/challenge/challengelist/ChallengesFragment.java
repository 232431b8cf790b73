/*
 * Lists the current user's groups in a RecyclerView, one GroupItem row each. onCreateViewSafe sets
 * up the list with an adapter that reads the fragment's groups list, then fetches the user's group
 * list. A successful fetch replaces the whole list and notifies the adapter; an error is only
 * logged, leaving the list as it was. The fetch runs again each time the view is created.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.feed.GroupItem;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStoryGroupObject;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The user's challenges (from the drawer) as feed challenge rows, with Join while invited.
 */
public class ChallengesFragment extends BaseFragment {

    @Inject
    GroupManager groupManager;
    @Inject
    UserManager userManager;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    Provider<GroupItem> groupItemProvider;

    /**
     * Shared by the fetch callback and the adapter; it changes only on a successful fetch, and
     * each change is followed by notifyDataSetChanged.
     */
    private final List<ActivityStoryGroupObject> groups = new ArrayList<>();
    /**
     * Created with the fragment rather than the view, so a recreated view reuses the same adapter
     * and rows until the new fetch returns.
     */
    private final ChallengeAdapter adapter = new ChallengeAdapter();

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "challenges";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_challenges, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // No isAdded check is made: the callback touches only the list and adapter, which belong
        // to the fragment, not to the view.
        groupManager.fetchGroupList(userManager.getCurrentUserRef(), new FetchCallback<EntityList<ActivityStoryGroupObject>>() {
            @Override
            public void onFetched(EntityList<ActivityStoryGroupObject> fetched, UaException e) {
                if (e == null) {
                    groups.clear();
                    // Clearing and refilling in place matters because the adapter reads this same
                    // list instance.
                    groups.addAll(fetched.getAll());
                    adapter.notifyDataSetChanged();
                } else {
                    MmfLogger.error("ChallengesFragment failed to load the challenges.", e);
                }
            }
        });
        return list;
    }

    private class ChallengeAdapter extends RecyclerView.Adapter<GroupItem.ViewHolder> {
        @Override
        public GroupItem.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupItem.ViewHolder(parent, activityTypeManagerHelper);
        }

        @Override
        public void onBindViewHolder(GroupItem.ViewHolder holder, int position) {
            // The provider is asked for a GroupItem on every bind; whether that is a new instance
            // depends on the provider's scope.
            groupItemProvider.get().bindGroup(holder, groups.get(position));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }
}
