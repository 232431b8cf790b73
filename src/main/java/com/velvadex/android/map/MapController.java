/*
 * Drives a MapView and its Google Maps plugins for the workout screens: one of the setMapView
 * methods chooses the plugin set and installs a callback, and lifecycle and setter calls are
 * forwarded to that view, most of them doing nothing while no view is set. register subscribes to
 * the event bus, the orientation sensor, friends' live tracking updates and the recorded time
 * series of the pending workout; unregister undoes these and cancels background work still held.
 * Map readiness, location permission grants and raw location events all end in
 * updateLocationAndAccuracy, which keeps lastUpdate as the shared fix later used to recenter the
 * camera. Friends' profile photos are fetched once per user id and drawn as circular markers.
 */
package com.velvadex.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.velvadex.android.R;
import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MovingAverage;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.MapClickEvent;
import com.velvadex.android.event.type.MapFindMeClickEvent;
import com.velvadex.android.event.type.MapPaddingEvent;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapBlurPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapCameraPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapHeatmapPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPinPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRecordingPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRoutePlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRouteTrimPlugin;
import com.velvadex.android.map.view.MapType;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.stats.record.StatsViewChangeStartedEvent;
import com.velvadex.android.stats.record.ToggleMapBlurOverlayEvent;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Provider;

public class MapController extends BaseController {
    private static final String TAG = "MapController";

    @Inject @ForActivity Context context;
    @Inject GoogleMapHeatmapPlugin googleMapHeatmapPlugin;
    @Inject GoogleMapLiveTrackingPlugin googleMapLiveTrackingPlugin;
    @Inject GoogleMapLocationPlugin googleMapLocationPlugin;
    @Inject GoogleMapPoiPlugin googleMapPoiPlugin;
    @Inject GoogleMapRecordingPlugin googleMapRecordingPlugin;
    @Inject GoogleMapRoutePlugin googleMapRoutePlugin;
    @Inject GoogleMapRouteTrimPlugin googleMapRouteTrimPlugin;
    @Inject GoogleMapBlurPlugin googleMapBlurPlugin;
    @Inject GoogleMapPinPlugin googleMapPinPlugin;
    @Inject GoogleMapCameraPlugin googleMapCameraPlugin;
    @Inject WorkoutManager workoutManager;
    @Inject PermissionsManager permissionsManager;
    @Inject LocationManager locationManager;
    @Inject LocationProvider locationProvider;
    @Inject SensorManager sensorManager;
    @Inject RecordLiveTrackingManager recordLiveTrackingManager;
    @Inject UserManager userManager;
    @Inject @ForActivity ImageCache imageCache;
    @Inject AnalyticsManager analyticsManager;
    @Inject Provider<CourseLocationAndElevationProcess> locationAndElevationProvider;
    @Inject EventBus eventBus;

    private MapView mapView;

    /**
     * Keyed by user id. A key stays present after its task finishes, holding the null written by
     * the task's onFinally, so each user's photo is fetched at most once until unregister clears
     * the map.
     */
    private final Map<String, MyFetchUserProfilePicTask> fetchUserProfilePicTasks = new HashMap<>();
    /**
     * Averages reported fix accuracies; updateLocationAndAccuracy shows the accuracy circle only
     * while this average is above 3.0.
     */
    private final MovingAverage<Float> avgAccuracy = new MovingAverage<>(3);
    private final MyEventBusSubscriptions eventBusSubscriptions = new MyEventBusSubscriptions();

    /**
     * Non-null only while the time series load started in register is outstanding; the callback's
     * onFinally or unregister clears it.
     */
    private Retriever timeSeriesRetriever;
    private MyGeocoderLocationTask geocoderLocationTask;
    /**
     * Latest fix handled by updateLocationAndAccuracy, kept even while no view is set; used as the
     * recentering target and for the distance check that decides whether camera moves animate.
     */
    private Location lastUpdate;
    /**
     * Only read in onMapReady, so a change made after the map is ready takes effect at the next
     * ready callback.
     */
    private boolean gesturesEnabled = true;

    private final MyCompassSensorListener compassSensorListener = new MyCompassSensorListener();
    private final MyLiveTrackingListener liveTrackingListener = new MyLiveTrackingListener();

    /**
     * Called by the injection adapter before any field is injected, so nothing here may use
     * dependencies.
     */
    @Inject public MapController() {
    }

    @Override
    public MapController register() {
        // Uses injected fields, so register must follow injection. The deprecated orientation
        // sensor is sampled at SENSOR_DELAY_NORMAL and feeds the compass listener below.
        eventBus.register(eventBusSubscriptions);
        sensorManager.registerListener(compassSensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_NORMAL);

        recordLiveTrackingManager.startFetchTrackers(liveTrackingListener);

        // Loads the stored track of the workout being recorded; the handle is kept so unregister
        // can cancel the load if it is still running.
        timeSeriesRetriever = workoutManager.getRecordTimeSeries(PendingWorkoutManager.getRecordLocalId(),
                new MyRecordedTimeSeriesCallback());

        return this;
    }

    @Override
    public MapController unregister() {
        eventBus.unregister(eventBusSubscriptions);
        recordLiveTrackingManager.stopFetchTrackers(liveTrackingListener);

        sensorManager.unregisterListener(compassSensorListener);

        // Values are copied into a list so the loop does not walk the map itself while tasks are
        // cancelled; entries can be null because finished tasks leave a null value behind.
        List<MyFetchUserProfilePicTask> tasks = new ArrayList<>(fetchUserProfilePicTasks.values());
        for (MyFetchUserProfilePicTask task : tasks) {
            if (task != null) {
                task.cancel();
            }
        }
        // Emptying the map allows photos to be fetched again after the next register.
        fetchUserProfilePicTasks.clear();

        if (timeSeriesRetriever != null) {
            timeSeriesRetriever.cancel();
            timeSeriesRetriever = null;
        }

        if (geocoderLocationTask != null) {
            geocoderLocationTask.cancel();
            geocoderLocationTask = null;
        }

        return this;
    }

    @Override
    public MapController reset() {
        if (mapView != null) {
            mapView.reset();
        }
        return this;
    }

    public MapController showMapView() {
        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MapController setTouchOverride(boolean isTouchOverride) {
        mapView.setTouchOverride(isTouchOverride);
        return this;
    }

    public MapController hideMapView() {
        if (mapView != null) {
            mapView.setVisibility(View.GONE);
        }
        return this;
    }

    public MapController setMapType(MapType mapType) {
        if (mapView != null) {
            mapView.setMapType(mapType);
        }
        return this;
    }

    /**
     * Only stores the flag; see onMapReady for where it reaches the view.
     */
    public MapController setGesturesEnabled(boolean enabled) {
        this.gesturesEnabled = enabled;
        return this;
    }

    public MapController setFindMeButtonVisibility(boolean visibility) {
        if (mapView != null) {
            mapView.setFindMeButtonVisibility(visibility);
        }
        return this;
    }

    public MapController setRecordingLocationUpdates(boolean isRecording) {
        if (mapView != null) {
            mapView.setRecordingLocationUpdates(isRecording);
        }
        return this;
    }

    public MapController setPoiSettingsEnabled(boolean isEnabled) {
        if (mapView != null) {
            mapView.setPoiSettingsEnabled(isEnabled);
        }
        return this;
    }

    public MapController setMapPadding(int left, int top, int right, int bottom) {
        if (mapView != null) {
            mapView.setMapPadding(left, top, right, bottom);
        }
        return this;
    }

    public MapController setCameraLocation(Location location, float zoom, boolean animate) {
        if (mapView != null) {
            mapView.setCameraLocation(location, zoom, animate);
        }
        return this;
    }

    public MapController setMapView(MapView mapView) {
        // Full recording map: every injected plugin except route trim, with the find-me button
        // shown and the camera following location updates; gestures are left to onMapReady.
        this.mapView = mapView
                .setFindMeButtonVisibility(true)
                .setFollowingLocationUpdates(true)
                .include(googleMapHeatmapPlugin)
                .include(googleMapLiveTrackingPlugin)
                .include(googleMapLocationPlugin)
                .include(googleMapPoiPlugin)
                .include(googleMapRecordingPlugin)
                .include(googleMapRoutePlugin)
                .include(googleMapBlurPlugin)
                .include(googleMapPinPlugin)
                .include(googleMapCameraPlugin)
                .setCallback(new MyMapViewCallback());
        return this;
    }

    public MapController setMapViewForRoute(MapView mapView) {
        // Static route preview: only the route and blur plugins, no find-me button, no camera
        // following and gestures off at setup.
        this.mapView = mapView
                .setFindMeButtonVisibility(false)
                .setFollowingLocationUpdates(false)
                .include(googleMapRoutePlugin)
                .include(googleMapBlurPlugin)
                .setGesturesEnabled(false)
                .setCallback(new MyMapViewCallback());
        return this;
    }

    public MapController setMapViewForRouteTrim(MapView mapView) {
        // Route trim screen: only the route trim plugin, otherwise configured like the route
        // preview.
        this.mapView = mapView
                .setFindMeButtonVisibility(false)
                .setFollowingLocationUpdates(false)
                .include(googleMapRouteTrimPlugin)
                .setGesturesEnabled(false)
                .setCallback(new MyMapViewCallback());
        return this;
    }

    public MapController setMapViewForDropPin(MapView mapView) {
        // Pin dropping: location, POI, blur, pin and camera plugins with POI settings on, but no
        // find-me button and no camera following.
        this.mapView = mapView
                .setFindMeButtonVisibility(false)
                .setFollowingLocationUpdates(false)
                .setPoiSettingsEnabled(true)
                .include(googleMapLocationPlugin)
                .include(googleMapPoiPlugin)
                .include(googleMapBlurPlugin)
                .include(googleMapPinPlugin)
                .include(googleMapCameraPlugin)
                .setCallback(new MyMapViewCallback());
        return this;
    }

    public MapController setMapEnabled(boolean isEnabled) {
        if (mapView != null) {
            // Map content and the find-me button are shown or hidden together.
            mapView.setMapContentVisibility(isEnabled);
            mapView.setFindMeButtonVisibility(isEnabled);
        }
        return this;
    }

    public MapController setMapBlurred(boolean isBlurred) {
        if (mapView != null) {
            mapView.setMapBlurred(isBlurred);
        }
        return this;
    }

    public MapController setDisabledTitleText(String text) {
        if (mapView != null) {
            mapView.setDisabledTitleText(text);
        }
        return this;
    }

    public MapController setPoiType(PoiType poiType) {
        if (mapView != null) {
            mapView.setPoiType(poiType);
        }
        return this;
    }

    public MapController setPois(List<Poi> pois, PoiPlugin.PoiPluginCallback callback) {
        if (mapView != null) {
            mapView.setPois(pois, callback);
        }
        return this;
    }

    public MapController addPoi(Poi poi) {
        if (mapView != null) {
            mapView.addPoi(poi);
        }
        return this;
    }

    public MapController removePoi(Poi poi) {
        if (mapView != null) {
            mapView.removePoi(poi);
        }
        return this;
    }

    public MapController setRoute(List<Location> route) {
        if(this.mapView != null) {
            this.mapView.setRoute(route);
        }
        return this;
    }

    public MapController drawRouteForTrim(List<Location> route) {
        if(this.mapView != null) {
            this.mapView.drawRouteForTrim(route);
        }
        return this;
    }

    public MapController clearRoute() {
        if(this.mapView != null) {
            // After clearing, the camera jumps without animation at zoom 17 to lastUpdate, or to
            // the location manager's best location when no fix has been handled yet.
            mapView
                .clearRoute()
                .setCameraLocation(getLastUpdateOrBestKnownLocation(), 17.0F, false);
        }
        return this;
    }

    public MapController setRoutes(List<Location> routes) {
        if(this.mapView != null) {
            this.mapView.setRoutes(routes);
        }
        return this;
    }

    public MapController onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        return this;
    }

    public MapController onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        return this;
    }

    public MapController onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        return this;
    }

    public MapController onBind() {
        if (mapView != null) {
            // Binding resumes the view exactly as onResume does, and onRecycled below pauses it
            // exactly as onPause does.
            mapView.onResume();
        }
        return this;
    }

    public MapController onRecycled() {
        if (mapView != null) {
            mapView.onPause();
        }
        return this;
    }

    public MapController onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        return this;
    }

    public MapController onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
        return this;
    }

    public MapController onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        return this;
    }

    public void updateStartMarker(LatLng latLng) {
        mapView.updateStartMarker(latLng);
    }

    public void updateFinishMarker(LatLng latLng) {
        mapView.updateFinishMarker(latLng);
    }

    private void updateLocationAndAccuracy(Location location, Float zoomLevel) {
        // Shared location path for map readiness, permission grants and raw location events. A
        // null location is ignored; with no view the fix is still stored in lastUpdate so
        // onMapReadyEvent can apply it later. Otherwise the location marker moves, the camera
        // follows if enabled, the accuracy average is updated, and lastUpdate is replaced last
        // because the distance check needs the previous fix.
        if (location == null) {
            MmfLogger.debug("MapController location is null. bailing out updating location and accuracy");
            return;
        }

        if (mapView == null) {
            MmfLogger.debug("MapController mapView is null. bailing out updating location and accuracy");
            lastUpdate = location;
            return;
        }

        mapView.setLocation(location);
        if (mapView.isFollowingLocationUpdates()) {
            boolean animateCamera = false;

            // only animate short camera moves
            if (lastUpdate != null && lastUpdate.distanceTo(location) < 1000) {
                // distanceTo returns meters: a 200 m step from the previous fix animates the
                // camera, while a 5 km jump or the very first fix moves it instantly.
                animateCamera = true;
            }

            // zoomLevel is null when called from onLocationUpdateEvent after the first fix, and is
            // handed to the view unchanged.
            mapView.setCameraLocation(location, zoomLevel, animateCamera);
        }

        if (location.hasAccuracy()) {
            // A fix without accuracy leaves the average as it was, but the average is still
            // applied below.
            avgAccuracy.addValue(location.getAccuracy());
        }

        // hide the accuracy circle when the average accuracy is small
        if (avgAccuracy.getAverage() > 3.0F) {
            // Example: if the averaged values are 2, 3 and 4, the average is 3.0, which is not
            // above the threshold, so radius 0 is set instead.
            mapView.setAccuracy(avgAccuracy.getAverage());
        } else {
            mapView.setAccuracy(0.0F);
        }

        lastUpdate = location;
    }

    private Location getLastUpdateOrBestKnownLocation() {
        // Prefers the last handled fix and asks LocationManager only when none has been handled.
        return (lastUpdate == null) ? locationManager.getBestLocation() : lastUpdate;
    }

    /**
     * Receives TYPE_ORIENTATION events, whose first value is the azimuth in degrees.
     */
    private class MyCompassSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mapView != null && event.values.length > 0) {
                float bearing = event.values[0];
                // The bearing marker always rotates; the camera turns as well only in tracking-up
                // mode, animated, around the last or best known location.
                mapView.setBearing(bearing);

                if (mapView.isCameraTrackingUp()) {
                    mapView.setCameraBearing(getLastUpdateOrBestKnownLocation(), bearing, true);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Receives the recorded time series requested in register.
     */
    private class MyRecordedTimeSeriesCallback implements WorkoutManager.RecordTimeSeriesListCallback {

        @Override
        public void onDataReceived(TimeSeriesResponse response) {
            if (mapView != null) {
                if (response.hasTimeSeries()) {
                    // Converts the stored samples into Location points and draws them as the
                    // already recorded track; a response without a time series draws nothing.
                    mapView.setRecordedLocations(TimeSeries.convertTimeSeriesToLocations(response.getTimeSeries()));
                }

                onFinally();
            }
        }

        @Override
        public void onDataError(int response) {
            MmfLogger.error("RecordPlugin failed to load TimeSeries history");
            onFinally();
        }

        private void onFinally() {
            // Dropping the handle keeps unregister from cancelling a load that has already
            // completed.
            timeSeriesRetriever = null;
        }
    }

    private class MyLiveTrackingListener implements RecordLiveTrackingManager.Listener {

        @Override
        public void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackings) {
            // Nothing happens while no view is set, including photo fetches. Otherwise the whole
            // list goes to the view, then a photo fetch starts for each user id not yet a key in
            // fetchUserProfilePicTasks.
            if (mapView != null) {
                mapView.setLiveTrackings(liveTrackings);

                for (LiveTracking liveTracking : liveTrackings) {
                    EntityRef<User> userRef = liveTracking.getUserRef();
                    String uid = userRef.getId();

                    // Do not reload user profile pics if already fetched
                    if (!fetchUserProfilePicTasks.containsKey(uid)) {
                        MyFetchUserProfilePicTask task = new MyFetchUserProfilePicTask(userRef);
                        task.execute();
                        // Stored right after starting, so a later update naming this user skips it
                        // even while the fetch is still running.
                        fetchUserProfilePicTasks.put(userRef.getId(), task);
                    }
                }
            }
        }
    }

    /**
     * Loads a friend's profile photo in the background and turns it into a circular bitmap with a
     * white ring, which the view then uses as that friend's live tracking marker.
     */
    private class MyFetchUserProfilePicTask extends ExecutorTask<Void, Void, Bitmap> {
        private static final int BORDER_WIDTH = 5;

        private final EntityRef<User> userRef;

        private MyFetchUserProfilePicTask(EntityRef<User> userRef) {
            this.userRef = userRef;
        }

        @Override
        protected Bitmap onExecute(Void... params) {
            // Any of the caught failures is logged and yields null, which onPostExecute still
            // passes to setLiveTrackingMarker.
            Bitmap bitmap = null;
            try {
                // NETWORK_ONLY bypasses cached user data, so the photo URL comes from a fresh
                // fetch.
                User user = userManager.fetchUser(userRef, CachePolicy.NETWORK_ONLY);

                String url = user.getUserProfilePhoto().getMedium();

                // Size the picture relative to the marker drawable
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeResource reads only the marker drawable's
                // size into options without allocating its pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), R.drawable.marker, options);

                // The requested size is 1.2 times the marker height, truncated: a 50 px marker
                // asks for a 60x60 image.
                int markerHeight = (int)(options.outHeight * 1.2);

                bitmap = imageCache.loadImage(url, markerHeight, markerHeight);

                // create a circle shader using bitmap
                final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                final Paint bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setShader(bitmapShader);

                // create a paint for the circle border that we'll draw around the bitmap
                final Paint outerCircleBorderPaint = new Paint();
                outerCircleBorderPaint.setColor(ContextCompat.getColor(context, R.color.white));
                outerCircleBorderPaint.setStyle(Paint.Style.STROKE);
                outerCircleBorderPaint.setAntiAlias(true);
                outerCircleBorderPaint.setStrokeWidth(BORDER_WIDTH);

                // Worked example with a 60x60 image: the crop is 70x70, cropRadius is min(65 / 2,
                // 65 / 2) = 32 after integer division, and bitmapRadius is 30. Both circles are
                // centered at (35, 35); the 5 px stroke around radius 32 spans 29.5 to 34.5, so it
                // fits inside the 70 px bitmap.
                final int cropWidth  = bitmap.getWidth()  + 2 * BORDER_WIDTH;
                final int cropHeight = bitmap.getHeight() + 2 * BORDER_WIDTH;
                final RectF cropBounds = new RectF();
                cropBounds.set(0,0,cropWidth, cropHeight);
                final float cropRadius = Math.min((cropWidth - BORDER_WIDTH) / 2, (cropHeight - BORDER_WIDTH) / 2);

                final RectF bitmapBounds = new RectF();
                bitmapBounds.set(0,0,bitmap.getWidth(), bitmap.getHeight());
                final float bitmapRadius = Math.min(bitmap.getWidth() / 2, bitmap.getHeight() / 2);


                // create a new bitmap that is transparent where it doesn't cut out the user image.
                // 2*BORDER is added to the dimension of the image to ensure that the border fits on the image
                bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
                final Canvas userPicBitmapCanvas = new Canvas(bitmap);

                // Draw inner circle in the center of the bounds
                userPicBitmapCanvas.drawCircle(
                        cropWidth / 2,
                        cropHeight / 2,
                        bitmapRadius,
                        bitmapPaint);

                // now draw outer border
                userPicBitmapCanvas.drawCircle(
                        cropWidth / 2,
                        cropHeight / 2,
                        cropRadius,
                        outerCircleBorderPaint);

            } catch (UaException | InterruptedException | ExecutionException | IOException e) {
                MmfLogger.error("unable to load image!", e);
                bitmap = null;
            }
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            if (mapView != null) {
                mapView.setLiveTrackingMarker(userRef.getId(), result);
            }
        }

        @Override
        protected void onFinally() {
            // The user id stays in the map with a null value, so the id is not fetched again;
            // unregister skips the null when cancelling.
            fetchUserProfilePicTasks.put(userRef.getId(), null);
        }
    }

    private class MyMapViewCallback implements MapView.Callback {

        @Override
        public void onMapReady() {
            // The flag stored by setGesturesEnabled reaches the view here, each time the map
            // becomes ready.
            mapView.setGesturesEnabled(gesturesEnabled);

            // Without location permission the camera goes, from a background task, to a location
            // derived from the locale at zoom 5, after cancelling any earlier lookup so only the
            // newest can move it. With permission the camera centers on the best fix at zoom 17.
            if (!permissionsManager.areLocationPermissionsGranted()) {
                if (geocoderLocationTask != null) {
                    geocoderLocationTask.cancel();
                    geocoderLocationTask = null;
                }
                geocoderLocationTask = new MyGeocoderLocationTask();
                geocoderLocationTask.execute();
            } else {
                updateLocationAndAccuracy(locationManager.getBestLocation(), 17.0F);
            }
            // Posted after the camera is set; onMapReadyEvent then replays any fix that was stored
            // while no view existed.
            eventBus.postAsync(new MapReadyEvent());
        }

        @Override
        public void onFindMeButtonClicked() {
            // Recentering is skipped when the camera is not following, and in tracking-up mode,
            // where the compass listener already moves the camera. The analytics event and
            // MapFindMeClickEvent are sent on every click.
            if (mapView.isFollowingLocationUpdates() && !mapView.isCameraTrackingUp()) {
                mapView.setCameraLocation(getLastUpdateOrBestKnownLocation(), 17.0F, true);
            }

            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "compass", null);

            eventBus.postAsync(new MapFindMeClickEvent());
        }

        @Override
        public void onMapClicked(double latitude, double longitude) {
            eventBus.postAsync(new MapClickEvent(latitude, longitude));
        }
    }

    private class MyGeocoderLocationTask extends ExecutorTask<Void, Void, Location> {

        @Override
        protected Location onExecute(Void... params) {
            // Runs in the background; the locale-derived location is applied in onPostExecute at
            // zoom 5 without animation.
            return locationManager.getLocationFromLocale();
        }

        @Override
        protected void onPostExecute(Location result) {
            mapView.setCameraLocation(result, 5.0F, false);
        }

        @Override
        protected void onFinally() {
            // Cleared on completion, unless a newer lookup holds the field, so onMapReady and
            // unregister see no running task.
            if (geocoderLocationTask == this) {
                geocoderLocationTask = null;
            }
        }
    }

    private class MyEventBusSubscriptions {

        @Subscribe
        public void onMapReadyEvent(MapReadyEvent event) {
            // Replays the fix kept while no view was set, at zoom 17.
            if (lastUpdate != null) {
                updateLocationAndAccuracy(lastUpdate, 17.0F);
            }
        }

        @Subscribe
        public void onLocationUpdateEvent(RawLocationEvent event) {
            // The event's contents are not read; the current location is taken from
            // LocationProvider. Zoom 17 is passed only while lastUpdate is null, so only the first
            // handled fix sets the zoom.
            Location lastLocation = locationProvider.currentLocation();
            if (lastLocation != null) {
                updateLocationAndAccuracy(lastLocation, lastUpdate == null ? Float.valueOf(17.0F) : null);
            }
        }

        @Subscribe
        public void onStatsViewChangeStarted(StatsViewChangeStartedEvent event) {
            // An expanded stats view blurs the map and hides the find-me button; collapsing it
            // reverses both.
            setMapBlurred(event.isExpanded());
            mapView.setFindMeButtonVisibility(!event.isExpanded());
        }

        @Subscribe
        public void onToggleMapBlurOverlayEvent(ToggleMapBlurOverlayEvent event) {
            setMapBlurred(event.showBlurOverlay());
        }

        @Subscribe
        public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
            // Nothing happens unless the results are reported as granted. Of the request codes,
            // only REQUEST_CODE_LOCATION is acted on: it starts location updates and centers on
            // the best fix.
            if(!permissionsManager.areResultsGranted(event.getGrantResults())) {
                return;
            }

            switch(event.getRequestCode()) {
                case PermissionsManager.REQUEST_CODE_LOCATION:
                    locationManager.startLocationUpdates();
                    updateLocationAndAccuracy(locationManager.getBestLocation(),
                            17.0F);
                    break;
            }
        }

        @Subscribe
        public void onMapPaddingEvent(MapPaddingEvent event) {
            // A null event is ignored; otherwise setMapPadding forwards the padding, provided a
            // view is set.
            if (event != null) {
                setMapPadding(event.getLeft(), event.getTop(), event.getRight(), event.getBottom());
            }
        }
    }
}
