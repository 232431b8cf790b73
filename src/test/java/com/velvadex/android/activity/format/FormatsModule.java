package com.velvadex.android.activity.format;

import com.velvadex.android.config.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import dagger.Module;
import dagger.ObjectGraph;

/** Gives the format tests, from the app's graph, the formatters no screen holds and those whose units the locale picks. */
@Module(injects = {PaceSpeedFormat.class, StrideLengthFormat.class, RouteNameFormat.class, HeightFormat.class,
        NumberFormat.class},
        complete = false, library = true)
public class FormatsModule {

    static <T> T get(Class<T> type) {
        ObjectGraph graph = ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph();
        return graph.plus(new FormatsModule()).get(type);
    }
}
