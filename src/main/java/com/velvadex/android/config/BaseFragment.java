/*
 * Wraps every Fragment lifecycle and menu callback: each override calls super first, then runs its
 * *Safe hook inside a try and sends any exception to handleLifeCycleException, so subclasses
 * override the hooks, not the callbacks. onAttach builds the fragment graph once and fills the
 * injected fields that the later steps use. onCreate turns the options menu on, and onResume
 * reports the view and sets the host's gradient strip. The menu callbacks add a notifications
 * item, which is handled here. The boolean flags are defaults that subclasses override.
 */
package com.velvadex.android.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.notifications.NotificationInboxFragment;
import com.velvadex.android.activity.record.MultiProgressController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Base of the fragments hosted by HostActivity: injects through its own graph (activity graph plus
 * fragment modules) and routes each lifecycle call to a *Safe hook that cannot take the activity
 * down.
 */
public abstract class BaseFragment extends Fragment implements IBaseFragment {

    /**
     * These fields are filled from the fragment graph in onAttach, so they are null before it and
     * stay null if injection throws.
     */
    @Inject
    protected AnalyticsManager analytics;
    @Inject
    protected EventBus eventBus;
    @Inject
    @ForApplication
    protected Context appContext;
    @Inject
    protected AppConfig appConfig;
    @Inject
    protected MultiProgressController progressController;

    /**
     * Set on first attach and kept for the life of the instance; inject(Object) depends on it.
     */
    private ObjectGraph fragmentGraph;

    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    public boolean isLoginFlowFragment() {
        return false;
    }

    public boolean needsNestedScroll() {
        return false;
    }

    public boolean hasNavigationDrawer() {
        return true;
    }

    /**
     * Read in onResume and passed to the host's connection state controller; the default of true
     * keeps the strip visible.
     */
    public boolean isShoeConnectionStateGradientBarRequired() {
        return true;
    }

    /**
     * When true, onCreateOptionsMenu adds the notifications item, which onOptionsItemSelected
     * opens in the inbox fragment.
     */
    protected boolean showNotificationsMenuIcon() {
        return false;
    }

    public void inject(Object object) {
        // Injects another object through this fragment's graph; only valid after onAttach, since
        // the graph is null before it.
        fragmentGraph.inject(object);
    }

    public void setResult(int resultCode) {
        // These three forward to the host activity and need the fragment to be attached, as
        // getActivity() is null otherwise.
        getActivity().setResult(resultCode);
    }

    public void setResult(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
    }

    public void finish() {
        getActivity().finish();
    }

    /**
     * Has the host rebuild its options menu, so onPrepareOptionsMenuSafe runs again.
     */
    public void invalidateOptionsMenu() {
        // Unlike setResult and finish, this checks for a detached fragment and then does nothing.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    // ---- lifecycle ----

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (fragmentGraph == null) {
                // Injection happens before onAttachSafe, so the hook already sees the injected
                // fields; a second attach of the same instance reuses the first graph.
                fragmentGraph = IBaseFragment.injectFragment(this);
            }
            // Passes the activity, not the context argument, to the hook.
            onAttachSafe(getActivity());
        } catch (Exception ex) {
            handleLifeCycleException("onAttach", ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Turned on for every subclass before its hook runs, so a subclass that wants no menu
            // callbacks can turn it off in onCreateSafe.
            setHasOptionsMenu(true);
            onCreateSafe(savedInstanceState);
        } catch (Exception ex) {
            handleLifeCycleException("onCreate", ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The default hook returns null, which gives a fragment without a view; an exception
            // here also yields no view.
            return onCreateViewSafe(inflater, container, savedInstanceState);
        } catch (Exception ex) {
            handleLifeCycleException("onCreateView", ex);
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            onViewCreatedSafe(view, savedInstanceState);
        } catch (Exception ex) {
            handleLifeCycleException("onViewCreated", ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            onActivityCreatedSafe(savedInstanceState);
        } catch (Exception ex) {
            handleLifeCycleException("onActivityCreated", ex);
        }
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
            // The instanceof check keeps getHostActivity's cast from failing when the fragment
            // sits in another activity. The strip is set on each resume, so the fragment resumed
            // last decides it.
            if (getActivity() instanceof HostActivity) {
                getHostActivity().getShoeConnectionStateController()
                        .setGradientStripVisibility(isShoeConnectionStateGradientBarRequired());
            }
            // Analytics and the strip come first, so the subclass hook runs after both.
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
    public void onDestroyView() {
        super.onDestroyView();
        try {
            onDestroyViewSafe();
        } catch (Exception ex) {
            handleLifeCycleException("onDestroyView", ex);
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

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            onLowMemorySafe();
        } catch (Exception ex) {
            handleLifeCycleException("onLowMemory", ex);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        try {
            if (showNotificationsMenuIcon()) {
                // Added before the subclass hook, so the notifications item comes ahead of any
                // items the subclass adds; SHOW_AS_ACTION_IF_ROOM puts it in the app bar when
                // there is space.
                menu.add(Menu.NONE, R.id.menu_notifications, Menu.NONE, R.string.notification_inbox_title)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            onCreateOptionsMenuSafe(menu, inflater);
        } catch (Exception ex) {
            handleLifeCycleException("onCreateOptionsMenu", ex);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            onPrepareOptionsMenuSafe(menu);
        } catch (Exception ex) {
            handleLifeCycleException("onPrepareOptionsMenu", ex);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handled here and never passed to onOptionsItemSelectedSafe; returning true marks the
            // click as consumed.
            if (item.getItemId() == R.id.menu_notifications) {
                getHostActivity().show(NotificationInboxFragment.class, NotificationInboxFragment.createArgs());
                return true;
            }
            return onOptionsItemSelectedSafe(item);
        } catch (Exception ex) {
            handleLifeCycleException("onOptionsItemSelected", ex);
            // Returning false on an exception lets the click go on to other handlers, as if it
            // were unhandled.
            return false;
        }
    }

    // ---- hooks for the subclasses ----

    public void onAttachSafe(Activity activity) {
    }

    /**
     * Every hook below is a no-op by default, so a subclass overrides only the steps it needs.
     */
    public void onCreateSafe(Bundle savedInstanceState) {
    }

    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreatedSafe(Bundle savedInstanceState) {
    }

    public void onStartSafe() {
    }

    public void onResumeSafe() {
    }

    public void onPauseSafe() {
    }

    public void onStopSafe() {
    }

    public void onDestroyViewSafe() {
    }

    public void onDestroySafe() {
    }

    public void onSaveInstanceStateSafe(Bundle outState) {
    }

    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
    }

    public void onLowMemorySafe() {
    }

    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
    }

    public void onPrepareOptionsMenuSafe(Menu menu) {
    }
}
