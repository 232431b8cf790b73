package com.velvadex.android.analytics;

import com.velvadex.android.auth.Oauth2WebViewHelper;
import com.velvadex.android.config.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import dagger.Module;
import dagger.ObjectGraph;

/**
 * Lets the test of the OAuth web view helper, which no class of the program holds, take it from the app's own
 * object graph (extended with this module, whose adapter is written by hand as no processor runs).
 */
@Module(injects = Oauth2WebViewHelper.class,
        complete = false, library = true)
public class ServicesModule {

    public static <T> T get(Class<T> type) {
        ObjectGraph graph = ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph();
        return graph.plus(new ServicesModule()).get(type);
    }
}
