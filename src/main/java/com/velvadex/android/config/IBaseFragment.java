package com.velvadex.android.config;

import android.view.MenuItem;

/**
 * What HostActivity and the fragment graph need of a hosted fragment, whatever base class it has.
 */
public interface IBaseFragment {
    String getAnalyticsKey();

    boolean isAuthRequired();

    boolean onBackPressed();

    boolean onOptionsItemSelectedSafe(MenuItem item);

    void inject(Object object);
}
