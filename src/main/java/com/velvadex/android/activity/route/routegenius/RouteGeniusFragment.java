/*
 * Lets the user generate a route of a chosen length from the current location, preview it on the
 * map, save it and then open the recording screen. onViewCreatedSafe wires the controls and starts
 * DefaultContentLoaderTask, which reads the last-used settings from SharedPreferences in the
 * background and then fills the controls and, when a location is known, fetches a first route.
 * Every later control change runs a DefaultContentSaveTask that writes one preference and then
 * usually calls fetchRoute. fetchRoute passes a RouteGeniusInfo to routeGeniusDataFactory, and
 * CreateRouteListener stores the response in routeData and draws it. saveRoute turns routeData
 * into a Route through routeManager; apiCallInProgress blocks overlapping requests and disables
 * the inputs while one runs.
 */
package com.velvadex.android.activity.route.routegenius;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SlideOutToast;
import com.velvadex.android.activity.dialog.AbstractInputDialog;
import com.velvadex.android.activity.dialog.DistanceDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.activity.map.plugin.CurrentLocationPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.api.routeGenius.LegTO;
import com.velvadex.android.api.routeGenius.RouteGeniusRequestResponseBody;
import com.velvadex.android.api.routeGenius.RouteTO;
import com.velvadex.android.api.routeGenius.StepTO;
import com.velvadex.android.common.AnimationHelper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusInfo;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.sensor.gps.SingleLocationUpdateRequest;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteBuilder;
import com.ua.zenvenix.route.RouteManager;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RouteGeniusFragment extends BaseFragment
        implements MapFragment.BinderProvider {

    /**
     * Tag used both to show the distance dialog and to find it again after recreation so its
     * listener can be reattached.
     */
    private static final String DISTANCE_DIALOG_KEY = "DistanceDialog";

    /**
     * Name of the private preferences file that holds the last-used generator settings.
     */
    private static final String SHARED_PREFERENCES_KEY = "routeGeniusFragment";

    /**
     * Preference keys; the distance is always stored in meters, whichever unit is displayed.
     */
    private static final String EXTRA_DISTANCE_METERS = "distanceMeters";
    private static final String EXTRA_SLIDER_STATE = "sliderState";
    private static final String EXTRA_ACTIVITY_TYPE = "activityType";
    private static final String EXTRA_DIRECTIONAL = "directional";
    private static final String EXTRA_AVOID_HIGHWAYS = "avoidHighways";

    /**
     * Keys for the saved-instance-state bundle, read back in onCreateSafe.
     */
    private static final String EXTRA_LOCATION = "currentLocation";
    private static final String EXTRA_ROUTE_DATA = "routeData";
    private static final String EXTRA_ROUTE = "route";

    @Inject
    LocationManager locationManager;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    RouteManager routeManager;
    @Inject
    AppConfig appConfig;
    @Inject
    CurrentLocationPlugin currentLocationPlugin;
    @Inject
    RoutePlugin routePlugin;
    @Inject
    RouteGeniusDataFactory routeGeniusDataFactory;
    @Inject
    DistanceFormat distanceFormat;

    /**
     * Set by createBinder when the map fragment asks for a binder, and read only in
     * MapBinder.onInit.
     */
    private MapFragment mapFragment;

    private ViewGroup slider;
    private TextView distanceTextView;
    private ImageButton settingsButton;
    private Spinner activityTypeSpinner;
    private Spinner directionalSpinner;
    private SwitchCompat avoidHighwaysSwitch;

    /**
     * Non-null only while a one-shot location request is pending; both callbacks and onPauseSafe
     * clear it.
     */
    private SingleLocationUpdateRequest locationUpdateRequest;
    /**
     * Start point of the generated route; null until findLocation or LocationUpdateCallback
     * supplies a fix.
     */
    private Location currentLocation;
    /**
     * Last response that held at least one route with at least one leg; null otherwise, and
     * saveRoute does nothing while it is null.
     */
    private RouteGeniusRequestResponseBody routeData;
    /**
     * Route already created on the server; once set, onResumeSafe forwards to the recording
     * screen.
     */
    private Route route;

    private SlideOutToast banner;

    /**
     * Null until the loader task sets it from preferences; updateSliderState treats null as
     * nothing to show.
     */
    private SliderState sliderState;

    /**
     * Kept as fields so the loader can seed each listener's last position before calling
     * setSelection, so the programmatic selection is not taken for a user change that would save
     * and refetch.
     */
    private ActivityTypeSelectionListener activityTypeSelectionListener = new ActivityTypeSelectionListener();
    private DirectionSelectionListener directionSelectionListener = new DirectionSelectionListener();

    /**
     * True from onFetchStart or saveRoute until the matching callback; refresh, save and
     * fetchRoute return early while it is set.
     */
    private boolean apiCallInProgress;

    @Inject
    public RouteGeniusFragment() {
    }

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Restores the last location, the route response and the created route so a recreated
        // fragment does not regenerate or lose them.
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            currentLocation = savedInstanceState.getParcelable(EXTRA_LOCATION);
            routeData = (RouteGeniusRequestResponseBody)savedInstanceState.getParcelable(EXTRA_ROUTE_DATA);
            route = savedInstanceState.getParcelable(EXTRA_ROUTE);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_route_genius, container, false);
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.route_genius_cell_title);

        distanceTextView = (TextView)view.findViewById(R.id.distance);
        distanceTextView.setOnClickListener(new DistanceClickListener());

        settingsButton = (ImageButton)view.findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new SettingsClickListener());

        slider = (ViewGroup)view.findViewById(R.id.slider);

        activityTypeSpinner = (Spinner)view.findViewById(R.id.activity_type_spinner);
        activityTypeSpinner.setAdapter(getArrayAdapter(R.array.route_genius_activity_types));
        activityTypeSpinner.setOnItemSelectedListener(activityTypeSelectionListener);

        ArrayAdapter directionadapter =  ArrayAdapter.createFromResource(getContext(), R.array.route_genius_directions, R.layout.spinner_text);
        directionadapter.setDropDownViewResource(R.layout.spinner_text_dropdown);

        directionalSpinner = (Spinner)view.findViewById(R.id.direction_spinner);
        directionalSpinner.setAdapter(getArrayAdapter(R.array.route_genius_directions));
        directionalSpinner.setOnItemSelectedListener(directionSelectionListener);

        avoidHighwaysSwitch = (SwitchCompat)view.findViewById(R.id.route_genius_avoid_highways_switch);
        avoidHighwaysSwitch.setOnCheckedChangeListener(new AvoidHighwaysCheckedChangeListener());

        // All three label views must exist in the inflated layout, or the cast call on a null view
        // throws.
        updateCapState(view);

        // Controls hold no values until this task's onPostExecute runs, so fetchRoute returns
        // early before then because the distance text is empty.
        new DefaultContentLoaderTask().execute();

        banner = (SlideOutToast)view.findViewById(R.id.toast);

        TextView approxDistance = (TextView)view.findViewById(R.id.route_genius_approx_distance_text_view);
        // The label names the unit that the distance field shows, chosen by the same
        // distanceFormat check that getDistance uses to convert.
        approxDistance.setText(distanceFormat.useImperialForDistance() ? R.string.route_genius_approx_miles : R.string.route_genius_approx_kilo);

        // The map fragment is added only on first creation; on recreation the child fragment
        // manager restores the existing one, and adding another would stack a second map.
        if (savedInstanceState == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.map_layout, new MapFragment())
                    .commit();
        } else {
            // A shown dialog survives recreation but its listener still points at the old fragment
            // instance, so a fresh DistanceClickListener is attached.
            DistanceDialog distanceDialog = (DistanceDialog) getFragmentManager().findFragmentByTag(DISTANCE_DIALOG_KEY);
            if (distanceDialog != null) {
                distanceDialog.setListener(new DistanceClickListener());
            }
        }

        // If permission is missing, the result arrives later as a RequestPermissionsEvent, which
        // calls findLocation once it is granted.
        if (!permissionsManager.areLocationPermissionsGranted()) {
            permissionsManager.requestLocationPermissions(getHostActivity());
        } else {
            findLocation();
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_route_genius, menu);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Refresh and save are still consumed (true is returned) while a call is in progress, so
        // the click is swallowed rather than passed on.
        switch (item.getItemId()) {
            case R.id.refresh:
                if (!apiCallInProgress) {
                    fetchRoute();
                }
                return true;
            case R.id.save:
                if (!apiCallInProgress) {
                    saveRoute();
                }
                return true;
        }
        return false;
    }

    @Override
    public void onStartSafe() {
        // Registration is tied to start and stop, so permission results are only delivered to this
        // fragment while it is started.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
    }

    @Override
    public void onResumeSafe() {
        // A non-null route means a save already succeeded, for example while the fragment was
        // detached; resuming then moves straight on to recording.
        if (route != null) {
            showNext();
        }
    }

    @Override
    public void onPauseSafe() {
        super.onPauseSafe();
        // Cancels a pending location lookup so its callback cannot fire while paused; findLocation
        // is not called again on resume.
        if (locationUpdateRequest != null) {
            locationUpdateRequest.cancel();
            locationUpdateRequest = null;
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        outState.putParcelable(EXTRA_LOCATION, currentLocation);
        outState.putSerializable(EXTRA_ROUTE_DATA, routeData);
        outState.putParcelable(EXTRA_ROUTE, route);
    }

    @Override
    public String getAnalyticsKey() {
        // Returns null for the analytics key.
        return null;
    }

    @Override
    public MapFragment.Binder createBinder(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
        return new MapBinder();
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        if (permissionsManager.areResultsGranted(event.getGrantResults())) {
            // Only REQUEST_CODE_LOCATION leads to a location lookup. Other codes and denied
            // results are ignored.
            switch (event.getRequestCode()) {
                case PermissionsManager.REQUEST_CODE_LOCATION:
                    findLocation();
                    break;
            }
        }
    }

    /**
     * Prefers the location manager's best known fix; only when there is none does it start a
     * one-shot request, whose result reaches currentLocation through LocationUpdateCallback.
     */
    private void findLocation() {
        currentLocation = locationManager.getBestLocation();
        if (currentLocation == null) {
            locationUpdateRequest = new SingleLocationUpdateRequest(new LocationUpdateCallback(), 200f, 1000 * 30);
        }
    }

    /**
     * Parses the displayed text with the default-locale NumberFormat, which reads the leading
     * number and ignores trailing text, then converts from miles or kilometers to meters. Example:
     * with imperial units, "5.0 mi" parses to 5.0 and becomes Utils.milesToMeters(5.0); a text
     * with no leading number is logged and counts as 1 mile or 1 km.
     */
    private double getDistance() {
        double distance = 0;
        try {
            NumberFormat nf = NumberFormat.getInstance();
            distance = nf.parse(distanceTextView.getText().toString()).doubleValue();
        } catch (ParseException pe) {
            MmfLogger.reportError("RouteGeniusFragment Unable to parse number.", pe);
            distance = 1;
        }
        if (distanceFormat.useImperialForDistance()) {
            distance = Utils.milesToMeters(distance);
        } else {
            distance = Utils.kmToMeters(distance);
        }
        return distance;
    }

    /**
     * The spinner position is used directly as an ordinal, so the activity-type array resource
     * must list entries in TravelType order; a position past the enum's end throws
     * ArrayIndexOutOfBoundsException.
     */
    private RouteGeniusInfo.TravelType getTravelType() {
        return RouteGeniusInfo.TravelType.values()[activityTypeSpinner.getSelectedItemPosition()];
    }

    /**
     * Same ordinal mapping as getTravelType, against the directions array and RouteDirection.
     */
    private RouteGeniusInfo.RouteDirection getRouteDirection() {
        return RouteGeniusInfo.RouteDirection.values()[directionalSpinner.getSelectedItemPosition()];
    }

    private boolean shouldAvoidHighways() {
        return avoidHighwaysSwitch.isChecked();
    }

    /**
     * Applies the already stored sliderState to the views; when animating, AnimationHelper takes
     * its type from that state.
     */
    private void updateSliderState(boolean animate) {
        if (sliderState != null) {
            switch (sliderState) {
                case COLLAPSED:
                    collapseSlider(animate);
                    break;
                case EXPANDED:
                    expandSlider(animate);
                    break;
            }
        }
    }

    /**
     * The new state is stored immediately, but the slider only moves when the save task finishes
     * and calls updateSliderState.
     */
    private void toggleSliderState() {
        setSliderState(sliderState.getNext());
    }

    /**
     * Ignores null and an unchanged state, so re-selecting the same state neither rewrites the
     * preference nor animates. On first load sliderState is null, so the loaded state always
     * passes and is saved and applied.
     */
    private void setSliderState(SliderState sliderState) {
        if (this.sliderState != sliderState && sliderState != null) {
            this.sliderState = sliderState;
            // Store the new state in the background.
            new DefaultContentSaveTask().execute(new SliderStateSaveAction(sliderState));
        }
    }

    private void fetchRoute() {
        fetchRoute(true);
    }
    /**
     * Returns early while a request runs or before the distance field has text. The loader passes
     * false so a restored expanded slider stays open; user-driven refetches collapse it.
     */
    private void fetchRoute(boolean collapseSlider) {
        if (apiCallInProgress) {
            return;
        }
        CharSequence distance = distanceTextView.getText();
        if (distance.length() == 0) {
            return;
        }
        if (collapseSlider) {
            setSliderState(SliderState.COLLAPSED);
        }

        RouteGeniusInfo info = new RouteGeniusInfo();
        info.setStartingLocation(currentLocation);
        info.setDistance(getDistance());
        info.setTravelType(getTravelType());
        info.setDirection(getRouteDirection());
        info.setAvoidHighways(shouldAvoidHighways());

        // apiCallInProgress is set by the listener's onFetchStart rather than here, and the
        // response comes back through CreateRouteListener.
        routeGeniusDataFactory.makeRoute(info, new CreateRouteListener());
    }

    private void saveRoute() {
        if (apiCallInProgress || routeData == null) {
            return;
        }
        // Unlike fetchRoute, the flag is set here directly because routeManager reports only
        // completion.
        setApiCallInProgress(true);
        banner.show(R.string.route_genius_saving_route);

        // Create the route
        RouteBuilder routeBuilder = routeManager.getRouteBuilder();
        routeBuilder.setName(getString(R.string.route_genius_route_name));
        // Only the first RouteTO is saved; its points come from getLocations in leg, step and
        // polyline order, each with its latitude, longitude and altitude.
        if (routeData.getRouteTOs() != null && routeData.getRouteTOs().size() > 0) {
            for (Location location : getLocations(routeData.getRouteTOs().get(0))) {
                routeBuilder.addPoint(location.getLatitude(), location.getLongitude(), location.getAltitude(), null);
            }
        }

        routeManager.createRoute(routeBuilder.build(), new RouteCreateCallback());
    }

    /**
     * Opens the recording screen for the saved route by its reference; callers must ensure route
     * is non-null.
     */
    private void showNext() {
        getHostActivity().show(RecordFragment.class, RecordFragment.createArgs(route.getRef()), true);
    }

    private class RouteCreateCallback implements CreateCallback<Route> {

        /**
         * On success the route is stored even when the fragment is detached, so onResumeSafe can
         * forward later; on error only the in-progress flag is cleared.
         */
        @Override
        public void onCreated(Route route, UaException e) {
            setApiCallInProgress(false);
            if (e == null) {
                RouteGeniusFragment.this.route = route;
                if (getHostActivity() != null) {
                    showNext();
                }
            }
        }
    }

    private class CreateRouteListener implements RouteGeniusDataFactory.RouteGeniusFetchListener {

        @Override
        public void onFetchStart() {
            setApiCallInProgress(true);
            banner.show(R.string.route_genius_generating_route);
        }

        @Override
        public void onFetch(RouteGeniusRequestResponseBody routeGeniusResponse) {
            // Responses arriving after detach are dropped, since getString and the views need an
            // attached fragment; apiCallInProgress then stays as it was.
            if (!isAdded()) {
                return;
            }
            String message;
            // Success needs at least one route whose first entry has at least one leg; any other
            // response clears routeData so save is disabled and the map route is removed.
            if (routeGeniusResponse.getRouteTOs().size() > 0 && routeGeniusResponse.getRouteTOs().get(0).getLegs().size() > 0) {
                routeData = routeGeniusResponse;
                String distance = distanceFormat.formatShort(routeData.getDistance(), true);
                message = getString(R.string.route_genius_generating_route_finished, distance);

                routePlugin.setLocations(getLocations(routeGeniusResponse.getRouteTOs().get(0)));
                routePlugin.animateCameraToBounds();
            } else {
                routeData = null;
                message = getString(R.string.route_genius_generating_route_error);
                routePlugin.clearLocations();
            }
            // The banner keeps the result message for 2 * 1000 = 2000 before hiding.
            banner.setText(message, 2 * 1000);
            setApiCallInProgress(false);

        }

        @Override
        public void onError(RouteGeniusDataFactory.RouteGeniusError error) {
            if (!isAdded()) {
                return;
            }
            banner.hide();
            setApiCallInProgress(false);
            // The error supplies its own string resource for the toast.
            Toast.makeText(RouteGeniusFragment.this.getContext(), error.getStringId(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The icon changes at once; when animating, AnimationHelper takes the slider's dimension
     * height and the type of the current sliderState, which setSliderState has already switched to
     * COLLAPSED.
     */
    private void collapseSlider(boolean useAnimation) {
        settingsButton.setBackgroundResource(R.drawable.settings_icon_off);
        int height = (int)getResources().getDimension(R.dimen.route_genius_slider_height);
        if (useAnimation) {
            AnimationHelper animationHelper = new AnimationHelper(height);
            animationHelper.start(slider, sliderState.getAnimationType());
        } else {
            slider.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of collapseSlider, using the EXPANDED animation type or plain VISIBLE.
     */
    private void expandSlider(boolean useAnimation) {
        settingsButton.setBackgroundResource(R.drawable.settings_icon_on);
        int height = (int)getResources().getDimension(R.dimen.route_genius_slider_height);
        if (useAnimation) {
            AnimationHelper animationHelper = new AnimationHelper(height);
            animationHelper.start(slider, sliderState.getAnimationType());
        } else {
            slider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disables the inputs that would trigger a refetch; the settings button and the menu items are
     * left enabled, and the menu relies on the flag instead.
     */
    private void setApiCallInProgress(boolean inProgress) {
        apiCallInProgress = inProgress;
        distanceTextView.setEnabled(!inProgress);
        activityTypeSpinner.setEnabled(!inProgress);
        directionalSpinner.setEnabled(!inProgress);
        avoidHighwaysSwitch.setEnabled(!inProgress);
    }

    /**
     * Spinner adapter with the app's item and drop-down layouts for the given string array.
     */
    private ArrayAdapter<CharSequence> getArrayAdapter(int arrayRes) {
        ArrayAdapter arrayAdapter =  ArrayAdapter.createFromResource(getContext(), arrayRes, R.layout.spinner_text);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_text_dropdown);
        return arrayAdapter;
    }

    private void updateCapState(View rootView) {
        // setAllCaps exists only from API 14, so older devices keep the labels' original case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ((TextView)rootView.findViewById(R.id.route_genius_activity_type_text_view)).setAllCaps(true);
            ((TextView)rootView.findViewById(R.id.route_genius_directional_text_view)).setAllCaps(true);
            ((TextView)rootView.findViewById(R.id.route_genius_avoid_highways_text_view)).setAllCaps(true);
        }
    }
    /**
     * Both outcomes clear locationUpdateRequest so onPauseSafe does not cancel a finished request;
     * a new fix is only stored and does not fetch a route by itself.
     */
    private class LocationUpdateCallback implements SingleLocationUpdateRequest.SingleLocationUpdateCallback {

        @Override
        public void onSingleLocationUpdate(Location location) {
            currentLocation = location;
            locationUpdateRequest = null;
        }

        @Override
        public void onSingleLocationFailed() {
            locationUpdateRequest = null;
        }
    }

    private class SettingsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            toggleSliderState();
        }
    }

    /**
     * One listener both opens the dialog seeded with the current distance in meters and receives
     * its result. The result is saved as meters, then update rewrites the field and the save task
     * refetches the route.
     */
    private class DistanceClickListener implements View.OnClickListener, AbstractInputDialog.InputDialogListener<Double> {

        @Override
        public void onClick(View view) {
            DistanceDialog distanceDialog = DistanceDialog.newInstance(getDistance(), null);
            distanceDialog.setListener(this);
            distanceDialog.show(getFragmentManager(), DISTANCE_DIALOG_KEY);
        }

        @Override
        public void onResult(Double value) {
            new DefaultContentSaveTask().execute(new DistanceSaveAction(value.floatValue()));
        }
    }

    /**
     * currentPosition filters out selection callbacks that repeat the last known position, such as
     * the loader's setSelection. Any real change saves the position, and because fetchRoute
     * defaults to true, regenerates the route.
     */
    private class ActivityTypeSelectionListener implements AdapterView.OnItemSelectedListener {
        private int currentPosition;

        public void setCurrentPosition(int position) {
            currentPosition = position;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            if (currentPosition != position) {
                currentPosition = position;
                new DefaultContentSaveTask().execute(new ActivityTypeSaveAction(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Same filtering as ActivityTypeSelectionListener, applied to the direction spinner.
     */
    private class DirectionSelectionListener implements AdapterView.OnItemSelectedListener {
        private int currentPosition;

        public void setCurrentPosition(int position) {
            currentPosition = position;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            if (currentPosition != position) {
                currentPosition = position;
                new DefaultContentSaveTask().execute(new DirectionalSaveAction(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * There is no position filter here, so every checked change, including one caused by the
     * loader's setChecked, saves the value and refetches.
     */
    private class AvoidHighwaysCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            new DefaultContentSaveTask().execute(new AvoidHighwaysSaveAction(isChecked));
        }
    }

    private SharedPreferences getSharedPreferences() {
        return getContext().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Flattens all legs, then all steps, then each step's polyline points into one ordered list;
     * it is used both to draw the route and to save it.
     */
    private List<Location> getLocations(RouteTO routeTO) {
        List<Location> locations = new ArrayList<Location>();
        for (LegTO leg : routeTO.getLegs()) {
            for (StepTO step : leg.getSteps()) {
                locations.addAll(step.getPolyLineTO().getLocations());
            }
        }
        return locations;
    }

    /**
     * Turns off the current-location camera and the route plugin's automatic bounds so the camera
     * moves only when onFetch calls animateCameraToBounds.
     */
    private class MapBinder implements MapFragment.Binder {

        @Override
        public void onInit() {
            currentLocationPlugin.setCameraDisabled(true);
            routePlugin.setAutoBounds(false);
            mapFragment.addMapFragmentPlugin(currentLocationPlugin);
            mapFragment.addMapFragmentPlugin(routePlugin);
        }
    }

    /**
     * Reads the saved settings in onExecute and applies them to the views in onPostExecute. The
     * two initial positions are evaluated when the task is constructed, so RIDE apps default to
     * the RIDE travel type and all others to WALK.
     */
    private class DefaultContentLoaderTask extends ExecutorTask<Void, Void, DefaultContentData> {

        private int initialActivityTypePosition = appConfig.getAppType() == AppConfig.AppType.RIDE
                ? RouteGeniusInfo.TravelType.RIDE.ordinal()
                : RouteGeniusInfo.TravelType.WALK.ordinal();
        private int initialDirectionalPosition = RouteGeniusInfo.RouteDirection.RANDOM.ordinal();

        @Override
        protected DefaultContentData onExecute(Void... params) {
            DefaultContentData data = new DefaultContentData();

            SharedPreferences preferences = getSharedPreferences();

            // Without a saved distance the default is 5 miles or 8 km, stored as meters in either
            // case.
            data.distance = preferences.getFloat(EXTRA_DISTANCE_METERS,
                    (float) (distanceFormat.useImperialForDistance()
                            ? Utils.milesToMeters(5f)
                            : Utils.kmToMeters(8f))
            );

            // The slider state is saved as an ordinal and mapped back here, defaulting to
            // COLLAPSED.
            int ordinal = preferences.getInt(EXTRA_SLIDER_STATE, SliderState.COLLAPSED.ordinal());
            data.sliderState = SliderState.values()[ordinal];

            data.activityTypePosition = preferences.getInt(EXTRA_ACTIVITY_TYPE, initialActivityTypePosition);
            data.directionalPosition = preferences.getInt(EXTRA_DIRECTIONAL, initialDirectionalPosition);
            // Avoiding highways defaults to on.
            data.avoidHighwaysChecked = preferences.getBoolean(EXTRA_AVOID_HIGHWAYS, true);

            return data;
        }

        @Override
        protected void onPostExecute(DefaultContentData defaultContentData) {
            super.onPostExecute(defaultContentData);
            // Listener positions are seeded before setSelection so the programmatic selections
            // below do not trigger a save and refetch.
            activityTypeSelectionListener.setCurrentPosition(defaultContentData.activityTypePosition);
            directionSelectionListener.setCurrentPosition(defaultContentData.directionalPosition);
            distanceTextView.setText(distanceFormat.formatLong(defaultContentData.distance, false));
            activityTypeSpinner.setSelection(defaultContentData.activityTypePosition);
            directionalSpinner.setSelection(defaultContentData.directionalPosition);
            avoidHighwaysSwitch.setChecked(defaultContentData.avoidHighwaysChecked);
            // sliderState is still null here, so this always saves the loaded state and, when that
            // save finishes, animates the slider into place.
            setSliderState(defaultContentData.sliderState);

            // Fetches automatically only when a location is already known and no route response
            // was restored, so recreation does not regenerate an existing route.
            if (currentLocation != null && routeData == null) {
                fetchRoute(false);
            }
        }
    }

    /**
     * Carries the loaded settings from the background step to onPostExecute.
     */
    private class DefaultContentData {
        private double distance;
        private SliderState sliderState;
        private int activityTypePosition;
        private int directionalPosition;
        private boolean avoidHighwaysChecked;
    }

    /**
     * One settings change: saveAction writes the preference in the background, update adjusts the
     * UI afterwards, and fetchRoute (true unless a subclass clears it) decides whether the route
     * is regenerated.
     */
    private abstract class DefaultSaveAction {
        protected boolean fetchRoute = true;
        protected abstract void saveAction(SharedPreferences.Editor editor);
        protected abstract void update();

        protected void save() {
            SharedPreferences sharedPreferences = getSharedPreferences();
            // Each subclass applies its own edit with apply(), which writes asynchronously.
            saveAction(sharedPreferences.edit());
        }
    }

    private class DefaultContentSaveTask extends ExecutorTask<DefaultSaveAction, Void, DefaultSaveAction> {

        @Override
        protected DefaultSaveAction onExecute(DefaultSaveAction... params) {
            // Handles only the first action passed in; callers always pass exactly one.
            final DefaultSaveAction action = params[0];
            action.save();
            return action;
        }

        @Override
        protected void onPostExecute(DefaultSaveAction saveAction) {
            super.onPostExecute(saveAction);
            saveAction.update();
            // fetchRoute() collapses the slider and returns early if a request is still running or
            // the distance is empty.
            if (saveAction.fetchRoute) {
                fetchRoute();
            }
        }
    }

    private class DistanceSaveAction extends DefaultSaveAction {

        private float distance;

        private DistanceSaveAction(float distance) {
            this.distance = distance;
        }

        @Override
        protected void saveAction(SharedPreferences.Editor editor) {
            // The dialog result is treated as meters, matching getDistance and the loader.
            editor.putFloat(EXTRA_DISTANCE_METERS, distance).apply();
        }

        @Override
        protected void update() {
            distanceTextView.setText(distanceFormat.formatLong(distance, false));
        }
    }

    /**
     * Clears fetchRoute so opening or closing the settings panel never regenerates the route.
     */
    private class SliderStateSaveAction extends DefaultSaveAction {

        private int position;

        private SliderStateSaveAction(SliderState sliderState) {
            this.position = sliderState.ordinal();
            this.fetchRoute = false;
        }

        @Override
        protected void saveAction(SharedPreferences.Editor editor) {
            editor.putInt(EXTRA_SLIDER_STATE, position).apply();
        }

        @Override
        protected void update() {
            updateSliderState(true);
        }
    }

    private class ActivityTypeSaveAction extends DefaultSaveAction {

        private int position;

        private ActivityTypeSaveAction(int position) {
            this.position = position;
        }

        @Override
        protected void saveAction(SharedPreferences.Editor editor) {
            editor.putInt(EXTRA_ACTIVITY_TYPE, position).apply();
        }

        /**
         * Nothing to update because the spinner already shows the new selection.
         */
        @Override
        protected void update() {
        }
    }

    private class DirectionalSaveAction extends DefaultSaveAction {

        private int position;

        private DirectionalSaveAction(int position) {
            this.position = position;
        }

        @Override
        protected void saveAction(SharedPreferences.Editor editor) {
            editor.putInt(EXTRA_DIRECTIONAL, position).apply();
        }

        @Override
        protected void update() {
        }
    }

    private class AvoidHighwaysSaveAction extends DefaultSaveAction {

        private boolean checked;

        private AvoidHighwaysSaveAction(boolean checked) {
            this.checked = checked;
        }

        @Override
        protected void saveAction(SharedPreferences.Editor editor) {
            editor.putBoolean(EXTRA_AVOID_HIGHWAYS, checked).apply();
        }

        @Override
        protected void update() {
        }
    }

    /**
     * Each state carries the AnimationHelper type used to move the slider into it; getNext
     * toggles, with any non-EXPANDED state going to EXPANDED.
     */
    private enum SliderState {
        COLLAPSED(AnimationHelper.Type.COLLAPSED),
        EXPANDED(AnimationHelper.Type.EXPANDED);

        private SliderState(AnimationHelper.Type animationType) {
            this.animationType = animationType;
        }

        private AnimationHelper.Type animationType;

        public SliderState getNext() {
            switch (this) {
                case EXPANDED:
                    return COLLAPSED;
                default:
                    return EXPANDED;
            }
        }

        public AnimationHelper.Type getAnimationType() {
            return animationType;
        }
    }
}
