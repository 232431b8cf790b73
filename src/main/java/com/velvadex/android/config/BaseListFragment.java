package com.velvadex.android.config;

import android.content.Context;
import android.support.v4.app.ListFragment;
import android.view.MenuItem;

import com.velvadex.android.activity.core.HostActivity;

import dagger.ObjectGraph;

/**
 * Base of the list fragments: injected through a fragment graph like BaseFragment.
 */
public abstract class BaseListFragment extends ListFragment implements IBaseFragment {
    private ObjectGraph fragmentGraph;

    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public boolean isAuthRequired() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        return false;
    }

    @Override
    public void inject(Object object) {
        fragmentGraph.inject(object);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (fragmentGraph == null) {
            BaseActivity activity = (BaseActivity) getActivity();
            fragmentGraph = activity.getObjectGraph().plus(activity.getModuleConfig().getFragmentModules(this));
            fragmentGraph.inject(this);
        }
    }
}
