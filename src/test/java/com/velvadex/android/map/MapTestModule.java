package com.velvadex.android.map;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;

import dagger.Module;

/**
 * Lets the map tests take a MapController from a screen's own graph (extended with this module, whose adapter is
 * written by hand as no processor runs), as the record screen that would host the full map is a placeholder.
 */
@Module(injects = {MapController.class, PendingWorkoutManager.class}, complete = false, library = true)
public class MapTestModule {

    public static <T> T get(BaseFragment screen, Class<T> type) {
        return screen.getObjectGraph().plus(new MapTestModule()).get(type);
    }
}
