package com.velvadex.android.config;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.velvadex.android.common.MmfLogger;

import dagger.ObjectGraph;

/**
 * What HostActivity and the fragment graph need of a hosted fragment, whatever base class it has, with
 * what a hosted fragment answers unless it says otherwise.
 */
public interface IBaseFragment {
    default String getAnalyticsKey() {
        return null;
    }

    default boolean isAuthRequired() {
        return true;
    }

    default boolean onBackPressed() {
        return false;
    }

    default boolean onOptionsItemSelectedSafe(MenuItem item) {
        return false;
    }

    default void handleLifeCycleException(String method, Exception ex) {
        MmfLogger.reportError(getClass().getSimpleName() + " exception during " + method, ex);
    }

    /**
     * The fragment's own graph, the activity graph plus the fragment modules, with the fragment injected.
     */
    static <F extends Fragment & IBaseFragment> ObjectGraph injectFragment(F fragment) {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        ObjectGraph fragmentGraph = activity.getObjectGraph().plus(activity.getModuleConfig().getFragmentModules(fragment));
        fragmentGraph.inject(fragment);
        return fragmentGraph;
    }
}
