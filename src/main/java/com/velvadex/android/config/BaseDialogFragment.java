/*
 * Gives dialogs the same injection and crash-guarding as the screen fragments: onAttach injects
 * once, and each lifecycle call runs its *Safe hook inside a try, so an exception goes to
 * handleLifeCycleException instead of propagating. Subclasses build their dialog in
 * onCreateDialogSafe and override the other hooks as needed. onResume also reports the view to
 * analytics when getAnalyticsKey gives a key.
 */
package com.velvadex.android.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Base of the app's dialogs: injected through a fragment graph like BaseFragment, with the dialog
 * built in onCreateDialogSafe and the lifecycle routed to *Safe hooks.
 */
public abstract class BaseDialogFragment extends DialogFragment implements IBaseFragment {
    @Inject
    protected AnalyticsManager analytics;

    private ObjectGraph fragmentGraph;

    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The graph is made only once per instance, so a fragment that is attached again keeps
            // its first injection.
            if (fragmentGraph == null) {
                fragmentGraph = IBaseFragment.injectFragment(this);
            }
        } catch (Exception ex) {
            handleLifeCycleException("onAttach", ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            onCreateSafe(savedInstanceState);
        } catch (Exception ex) {
            handleLifeCycleException("onCreate", ex);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            Dialog dialog = onCreateDialogSafe(savedInstanceState);
            // A null dialog from the hook, or an exception in it, falls back to the framework's
            // plain dialog, so showing the fragment still works.
            if (dialog != null) {
                return dialog;
            }
        } catch (Exception ex) {
            handleLifeCycleException("onCreateDialog", ex);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            String analyticsKey = getAnalyticsKey();
            if (analyticsKey != null) {
                // Needs analytics to have been injected in onAttach; if that failed, the
                // NullPointerException here is caught below.
                analytics.trackView(analyticsKey);
            }
        } catch (Exception ex) {
            handleLifeCycleException("onResume", ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            onDestroySafe();
        } catch (Exception ex) {
            handleLifeCycleException("onDestroy", ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            onSaveInstanceStateSafe(outState);
        } catch (Exception ex) {
            handleLifeCycleException("onSaveInstanceState", ex);
        }
    }

    public void onCreateSafe(Bundle savedInstanceState) {
    }

    /**
     * The default of null means the framework's default dialog is used.
     */
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        return null;
    }

    public void onDestroySafe() {
    }

    public void onSaveInstanceStateSafe(Bundle outState) {
    }
}
