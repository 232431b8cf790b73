package com.velvadex.android.config;

import android.content.Context;
import android.support.v4.app.ListFragment;

import dagger.ObjectGraph;

/**
 * Base of the list fragments: injected through a fragment graph like BaseFragment.
 */
public abstract class BaseListFragment extends ListFragment implements IBaseFragment {
    private ObjectGraph fragmentGraph;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (fragmentGraph == null) {
            fragmentGraph = IBaseFragment.injectFragment(this);
        }
    }
}
