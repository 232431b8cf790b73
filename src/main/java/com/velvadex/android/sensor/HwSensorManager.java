/*
 * Stores the ids of sensors connected before as one comma-separated string in a private
 * SharedPreferences file. Reading splits that string back into a list. Saving adds an id only if
 * it is not yet present, then writes the whole list again.
 */
package com.velvadex.android.sensor;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The sensors the user connected before, kept by sensor id.
 */
@Singleton
public class HwSensorManager {

    private static final String PREFS_NAME = "hw_sensor_manager";
    private static final String SAVED_SENSOR_IDS = "saved_sensor_ids";

    private final Context context;

    @Inject
    public HwSensorManager(@ForApplication Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<Integer> getSavedSensorIds() {
        List<Integer> ids = new ArrayList<>();
        String saved = prefs().getString(SAVED_SENSOR_IDS, "");
        // With nothing stored, the split gives one empty part, which is skipped, so the result is
        // an empty list. For example, "1,4" gives [1, 4].
        for (String part : saved.split(",")) {
            if (!part.isEmpty()) {
                ids.add(Integer.valueOf(part));
            }
        }
        return ids;
    }

    public void saveSensorId(int id) {
        List<Integer> ids = getSavedSensorIds();
        // The int is boxed, so contains compares by value and each id is stored only once.
        if (!ids.contains(id)) {
            ids.add(id);
            store(ids);
        }
    }

    private void store(List<Integer> ids) {
        StringBuilder value = new StringBuilder();
        for (Integer id : ids) {
            if (value.length() > 0) {
                value.append(',');
            }
            value.append(id);
        }
        prefs().edit().putString(SAVED_SENSOR_IDS, value.toString()).apply();
    }
}
