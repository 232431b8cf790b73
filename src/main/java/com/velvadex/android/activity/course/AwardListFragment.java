/*
 * Lists the awards the user has won on a route course, read from the course passed in the fragment
 * arguments. onCreateViewSafe turns each achievement into a "title · award date" line and shows
 * the lines in a plain list. createArgs builds the Bundle the fragment reads back.
 */
package com.velvadex.android.activity.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.ua.jalriro.api.routeCourses.model.AchievementTO;
import com.ua.jalriro.api.routeCourses.model.RouteCourseTO;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.ArrayList;
import java.util.List;

/**
 * The awards tab of a course: the awards the user has won on it, with their dates.
 */
public class AwardListFragment extends BaseFragment {
    private static final String ARG_ROUTE_COURSE = "routeCourse";

    public static Bundle createArgs(RouteCourseTO routeCourse, ActivityType activityType) {
        Bundle args = new Bundle();
        // Only the course is stored; onCreateViewSafe reads it back under the same key.
        args.putSerializable(ARG_ROUTE_COURSE, routeCourse);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "course_awards";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RouteCourseTO routeCourse = (RouteCourseTO) getArguments().getSerializable(ARG_ROUTE_COURSE);
        List<String> awards = new ArrayList<>();
        // A missing course, stats object or achievement list leaves the list empty instead of
        // failing.
        if (routeCourse != null && routeCourse.getUserStatsTO() != null
                && routeCourse.getUserStatsTO().getAchievements() != null) {
            for (AchievementTO achievement : routeCourse.getUserStatsTO().getAchievements()) {
                // The middle dot separates title and date, as in "Fast lap · " followed by the
                // date.
                awards.add(achievement.getTitle() + " \u00b7 " + achievement.getAwardDate());
            }
        }
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((ListView) view.findViewById(R.id.fragment_list)).setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, awards));
        return view;
    }
}
