/*
 * Keeps up to three activity type names in one preferences string, separated by newlines and
 * newest first, and lists them as text rows in the given LinearLayout. Selecting a type moves it
 * to the front, trims the list, rewrites it and redraws. register draws the stored list, and
 * unregister does nothing.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The activity types the user recorded most recently, newest first, shown on the record settings
 * screen.
 */
public class RecentActivitiesController extends BaseController {

    public static final int MAX_RECENT = 3;
    private static final String PREFS_NAME = "recent_activities";
    private static final String RECENT = "recent_activity_names";
    private static final String SEPARATOR = "\n";

    @Inject
    @ForApplication
    Context context;

    private LinearLayout view;

    @Inject
    public RecentActivitiesController() {
    }

    public RecentActivitiesController setView(LinearLayout view) {
        this.view = view;
        return this;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new modifiable list on each call, empty when nothing is stored yet.
     */
    public List<String> getRecentActivityNames() {
        String stored = prefs().getString(RECENT, "");
        List<String> names = new ArrayList<>();
        // Splitting "" would give one empty name, so the empty case is skipped.
        if (!stored.isEmpty()) {
            names.addAll(Arrays.asList(stored.split(SEPARATOR)));
        }
        return names;
    }

    public void onActivityTypeSelected(ActivityType activityType) {
        if (activityType == null || activityType.getName() == null) {
            return;
        }
        List<String> names = getRecentActivityNames();
        // Moves the name to the front without duplicates. From [Run, Walk, Bike], selecting Walk
        // gives [Walk, Run, Bike]; selecting Swim next gives [Swim, Walk, Run, Bike], which is
        // trimmed to [Swim, Walk, Run].
        names.remove(activityType.getName());
        names.add(0, activityType.getName());
        while (names.size() > MAX_RECENT) {
            names.remove(names.size() - 1);
        }
        StringBuilder stored = new StringBuilder();
        for (String name : names) {
            if (stored.length() > 0) {
                stored.append(SEPARATOR);
            }
            stored.append(name);
        }
        // apply updates the in-memory preferences at once, so render below already reads the new
        // list.
        prefs().edit().putString(RECENT, stored.toString()).apply();
        render();
    }

    private void render() {
        // Before setView there is nothing to draw into, but the list has still been saved.
        if (view == null) {
            return;
        }
        view.removeAllViews();
        for (String name : getRecentActivityNames()) {
            TextView row = new TextView(view.getContext());
            row.setText(name);
            view.addView(row);
        }
    }

    @Override
    public RecentActivitiesController register() {
        render();
        return this;
    }

    @Override
    public RecentActivitiesController unregister() {
        return this;
    }
}
