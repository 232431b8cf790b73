package com.velvadex.android.analytics;

import com.velvadex.android.api.LegacyWebviewHelper;
import com.velvadex.android.auth.Oauth2WebViewHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.rollout.RolloutManager;

import org.robolectric.RuntimeEnvironment;

import dagger.Module;
import dagger.ObjectGraph;

/**
 * Lets the tests of the analytics, checker, rollout and web helper jobs take those classes from the app's own
 * object graph (extended with this module, whose adapter is written by hand as no processor runs).
 */
@Module(injects = {RecordEventAnalyticsManager.class, FeatureChecker.class, RolloutManager.class,
        LegacyWebviewHelper.class, Oauth2WebViewHelper.class},
        complete = false, library = true)
public class ServicesModule {

    public static <T> T get(Class<T> type) {
        ObjectGraph graph = ((BaseApplication) RuntimeEnvironment.getApplication()).getObjectGraph();
        return graph.plus(new ServicesModule()).get(type);
    }
}
