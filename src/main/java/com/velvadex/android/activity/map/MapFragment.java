/*
 * Hosts a map in a child fragment and lets plugins draw on it. In onCreate it asks a parent that
 * implements BinderProvider for a Binder. Once the map controller reports the map created, the
 * fragment marks itself ready and calls the Binder's onInit, where plugins are expected to be
 * added. A plugin added after that point is brought up to date at once, and every added plugin
 * then follows the fragment's resume and pause.
 */
package com.velvadex.android.activity.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvadex.android.activity.map.plugin.MapFragmentPlugin;
import com.velvadex.android.config.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A map as a child fragment. The parent (a BinderProvider) hands it a Binder, which adds the
 * plugins that draw on the map once it is ready.
 */
public class MapFragment extends BaseFragment {
    /**
     * Created in onCreateViewSafe against a FrameLayout built in code rather than inflated, and
     * given each lifecycle call the fragment gets.
     */
    @Inject
    GoogleMapController mapController;

    /**
     * Kept in the order added; onResumeSafe and onPauseSafe walk them in that order.
     */
    private final List<MapFragmentPlugin> plugins = new ArrayList<>();
    private Binder binder;
    /**
     * Set true only by the map-created callback and never reset; it decides whether
     * addMapFragmentPlugin initialises a plugin right away.
     */
    private boolean mapReady;

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // A parent that is not a BinderProvider leaves binder null, so onInit is never called and
        // the map shows with no plugins.
        if (getParentFragment() instanceof BinderProvider) {
            binder = ((BinderProvider) getParentFragment()).createBinder(this);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapLayout = new FrameLayout(getActivity());
        mapController.onCreate(mapLayout, savedInstanceState, new MapReadyListener() {
            @Override
            public void onMapCreated(Bundle state) {
                // Set before onInit runs, so plugins the Binder adds inside onInit take the ready
                // branch of addMapFragmentPlugin and get onMapReady at once.
                mapReady = true;
                if (binder != null) {
                    binder.onInit();
                }
            }
        });
        return mapLayout;
    }

    public void addMapFragmentPlugin(MapFragmentPlugin plugin) {
        plugins.add(plugin);
        if (mapReady) {
            plugin.onMapReady(mapController);
            // A plugin added after onResumeSafe has already looped over the list would miss its
            // resume, so it gets one here.
            if (isResumed()) {
                plugin.onResume();
            }
        }
    }


    @Override
    public void onResumeSafe() {
        mapController.onResume();
        for (MapFragmentPlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    @Override
    public void onPauseSafe() {
        for (MapFragmentPlugin plugin : plugins) {
            plugin.onPause();
        }
        // Plugins pause before the map does; the map is told whether the activity is finishing,
        // and a missing activity counts as not finishing.
        mapController.onPause(getActivity() != null && getActivity().isFinishing());
    }

    @Override
    public void onDestroySafe() {
        mapController.onDestroy();
    }

    @Override
    public void onLowMemorySafe() {
        mapController.onLowMemory();
    }

    /**
     * Sets up what a MapFragment shows, once its map is ready.
     */
    public interface Binder {
        void onInit();
    }

    /**
     * The parent of a MapFragment: it makes the fragment's Binder.
     */
    public interface BinderProvider {
        Binder createBinder(MapFragment mapFragment);
    }
}
