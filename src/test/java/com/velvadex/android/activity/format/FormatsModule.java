package com.velvadex.android.activity.format;

import com.velvadex.android.config.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import dagger.Module;
import dagger.ObjectGraph;

/** Lets the format tests take the formatters from the app's object graph (the adapter is written by hand). */
@Module(injects = {DurationFormat.class, PaceSpeedFormat.class, StrideLengthFormat.class, DateTimeFormat.class,
        WorkoutNameFormat.class, RouteNameFormat.class, HeightFormat.class, NumberFormat.class},
        complete = false, library = true)
public class FormatsModule {

    static <T> T get(Class<T> type) {
        ObjectGraph graph = ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph();
        return graph.plus(new FormatsModule()).get(type);
    }
}
