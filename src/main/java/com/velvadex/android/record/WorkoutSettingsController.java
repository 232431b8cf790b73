package com.velvadex.android.record;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordSettingsStorage;

import javax.inject.Inject;

/**
 * The recording switches of the record settings screen: auto pause and the speed override.
 */
public class WorkoutSettingsController extends BaseController {

    @Inject
    RecordSettingsStorage recordSettingsStorage;

    private View view;
    private LinearLayout iconSettingsContainer;
    private LinearLayout listSettingsContainer;

    @Inject
    public WorkoutSettingsController() {
    }

    public WorkoutSettingsController setView(View view) {
        this.view = view;
        return this;
    }

    public WorkoutSettingsController setIconSettingsContainer(LinearLayout iconSettingsContainer) {
        this.iconSettingsContainer = iconSettingsContainer;
        return this;
    }

    public WorkoutSettingsController setListSettingsContainer(LinearLayout listSettingsContainer) {
        this.listSettingsContainer = listSettingsContainer;
        return this;
    }

    public void onCoachingActivityResult() {
        render();
    }

    public void onRequestDelayActivityResult() {
        render();
    }

    private void render() {
        if (listSettingsContainer == null) {
            return;
        }
        listSettingsContainer.removeAllViews();
        Switch autoPause = new Switch(listSettingsContainer.getContext());
        autoPause.setText("Auto pause");
        autoPause.setChecked(recordSettingsStorage.isUseAutoPause());
        autoPause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                recordSettingsStorage.setUseAutoPause(isChecked);
            }
        });
        listSettingsContainer.addView(autoPause);

        Switch speedOverride = new Switch(listSettingsContainer.getContext());
        speedOverride.setText("Show speed instead of pace");
        speedOverride.setChecked(recordSettingsStorage.isSpeedOverride());
        speedOverride.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                recordSettingsStorage.setSpeedOverride(isChecked);
            }
        });
        listSettingsContainer.addView(speedOverride);
    }

    @Override
    public WorkoutSettingsController register() {
        render();
        return this;
    }

    @Override
    public WorkoutSettingsController unregister() {
        return this;
    }
}
