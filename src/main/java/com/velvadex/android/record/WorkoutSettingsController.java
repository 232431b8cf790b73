/*
 * Builds the record settings list in code. It has two switches that write straight to
 * RecordSettingsStorage, then a block of coaching and start delay summaries. Those summaries are
 * read from the DAOs in an ExecutorTask and added when it posts its result. render rebuilds the
 * whole list from scratch. It runs on register and again from onCoachingActivityResult and
 * onRequestDelayActivityResult, so saved changes show. setListSettingsContainer must be called
 * before register, or render draws nothing.
 */
package com.velvadex.android.record;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;

import javax.inject.Inject;

/**
 * The record settings screen's switches (auto pause, speed override) and the coaching and start
 * delay summaries under them.
 */
public class WorkoutSettingsController extends BaseController {

    @Inject
    RecordSettingsStorage recordSettingsStorage;
    @Inject
    VoiceSettingsDao voiceSettingsDao;
    @Inject
    RecordSettingsDao recordSettingsDao;
    @Inject
    WorkoutSettingsHelper workoutSettingsHelper;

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

    /**
     * Rebuilds the whole list, so the coaching summary is read from the DAO again.
     */
    public void onCoachingActivityResult() {
        render();
    }

    public void onRequestDelayActivityResult() {
        render();
    }

    private void render() {
        // Without a list container there is nowhere to draw, so render returns at once and the
        // screen stays empty until a later render.
        if (listSettingsContainer == null) {
            return;
        }
        // Clearing first makes each render replace the earlier switches and summaries instead of
        // appending a second copy.
        listSettingsContainer.removeAllViews();
        Switch autoPause = new Switch(listSettingsContainer.getContext());
        autoPause.setText("Auto pause");
        autoPause.setChecked(recordSettingsStorage.isUseAutoPause());
        // Each toggle is saved the moment it changes; there is no separate save step.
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

        // The summaries container is added now, so it stays below the switches even though its
        // rows only arrive when the task posts its result.
        final LinearLayout summaries = new LinearLayout(listSettingsContainer.getContext());
        summaries.setOrientation(LinearLayout.VERTICAL);
        listSettingsContainer.addView(summaries);
        new ExecutorTask<Void, Void, Void>() {
            private VoiceSettings voiceSettings;
            private RecordSettings recordSettings;

            @Override
            protected Void onExecute(Void... params) {
                // Both DAO reads happen here and are kept in the task's fields, where
                // onPostExecute picks them up.
                voiceSettings = voiceSettingsDao.getVoiceSettings();
                recordSettings = recordSettingsDao.getRecordSettings();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                addSummary(summaries, R.string.coaching, workoutSettingsHelper.getCoachingSettingText(voiceSettings));
                addSummary(summaries, R.string.layout_record_countdown, workoutSettingsHelper.getDelayStartFriendly(recordSettings.getDelayStartMs()));
            }
        }.execute();
    }

    /**
     * Each summary is a title view followed by a text view, both appended to the given container.
     * Coaching is added first, then the start delay, giving four views in order.
     */
    private static void addSummary(LinearLayout container, int titleResId, String summary) {
        TextView title = new TextView(container.getContext());
        title.setText(titleResId);
        container.addView(title);
        TextView text = new TextView(container.getContext());
        text.setText(summary);
        container.addView(text);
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
