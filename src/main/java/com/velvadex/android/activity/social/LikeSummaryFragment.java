/*
 * The arguments carry only the href of a story's likes list. onCreateViewSafe sets an empty list
 * adapter. Each onResumeSafe sets the title and rebuilds the list reference from the href. It then
 * fetches the like stories and replaces the adapter's contents with the titles of their user
 * actors. Every resume fetches the list again.
 */
package com.velvadex.android.activity.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Who liked a story: the names of the users of its like stories.
 */
public class LikeSummaryFragment extends BaseFragment {
    private static final String ARG_LIKES_HREF = "likesHref";

    @Inject
    ActivityStoryManager activityStoryManager;

    private ArrayAdapter<String> adapter;

    public static Bundle createArgs(ActivityStoryListRef likesRef) {
        Bundle args = new Bundle();
        // Only the href string goes into the bundle; onResumeSafe rebuilds the
        // ActivityStoryListRef from it.
        args.putString(ARG_LIKES_HREF, likesRef.getHref());
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "like_summary";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.fragment_list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.like_summary_title);
        ActivityStoryListRef likesRef = new ActivityStoryListRef(getArguments().getString(ARG_LIKES_HREF));
        activityStoryManager.fetchActivityStoryList(likesRef, new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> likes, UaException e) {
                if (e != null) {
                    // On failure the error is only logged, and the list keeps whatever it showed
                    // before.
                    MmfLogger.error("LikeSummaryFragment failed to load the likes.", e);
                    return;
                }
                List<String> names = new ArrayList<>();
                for (ActivityStory like : likes.getAll()) {
                    ActivityStoryActor actor = like.getActor();
                    // Null actors and actors of other types are skipped, so the list can be
                    // shorter than the number of likes.
                    if (actor != null && actor.getType() == ActivityStoryActor.Type.USER) {
                        // The cast relies on the USER type check just above.
                        names.add(((ActivityStoryUserActor) actor).getTitle());
                    }
                }
                // Clearing before adding keeps repeated resumes from listing the names twice.
                adapter.clear();
                adapter.addAll(names);
            }
        });
    }
}
