/*
 * Shows one shoe picked from the AtlasShoeHomeLoader. onCreate picks the shoe and builds the views
 * in code. onStart registers this activity with the workout manager and starts the stat and
 * workout syncs, and the manager's callbacks redraw the stats line and the workout list. onStop
 * cancels both syncs and unregisters, so callbacks come in only while the screen is started. Each
 * bottom button ends the screen with its own result code.
 */
package com.ua.qualevel.ui.shoehome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeHomeLoader;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutCallback;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutManager;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of one connected shoe: its life stats and workouts, synced from the shoe and the server.
 * Report a problem, Get help and Shop return REPORT_PROBLEM (with the shoe), SUPPORT and SHOP.
 */
public class AtlasShoeHomeActivity extends AppCompatActivity implements AtlasShoeWorkoutCallback {

    /**
     * Intent extras: the entry point only feeds the analytics view name, and the gear id picks the
     * shoe.
     */
    public static final String ENTRY_POINT = "entryPoint";
    public static final String SELECTED_SHOE_USER_GEAR_ID = "selectedShoeUserGearId";
    /**
     * Result extra that holds the shown shoe; it is set only for REPORT_PROBLEM.
     */
    public static final String ATLAS_SHOE = "atlasShoe";
    public static final int SUPPORT = 100;
    public static final int SHOP = 401;
    public static final int REPORT_PROBLEM = 2002;

    private AtlasShoeWorkoutManager workoutManager;
    private AtlasShoe atlasShoe;
    private TextView stats;
    private ArrayAdapter<String> workoutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtlasShoeHomeLoader loader = com.ua.qualevel.ui.AtlasUiManager.getAtlasShoeHomeLoader();
        String userGearId = getIntent().getStringExtra(SELECTED_SHOE_USER_GEAR_ID);
        if (loader != null) {
            workoutManager = loader.getAtlasShoeWorkoutManager();
            // If the id is missing or the loader doesn't know it, the loader's first shoe is used.
            // With no shoes, atlasShoe stays null and the screen shows the no-shoe text.
            atlasShoe = userGearId != null ? loader.getAtlasShoeForUserGearId(userGearId) : null;
            if (atlasShoe == null && !loader.getAtlasShoes().isEmpty()) {
                atlasShoe = loader.getAtlasShoes().get(0);
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(atlasShoe == null || atlasShoe.getName() == null ? "My shoes" : atlasShoe.getName());
        root.addView(title);
        stats = new TextView(this);
        root.addView(stats);
        ListView workouts = new ListView(this);
        workoutAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        workouts.setAdapter(workoutAdapter);
        // A height of 0 with weight 1 lets the list take whatever space the title, the stats line
        // and the buttons leave.
        root.addView(workouts, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(button("Report a problem", REPORT_PROBLEM));
        root.addView(button("Get help", SUPPORT));
        root.addView(button("Shop", SHOP));
        setContentView(root);
        // Must come after stats is created. Shows the loader's stored values until
        // onShoeStatsRetrieved replaces them.
        showStats();
        // A missing entry point extra gives the view name shoe_home_null.
        AtlasAnalyticsUtil.trackViewAnalytics(this, "shoe_home_" + getIntent().getStringExtra(ENTRY_POINT));
    }

    private Button button(String text, final int resultCode) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                if (resultCode == REPORT_PROBLEM) {
                    data.putExtra(ATLAS_SHOE, atlasShoe);
                }
                setResult(resultCode, data);
                finish();
            }
        });
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a loader or a shoe, no sync starts. Registration comes before the syncs, so a
        // callback can't be delivered before this activity is listening.
        if (workoutManager != null && atlasShoe != null) {
            workoutManager.registerAtlasShoeWorkoutCallbacks(this);
            workoutManager.syncStatsForAtlasShoe(atlasShoe);
            workoutManager.syncWorkoutsForAtlasShoe(atlasShoe, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering also runs when onStart registered nothing because the shoe was null.
        if (workoutManager != null) {
            workoutManager.cancelWorkoutSyncTask();
            workoutManager.cancelShoeStatSyncTask();
            workoutManager.unregisterAtlasShoeWorkoutCallbacks(this);
        }
    }

    private void showStats() {
        if (atlasShoe == null) {
            stats.setText("No shoe connected");
        } else {
            // Divides the total distance by 1000 for the km figure; for example, 12340 gives 12.3
            // km.
            stats.setText(String.format("%.1f km, %d steps", atlasShoe.getTotalDistance() / 1000d, atlasShoe.getSteps()));
        }
    }

    @Override
    public void onShoeWorkoutsRetrieved(AtlasShoe shoe, List<AtlasShoeWorkout> atlasShoeWorkoutList, Exception exception) {
        // On an error or a null list the previous rows stay. Otherwise the rows are rebuilt in the
        // order received.
        if (exception == null && atlasShoeWorkoutList != null) {
            workoutAdapter.clear();
            for (AtlasShoeWorkout workout : atlasShoeWorkoutList) {
                // A workout read from the shoe has no name until the backend gives it one.
                workoutAdapter.add((workout.getName() == null ? "" : workout.getName() + " - ")
                        + String.format("%.2f km", workout.getTotalDistance() / 1000d));
            }
        }
    }

    @Override
    public void onShoeStatsRetrieved(AtlasShoe shoe, Exception exception) {
        // The returned shoe replaces the one held, so later REPORT_PROBLEM results carry it. The
        // exception isn't checked, and a null shoe leaves the display as it is.
        if (shoe != null) {
            atlasShoe = shoe;
            showStats();
        }
    }
}
