/*
 * Wraps a map provider's view in a FrameLayout that adds a blur overlay, a disabled overlay and a
 * find-me button on top of the map. The first child added after construction is taken as the map,
 * handed to the subclass, and placed below the overlays. Plugins are registered with include, and
 * each setter forwards its call to every included plugin that implements the matching interface,
 * in the order they were included. Gesture and point-of-interest settings are stored so that
 * plugins included later start with the current values. The lifecycle methods are left to the
 * subclass.
 */
package com.velvadex.android.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.map.plugin.BlurPlugin;
import com.velvadex.android.map.plugin.CameraPlugin;
import com.velvadex.android.map.plugin.CompassPlugin;
import com.velvadex.android.map.plugin.HeatmapPlugin;
import com.velvadex.android.map.plugin.LiveTrackingPlugin;
import com.velvadex.android.map.plugin.LocationPlugin;
import com.velvadex.android.map.plugin.MapPlugin;
import com.velvadex.android.map.plugin.PinPlugin;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.map.plugin.RecordingPlugin;
import com.velvadex.android.map.plugin.RoutePlugin;
import com.velvadex.android.map.plugin.RouteTrimPlugin;
import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for a map provider's view, declared as its child in the layout and handed to the
 * subclass by onMapViewAdded. Over the map it keeps a blur overlay, a "map disabled" overlay and a
 * find-me button. Setters pass the call on to the included plugins that take it.
 */
public abstract class MapView extends FrameLayout {

    /**
     * Told when the map is ready, when the find-me button is tapped and when the map is tapped.
     */
    public interface Callback {
        void onMapReady();

        void onFindMeButtonClicked();

        void onMapClicked(double latitude, double longitude);
    }

    /**
     * Keeps the order in which plugins were included, with no duplicates, and every forwarded call
     * visits them in that order.
     */
    protected final List<MapPlugin> plugins = new ArrayList<>();
    protected Callback callback;
    /**
     * Stored so that plugins included later are given the current gesture setting.
     */
    protected boolean isGesturesEnabled = true;

    private final View blurOverlay;
    private final FrameLayout disabledOverlay;
    private final TextView disabledTitle;
    private final ImageButton findMeButton;
    /**
     * False while the constructor adds its own views, so onViewAdded skips them; it is set last,
     * once all three have been added.
     */
    private final boolean ownViewsAdded;

    /**
     * Stays null until a child from outside is added; setMapContentVisibility works around the
     * null case.
     */
    private View mapContentView;
    private boolean isFollowingLocationUpdates;
    /**
     * Only the find-me click turns this on, and it goes off whenever following stops.
     */
    private boolean isCameraTrackingUp;
    private boolean isTouchOverride = true;
    /**
     * Stored for PoiPlugins included after setPoiSettingsEnabled is called.
     */
    private boolean isPoiEnabled;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MapView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // A 16dp margin in pixels, used on all sides of the find-me button; for example, 32px at a
        // density of 2.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        // Invisible rather than gone, so it is laid out and has a size to blur into.
        blurOverlay = new View(context);
        blurOverlay.setVisibility(View.INVISIBLE);
        addView(blurOverlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Stays gone until setMapContentVisibility(false) shows it over the map.
        disabledOverlay = new FrameLayout(context);
        disabledOverlay.setBackgroundColor(Color.LTGRAY);
        disabledOverlay.setVisibility(View.GONE);
        disabledTitle = new TextView(context);
        disabledTitle.setGravity(Gravity.CENTER);
        disabledTitle.setTextColor(Color.DKGRAY);
        disabledOverlay.addView(disabledTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(disabledOverlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Hidden until setFindMeButtonVisibility(true); it sits in the bottom-end corner.
        findMeButton = new ImageButton(context);
        findMeButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        findMeButton.setContentDescription("Find me");
        findMeButton.setVisibility(View.GONE);
        findMeButton.setOnClickListener(new MyFindMeClickListener());
        LayoutParams findMeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        findMeParams.setMargins(margin, margin, margin, margin);
        addView(findMeButton, findMeParams);

        ownViewsAdded = true;
    }

    protected abstract void onMapViewAdded(View mapView);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onLowMemory();

    public abstract void onDestroy();

    /**
     * The first child that is not one of this container's own views is the provider's map; the
     * overlays are then brought back above it.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first outside child becomes the map; later children are added as they are, with
        // no reordering.
        if (ownViewsAdded && mapContentView == null) {
            mapContentView = child;
            // Deferred with post so that it runs after the current add has finished. Without this,
            // the map, added after the overlays, would cover them; the order below leaves the
            // find-me button on top.
            post(new Runnable() {
                @Override
                public void run() {
                    bringChildToFront(blurOverlay);
                    bringChildToFront(disabledOverlay);
                    bringChildToFront(findMeButton);
                }
            });
            // The subclass receives the map right away, before the overlays have been moved above
            // it.
            onMapViewAdded(child);
        }
    }

    /**
     * With the touch override on, a gesture that starts on the map keeps scrolling parents from
     * taking it, so the map can be panned inside a scrolling screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sent only on the down event, and only when a parent exists, so the request covers the
        // gesture that starts here.
        if (isTouchOverride && event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    //////
    // SET UP
    //////

    public MapView include(MapPlugin plugin) {
        // Duplicates are detected with contains, so including a plugin again does nothing and does
        // not apply the settings a second time.
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
            // A new plugin is given the current gesture setting, and a PoiPlugin the current
            // enabled setting.
            plugin.setGesturesEnabled(isGesturesEnabled);
            if (plugin instanceof PoiPlugin) {
                ((PoiPlugin) plugin).setEnabled(isPoiEnabled);
            }
        }
        return this;
    }

    public MapView setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public MapView setGesturesEnabled(boolean enabled) {
        this.isGesturesEnabled = enabled;
        for (MapPlugin plugin : plugins) {
            plugin.setGesturesEnabled(enabled);
        }
        return this;
    }

    public MapView setFindMeButtonVisibility(boolean visible) {
        findMeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public MapView setFollowingLocationUpdates(boolean isFollowing) {
        this.isFollowingLocationUpdates = isFollowing;
        // Stopping following also turns heading-up tracking off; starting following again does not
        // turn it back on.
        if (!isFollowing) {
            isCameraTrackingUp = false;
        }
        return this;
    }

    public boolean isFollowingLocationUpdates() {
        return isFollowingLocationUpdates;
    }

    /**
     * True while the camera turns with the compass heading. The find-me button switches it on and
     * off while the map follows the location.
     */
    public boolean isCameraTrackingUp() {
        return isCameraTrackingUp;
    }

    public MapView setTouchOverride(boolean isTouchOverride) {
        this.isTouchOverride = isTouchOverride;
        return this;
    }

    public MapView setPoiSettingsEnabled(boolean isEnabled) {
        this.isPoiEnabled = isEnabled;
        // The flag is stored first, then pushed to each PoiPlugin already included.
        for (PoiPlugin plugin : pluginsOf(PoiPlugin.class)) {
            plugin.setEnabled(isEnabled);
        }
        return this;
    }

    /**
     * Resets every plugin, whereas clearRoute resets only the RoutePlugins.
     */
    public MapView reset() {
        for (MapPlugin plugin : plugins) {
            plugin.reset();
        }
        return this;
    }

    public MapView setMapType(MapType mapType) {
        for (MapPlugin plugin : plugins) {
            plugin.setMapType(mapType);
        }
        return this;
    }

    public MapView setMapPadding(int left, int top, int right, int bottom) {
        for (MapPlugin plugin : plugins) {
            plugin.updatePadding(left, top, right, bottom);
        }
        return this;
    }

    //////
    // OVERLAYS
    //////

    /**
     * Hiding the content covers the map with the disabled overlay and its title.
     */
    public MapView setMapContentVisibility(boolean isVisible) {
        // INVISIBLE keeps the map's size in the layout. Before a map child exists, only the
        // overlay is toggled.
        if (mapContentView != null) {
            mapContentView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
        disabledOverlay.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        return this;
    }

    public MapView setDisabledTitleText(String text) {
        disabledTitle.setText(text);
        return this;
    }

    public MapView setMapBlurred(boolean isBlurred) {
        // The overlay is made visible before the plugins blur into it; when blur is turned off,
        // its background is cleared so an old picture is not left on it.
        if (isBlurred) {
            blurOverlay.setVisibility(View.VISIBLE);
            for (BlurPlugin plugin : pluginsOf(BlurPlugin.class)) {
                plugin.blur(blurOverlay);
            }
        } else {
            blurOverlay.setVisibility(View.INVISIBLE);
            blurOverlay.setBackground(null);
        }
        return this;
    }

    //////
    // CAMERA
    //////

    public MapView setCameraLocation(Location location, Float zoom, boolean animate) {
        // With no CameraPlugin included, this does nothing.
        for (CameraPlugin plugin : pluginsOf(CameraPlugin.class)) {
            plugin.updateCameraLocation(location, zoom, animate);
        }
        return this;
    }

    public MapView setCameraBearing(Location location, float bearing, boolean animate) {
        // The bearing is boxed to Float when it is passed to updateCameraBearing.
        for (CameraPlugin plugin : pluginsOf(CameraPlugin.class)) {
            plugin.updateCameraBearing(location, bearing, animate);
        }
        return this;
    }

    //////
    // LOCATION AND COMPASS
    //////

    public MapView setLocation(Location location) {
        for (LocationPlugin plugin : pluginsOf(LocationPlugin.class)) {
            plugin.updateLocation(location);
        }
        return this;
    }

    public MapView setAccuracy(float accuracy) {
        for (LocationPlugin plugin : pluginsOf(LocationPlugin.class)) {
            plugin.updateAccuracy(accuracy);
        }
        return this;
    }

    public MapView setBearing(float bearing) {
        for (CompassPlugin plugin : pluginsOf(CompassPlugin.class)) {
            plugin.updateBearing(bearing);
        }
        return this;
    }

    //////
    // RECORDING
    //////

    public MapView setRecordingLocationUpdates(boolean isRecording) {
        for (RecordingPlugin plugin : pluginsOf(RecordingPlugin.class)) {
            plugin.setRecordingLocationUpdates(isRecording);
        }
        return this;
    }

    public MapView setRecordedLocations(List<Location> locations) {
        for (RecordingPlugin plugin : pluginsOf(RecordingPlugin.class)) {
            plugin.updateLocations(locations);
        }
        return this;
    }

    //////
    // POINTS OF INTEREST AND PIN
    //////

    public MapView setPoiType(PoiType poiType) {
        for (PinPlugin plugin : pluginsOf(PinPlugin.class)) {
            plugin.updatePoiType(poiType);
        }
        return this;
    }

    /**
     * Each PoiPlugin receives the callback before its points.
     */
    public MapView setPois(List<Poi> pois, PoiPlugin.PoiPluginCallback poiPluginCallback) {
        for (PoiPlugin plugin : pluginsOf(PoiPlugin.class)) {
            plugin.setPoiPluginCallback(poiPluginCallback);
            plugin.setPois(pois);
        }
        return this;
    }

    public MapView addPoi(Poi poi) {
        for (PoiPlugin plugin : pluginsOf(PoiPlugin.class)) {
            plugin.addPoi(poi);
        }
        return this;
    }

    public MapView removePoi(Poi poi) {
        for (PoiPlugin plugin : pluginsOf(PoiPlugin.class)) {
            plugin.removePoi(poi);
        }
        return this;
    }

    //////
    // ROUTES
    //////

    public MapView setRoute(List<Location> route) {
        for (RoutePlugin plugin : pluginsOf(RoutePlugin.class)) {
            plugin.update(route);
        }
        return this;
    }

    /**
     * Only RoutePlugins are reset; the heatmap and trim routes stay as they are.
     */
    public MapView clearRoute() {
        for (RoutePlugin plugin : pluginsOf(RoutePlugin.class)) {
            plugin.reset();
        }
        return this;
    }

    /**
     * Despite the name, these points go to HeatmapPlugins, not to RoutePlugins.
     */
    public MapView setRoutes(List<Location> routes) {
        for (HeatmapPlugin plugin : pluginsOf(HeatmapPlugin.class)) {
            plugin.update(routes);
        }
        return this;
    }

    /**
     * The trim route and its start and finish markers go only to RouteTrimPlugins.
     */
    public MapView drawRouteForTrim(List<Location> route) {
        for (RouteTrimPlugin plugin : pluginsOf(RouteTrimPlugin.class)) {
            plugin.update(route);
        }
        return this;
    }

    public MapView updateStartMarker(LatLng latLng) {
        for (RouteTrimPlugin plugin : pluginsOf(RouteTrimPlugin.class)) {
            plugin.updateStartMarker(latLng);
        }
        return this;
    }

    public MapView updateFinishMarker(LatLng latLng) {
        for (RouteTrimPlugin plugin : pluginsOf(RouteTrimPlugin.class)) {
            plugin.updateFinishMarker(latLng);
        }
        return this;
    }

    //////
    // LIVE TRACKING
    //////

    public MapView setLiveTrackings(List<LiveTracking> liveTrackings) {
        for (LiveTrackingPlugin plugin : pluginsOf(LiveTrackingPlugin.class)) {
            plugin.update(liveTrackings);
        }
        return this;
    }

    /**
     * Forwarded unchanged to every LiveTrackingPlugin.
     */
    public MapView setLiveTrackingMarker(String id, Bitmap bitmap) {
        for (LiveTrackingPlugin plugin : pluginsOf(LiveTrackingPlugin.class)) {
            plugin.updateMarker(id, bitmap);
        }
        return this;
    }

    /**
     * Builds a new list, in include order, on each call; a plugin that implements several
     * interfaces shows up in each matching lookup, so it receives every kind of call it supports.
     */
    private <T> List<T> pluginsOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (MapPlugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                found.add(type.cast(plugin));
            }
        }
        return found;
    }

    /**
     * The callback hears the tap first, with the old mode; then, while following the location, the
     * tap toggles heading-up tracking.
     */
    private class MyFindMeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The callback may be unset. When following is off, a tap leaves the mode unchanged;
            // when following is on and the mode is off, the callback sees false and the mode then
            // becomes true.
            if (callback != null) {
                callback.onFindMeButtonClicked();
            }
            if (isFollowingLocationUpdates) {
                isCameraTrackingUp = !isCameraTrackingUp;
            }
        }
    }
}
