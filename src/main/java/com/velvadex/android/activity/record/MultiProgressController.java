/*
 * Tracks named pieces of work in a set. After each begin or end, it shows the toolbar spinner on a
 * HostActivity exactly while the set is non-empty; any other activity gets no spinner.
 */
package com.velvadex.android.activity.record;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the toolbar loading spinner while at least one named piece of work is in progress.
 */
public class MultiProgressController {
    private final BaseActivity activity;
    /**
     * Beginning the same key twice counts once, so a single endProgress clears it; ending an
     * unknown key only re-applies the current state.
     */
    private final Set<String> inProgress = new HashSet<>();

    public MultiProgressController(BaseActivity activity) {
        this.activity = activity;
    }

    public void beginProgress(String key) {
        inProgress.add(key);
        update();
    }

    public void endProgress(String key) {
        inProgress.remove(key);
        update();
    }

    private void update() {
        if (activity instanceof HostActivity) {
            ((HostActivity) activity).showToolbarLoadingSpinner(!inProgress.isEmpty());
        }
    }
}
