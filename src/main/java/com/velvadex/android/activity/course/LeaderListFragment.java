/*
 * Lists a course's leaders as one text line each, switching a FrameLayout between a spinner, the
 * list and an empty view. update and showView store their input in fields and apply it once
 * onCreateViewSafe builds the views, so data may arrive before or after the view exists.
 */
package com.velvadex.android.activity.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseFragment;
import com.ua.jalriro.api.courseLeaderboard.model.CourseLeaderTO;
import com.ua.jalriro.api.courseLeaderboard.model.CourseLeaderboard;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A course's leaders tab: rank, name and time; a spinner until they arrive, the empty view if none.
 */
public class LeaderListFragment extends BaseFragment {
    @Inject
    DurationFormat durationFormat;

    private ArrayAdapter<String> adapter;
    private FrameLayout layout;
    private CourseLeaderboard courseLeaderboard;
    /**
     * Kept across view recreation so onCreateViewSafe restores the same child.
     */
    private int shownViewId = R.id.course_leader_progress;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "course_leaders";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = (FrameLayout) inflater.inflate(R.layout.fragment_course_leaders, container, false);
        ListView listView = (ListView) layout.findViewById(R.id.course_leader_list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        showView(shownViewId);
        // Replays a leaderboard that arrived before the view, which replaces the spinner chosen
        // just above with the list or the empty view.
        if (courseLeaderboard != null) update(courseLeaderboard);
        return layout;
    }

    public void update(CourseLeaderboard courseLeaderboard) {
        this.courseLeaderboard = courseLeaderboard;
        // Without an adapter the view is not built yet; the stored leaderboard is applied later.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        if (courseLeaderboard.getLeaders() != null) {
            for (CourseLeaderTO leader : courseLeaderboard.getLeaders()) {
                // A null duration leaves the time blank, so rank 3 with display name X gives "3. X
                // "; otherwise the duration is cut to an int before formatting.
                String time = leader.getDuration() != null ? durationFormat.format(leader.getDuration().intValue()) : "";
                adapter.add(leader.getRank() + ". " + leader.getDisplayName() + "  " + time);
            }
        }
        // A null or empty leader list ends on the empty view, never the spinner.
        showView(adapter.isEmpty() ? R.id.emptyView : R.id.course_leader_list);
    }

    /**
     * Shows the view with the given id (list, empty view or spinner) and hides the others.
     */
    public void showView(int viewId) {
        shownViewId = viewId;
        if (layout == null) {
            return;
        }
        // Only direct children are toggled, so all three views must be direct children of the
        // layout.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setVisibility(child.getId() == viewId ? View.VISIBLE : View.GONE);
        }
    }
}
