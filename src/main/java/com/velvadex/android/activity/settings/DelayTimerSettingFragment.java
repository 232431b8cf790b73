/*
 * Shows every RecordStartDelay as a row of a single-choice list, with labels built from LABELS. An
 * ExecutorTask reads the record settings and checks the row of the stored delay. A tap passes the
 * row's enum value to save, which writes it through a second ExecutorTask. After that task's
 * onPostExecute the screen reports RESULT_OK and closes. Rows and enum values are matched only by
 * position, so the list relies on LABELS following RecordStartDelay's order.
 */
package com.velvadex.android.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.record.RecordStartDelay;

import javax.inject.Inject;

/**
 * Record countdown setting: RecordStartDelay choices, saved one checked; a tap saves and closes.
 */
public class DelayTimerSettingFragment extends BaseFragment {

    /** The labels of RecordStartDelay's values, in their order. */
    private static final int[] LABELS = {R.string.off, R.string.fiveSeconds, R.string.tenSeconds,
            R.string.fifteenSeconds, R.string.thirtySeconds, R.string.oneMinute, R.string.twoMinutes,
            R.string.fiveMinutes, R.string.tenMinutes};

    @Inject
    RecordSettingsDao recordSettingsDao;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "delay_timer_settings";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.layout_record_countdown);
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        final ListView list = (ListView) view.findViewById(R.id.fragment_list);
        // String resources are resolved to text here, because the ArrayAdapter shows the strings
        // it is given.
        String[] labels = new String[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            labels[i] = getString(LABELS[i]);
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
        // Single-choice mode makes setItemChecked draw the radio mark on exactly one row.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes RecordStartDelay.values(), so LABELS must hold exactly
                // as many entries as the enum has values, in the same order.
                save(RecordStartDelay.values()[position]);
            }
        });
        new ExecutorTask<Void, Void, RecordSettings>() {
            @Override
            protected RecordSettings onExecute(Void... params) {
                return recordSettingsDao.getRecordSettings();
            }

            @Override
            protected void onPostExecute(RecordSettings settings) {
                // The stored milliseconds are mapped back to an enum value, and its ordinal is the
                // row to check; ordinal 2, for example, checks the third row, labelled tenSeconds.
                list.setItemChecked(RecordStartDelay.fromMillis(settings.getDelayStartMs()).ordinal(), true);
            }
        }.execute();
        return view;
    }

    /**
     * Reads the current settings again and changes only the start delay, so the other record
     * settings are saved unchanged.
     */
    private void save(final RecordStartDelay delay) {
        new ExecutorTask<Void, Void, Void>() {
            @Override
            protected Void onExecute(Void... params) {
                RecordSettings settings = recordSettingsDao.getRecordSettings();
                settings.setDelayStartMs(delay.toMillis());
                recordSettingsDao.save(settings);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // RESULT_OK is set only after the save task has run, so the caller's result means
                // the new delay has been written.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }.execute();
    }
}
