package com.velvadex.android.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;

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
    public void inject(Object object) {
        fragmentGraph.inject(object);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (fragmentGraph == null) {
                fragmentGraph = IBaseFragment.injectFragment(this);
            }
            onAttachSafe(getActivity());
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
            if (dialog != null) {
                return dialog;
            }
        } catch (Exception ex) {
            handleLifeCycleException("onCreateDialog", ex);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            onStartSafe();
        } catch (Exception ex) {
            handleLifeCycleException("onStart", ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            String analyticsKey = getAnalyticsKey();
            if (analyticsKey != null) {
                analytics.trackView(analyticsKey);
            }
            onResumeSafe();
        } catch (Exception ex) {
            handleLifeCycleException("onResume", ex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            onPauseSafe();
        } catch (Exception ex) {
            handleLifeCycleException("onPause", ex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            onStopSafe();
        } catch (Exception ex) {
            handleLifeCycleException("onStop", ex);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            onActivityResultSafe(requestCode, resultCode, data);
        } catch (Exception ex) {
            handleLifeCycleException("onActivityResult", ex);
        }
    }

    public void onAttachSafe(Activity activity) {
    }

    public void onCreateSafe(Bundle savedInstanceState) {
    }

    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        return null;
    }

    public void onStartSafe() {
    }

    public void onResumeSafe() {
    }

    public void onPauseSafe() {
    }

    public void onStopSafe() {
    }

    public void onDestroySafe() {
    }

    public void onSaveInstanceStateSafe(Bundle outState) {
    }

    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
    }

    private void handleLifeCycleException(String method, Exception ex) {
        MmfLogger.reportError(getClass().getSimpleName() + " exception during " + method, ex);
    }
}
