package com.velvadex.android.activity.format;

import com.velvadex.android.config.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import dagger.Module;
import dagger.ObjectGraph;

/**
 * Lets the format tests take from the app's object graph (the adapter is written by hand) the formatters that no
 * screen holds (RouteNameFormat, HeightFormat, NumberFormat), and the pace and stride formatters for their units
 * without a signed-in user, which pick the units by locale. The other format tests take theirs from the workout
 * detail screen.
 */
@Module(injects = {PaceSpeedFormat.class, StrideLengthFormat.class, RouteNameFormat.class, HeightFormat.class,
        NumberFormat.class},
        complete = false, library = true)
public class FormatsModule {

    static <T> T get(Class<T> type) {
        ObjectGraph graph = ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph();
        return graph.plus(new FormatsModule()).get(type);
    }
}
