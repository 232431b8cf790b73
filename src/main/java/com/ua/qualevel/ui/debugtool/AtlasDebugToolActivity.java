/*
 * Lists stored debug device models with a switch for filtering out all shoes, and writes the
 * user's edits back when the screen pauses. The presenter loads the persisted settings and pushes
 * them into this activity through onLoad, which fills the adapter and sets the switch. onPause
 * hands the adapter's list and the switch state back to the presenter to save.
 */
package com.ua.qualevel.ui.debugtool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.ua.qualevel.core.debugtool.AtlasDebugDeviceModel;
import com.ua.qualevel.ui.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * A test utility that allows you to set which shoes to filter out during testing. The settings
 * are saved when the screen is paused.
 */
public class AtlasDebugToolActivity extends AppCompatActivity implements AtlasDebugToolView {

    private RecyclerView shoeFilterListRecyclerView;
    private AtlasShoeFilterRecyclerViewAdapter adapter;
    private Switch filterAllSwitch;
    private AtlasDebugToolPresenter atlasDebugToolPresenter;

    public static Intent getIntent(Context context){
        return new Intent(context, AtlasDebugToolActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_debug_tool);
        filterAllSwitch = (Switch) findViewById(R.id.filterAll);
        shoeFilterListRecyclerView = (RecyclerView) findViewById(R.id.shoeFilterList);
        shoeFilterListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AtlasShoeFilterRecyclerViewAdapter();
        shoeFilterListRecyclerView.setAdapter(adapter);
        // Created last because its constructor calls onLoad at once, which needs the adapter and
        // switch already set up.
        atlasDebugToolPresenter = new AtlasDebugToolPresenterImpl(this);
    }

    @Override
    public void onLoad(Map<String, AtlasDebugDeviceModel> atlasDebugDeviceModelMap, boolean filterAllShoes) {
        // Copies the map values into a list, so the rows follow the map's iteration order.
        adapter.setAtlasDeviceDebugList(new ArrayList<>(atlasDebugDeviceModelMap.values()));
        filterAllSwitch.setChecked(filterAllShoes);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so leaving or backgrounding the screen stores the current edits.
        atlasDebugToolPresenter.onSave(adapter.getAtlasDebugModelList(), filterAllSwitch.isChecked());
    }
}
