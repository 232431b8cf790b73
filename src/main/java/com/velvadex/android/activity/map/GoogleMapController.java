/*
 * Wraps a Google Maps MapView behind the MapController interface. onCreate adds the view and
 * requests the map asynchronously. Once it is ready, setupMap installs listeners, reapplies cached
 * padding and starts a locale lookup that centres the map if nothing else has positioned it.
 * Markers and paths are returned as inner wrappers that own their Google shapes and sit in lists,
 * so info-window clicks can be mapped back. Camera target, zoom and bearing are cached in fields
 * shared by updateCamera, the camera-change listener and the locale task. Most methods dereference
 * googleMap, so they must wait for the map-ready callback.
 */
package com.velvadex.android.activity.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.sensor.gps.LocationManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class GoogleMapController implements MapController
{
    /**
     * Converted through Utils.calculateDpiPixels and used as padding when fitting the camera to a
     * path. The converted value must fit twice into the view's width and into its height, or the
     * fit is skipped.
     */
    private static final int ZOOM_TO_BOUNDS_MARGIN = 33;
	public static final float STREET_ZOOM_LEVEL = 17.0f;
	/**
	 * Zoom used by the locale lookup when it centres the map for the first time.
	 */
	public static final float STATE_ZOOM_LEVEL = 5.0f;
	
	/**
	 * Set by field injection after construction, so it is not available in the constructor; only
	 * the locale task reads it.
	 */
	@Inject LocationManager locationManager;
	
	private Context context;
    private MapView googleMapView;
    /**
     * Null until the map-ready callback. isMapAdded reports this, and most methods here
     * dereference it.
     */
    private GoogleMap googleMap;

    /**
     * Every live marker and path handed out. The marker list is searched on info-window clicks to
     * find the wrapper for a Google marker.
     */
    private List<MarkerImpl> markers;
    private List<PathImpl> paths;
    
	/**
	 * Created in the constructor so listeners can be registered before the map exists. setupMap
	 * attaches the camera and info-window listeners to the map, and the callback is passed to
	 * every animated camera move.
	 */
	private MyCameraChangeListener cameraChangeListener;
	private MyInfoWindowClickListener infoWindowClickListener;
    private MyCancelableCallback cancelableCallback;
    private MyGeocoderLocationTask geocoderLocationTask;

	/**
	 * Cache of the last requested or observed camera. updateCamera fills missing arguments from
	 * it, and the camera-change listener compares against it. cameraLatLng stays null until a
	 * location is set or the camera reports a change; the locale task reads that as not yet
	 * positioned.
	 */
	private LatLng cameraLatLng;
	private float cameraZoom;
	private float cameraBearing;
	private boolean isInteractive = true;
	/**
	 * Last requested padding, kept so that setupMap can apply it once the map exists.
	 */
	private int left = 0;
	private int top = 0;
	private int right = 0;
	private int bottom = 0;
    
    // ***************************************************************************
    // Constructor
    // ***************************************************************************
    
	@Inject
    public GoogleMapController(@ForActivity Context context) 
    {
        super();

        this.context = context;
		this.markers = new ArrayList<MarkerImpl>();
		this.paths = new ArrayList<PathImpl>();
		this.cameraChangeListener = new MyCameraChangeListener();
		this.infoWindowClickListener = new MyInfoWindowClickListener();
		this.cancelableCallback = new MyCancelableCallback();
    }
    

    // ***************************************************************************
    // Set up
    // ***************************************************************************
    
	@Override
    public void onCreate(ViewGroup viewGroup, Bundle state, MapReadyListener mapReadyListener) 
    {
        // get and add the google map
        googleMapView = new MapView(context);
        // The view must be in the hierarchy and receive onCreate before getMapAsync. The state
        // bundle is restored here and also handed on to the ready listener.
        viewGroup.addView(googleMapView);

        // setup the map
        googleMapView.onCreate(state);
        googleMapView.getMapAsync(new MyOnMapReadyCallback(mapReadyListener, state));
    }
	
	private class MyOnMapReadyCallback implements OnMapReadyCallback
	{
		private MapReadyListener mapReadyListener;
		private Bundle savedInstanceState;
		
		private MyOnMapReadyCallback(MapReadyListener mapReadyListener, Bundle savedInstanceState)
		{
			this.mapReadyListener = mapReadyListener;
			this.savedInstanceState = savedInstanceState;
		}

		@Override
		public void onMapReady(GoogleMap googleMap) 
		{
			// The map is assigned before setupMap runs and before the listener is notified, so the
			// listener may call any method that needs googleMap.
			GoogleMapController.this.googleMap = googleMap;
			GoogleMapController.this.setupMap();
			mapReadyListener.onMapCreated(savedInstanceState);
		}
	}
	
	private void setupMap()
	{
		UiSettings settings = googleMap.getUiSettings();
		
		settings.setMapToolbarEnabled(false);
    	    	
    	googleMap.setOnCameraChangeListener(cameraChangeListener);
    	googleMap.setOnInfoWindowClickListener(infoWindowClickListener);
				
		// A new lookup starts on each map-ready. onPause cancels it and onFinally clears the
		// field.
		geocoderLocationTask = new MyGeocoderLocationTask();
		geocoderLocationTask.execute();
		
		// Reapplies padding requested before the map was ready; if updateMapPadding was never
		// called, all four values are zero.
		updateMapPadding(left, top, right, bottom);
	}
	
	
	@Override
	public void updateMapPadding(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		
		// Before the map is ready, the values are only cached here and setupMap applies them
		// later.
		if (googleMap != null)
		{
			googleMap.setPadding(left, top, right, bottom);
		}
	}
    
	@Override
    public void onPause(boolean isFinishing) 
    {
        googleMapView.onPause();
        
        // Cancels a pending locale lookup so it cannot move the camera after pausing; onResume
        // does not restart it.
        if (geocoderLocationTask != null)
        {
        	geocoderLocationTask.cancel();
        	geocoderLocationTask = null;
        }
    }
    
	@Override
    public void onResume() 
    {
		googleMapView.onResume();
    }
	
	@Override
    public void onDestroy() 
    {
		googleMapView.onDestroy();
    }
	
	@Override
    public void onLowMemory() 
    {
		googleMapView.onLowMemory();
    }
	
	@Override
    public boolean isMapAdded() 
    {
		return googleMap != null;
	}

	@Override
	public boolean isInteractive() 
	{
		return isInteractive;
	}
	
	@Override
	public void setInteractive(boolean isInteractive) 
	{
		this.setInteractive(isInteractive, true);
	}
	
	@Override
	public void setInteractive(boolean isInteractive, boolean hasZoomControls) 
	{
		// Acts only when the flag changes. Because the flag starts true, a first call with true
		// leaves zoom controls untouched whatever hasZoomControls says. Enabling with
		// hasZoomControls false turns gestures on but leaves zoom controls as they were.
		if (isInteractive != this.isInteractive)
		{
			this.isInteractive = isInteractive;
			UiSettings uiSettings = googleMap.getUiSettings();
			if (isInteractive)
			{
				if (hasZoomControls) uiSettings.setZoomControlsEnabled(true);
				uiSettings.setAllGesturesEnabled(true);
			}
			else
			{
				uiSettings.setZoomControlsEnabled(false);
				uiSettings.setAllGesturesEnabled(false);
			}
		}
	}

	// ***************************************************************************
	// Camera
	// ***************************************************************************
	
	
	@Override
	public void setCamera(Location location, Float zoom, Float bearing) 
	{
		updateCamera(location, zoom, bearing, false);
	}
	
	@Override
	public void animateCamera(Location location, Float zoom, Float bearing)
	{
		updateCamera(location, zoom, bearing, true);
	}
	
	/**
	 * Null arguments keep the cached value, so setCamera(null, 15f, null) rezooms around the last
	 * cached location and bearing. If no location was ever cached, zoom and bearing are stored and
	 * nothing moves. The current tilt is kept. The caches are written first, so a camera change
	 * landing exactly on them does not notify the zoom or location listeners.
	 */
	private void updateCamera(Location location, Float zoom, Float bearing, boolean animate)
	{
		if (location != null) cameraLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		if (zoom != null) cameraZoom = zoom;
		if (bearing != null) cameraBearing = bearing;
		
		if (cameraLatLng != null)
		{
			float tilt = googleMap.getCameraPosition().tilt;
			CameraPosition position = new CameraPosition(cameraLatLng, cameraZoom, tilt, cameraBearing);
			if (animate)
			{
				// The shared callback reports the finish or cancel to every registered
				// OnAnimateFinishListener.
				googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), cancelableCallback);
			}
			else
			{
				googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));				
			}
		}
	}
	
	@Override
    public Location getCameraLocation() 
    {
		// Reads the live camera position, not the cached fields.
		LatLng cameraLatLng = googleMap.getCameraPosition().target;
		
		Location location = new Location("");
		location.setLatitude(cameraLatLng.latitude);
		location.setLongitude(cameraLatLng.longitude);
		
		return location;
    }
	
	@Override
    public float getCameraZoom() 
    {
		return googleMap.getCameraPosition().zoom;
    }
	
	@Override
    public float getCameraBearing() 
    {
		return googleMap.getCameraPosition().bearing;
    }
	
	@Override
    public float getCameraTilt() 
    {
		return googleMap.getCameraPosition().tilt;
    }
	
	@Override
	public void setCameraToBounds(Path path) 
	{
		// Null when the path has no points, which sends the call to the deferred branch below.
		LatLngBounds bounds = createBoundsForPath(path);
		int width = googleMapView.getWidth();
		int height = googleMapView.getHeight();
		int densityDpi = Utils.calculateDpiPixels(context, ZOOM_TO_BOUNDS_MARGIN);
        // Once the view has a size, returns without moving when twice the margin exceeds its width
        // or height, since the margin is applied on both sides. For example, a margin of 66 needs
        // a view at least 132 wide and 132 high.
        if (width > 0 && height > 0 && (densityDpi*2 > width || densityDpi*2 > height))
        {
            return;
        }
        else if (bounds == null || 
        		width == 0 || 
        		height == 0)
        {
            // Deferred case for an empty path or an unmeasured view: the fit is retried on the
            // next global layout. If the path is still empty then, the retry registers a fresh
            // listener before removing itself, so retries continue on later layouts until points
            // exist.
            ViewTreeObserver vto = googleMapView.getViewTreeObserver();
            if (vto.isAlive())
            {
                vto.addOnGlobalLayoutListener(new MySetCameraToBoundsListener(path));
            }
        }
        else
        {
            // Fits every path point into a viewport of the view's size, with the converted margin
            // as padding, without animation.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 
            		width, height, 
            		densityDpi));
        }
	}

	@Override
	public void animateCameraToBounds(Path path) 
	{
        // A null path does nothing here, and no listener is registered.
        if (path != null)
        {
	        LatLngBounds bounds = createBoundsForPath(path);
	        int width = googleMapView.getWidth();
			int height = googleMapView.getHeight();
			int densityDpi = Utils.calculateDpiPixels(context, ZOOM_TO_BOUNDS_MARGIN);
	        // Same size guard as setCameraToBounds: the fit is skipped when the doubled margin
	        // exceeds a measured width or height.
	        if (width > 0 && height > 0 && (densityDpi*2 > width || densityDpi*2 > height))
	        {
	            return;
	        }
	        else if (bounds == null || 
	        		width <= 0 || 
	        		height <= 0)
	        {
	            ViewTreeObserver vto = googleMapView.getViewTreeObserver();
	            if (vto.isAlive())
	            {
	                vto.addOnGlobalLayoutListener(new MyAnimateCameraToBoundsListener(path));
	            }
	        }
	        else
	        {
	            // Animated fit that reports its end or cancellation through the shared callback.
	            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 
	            		width, height, 
	            		densityDpi), cancelableCallback);
	        }
        }
	}
	
	/**
	 * Returns null for an empty path so callers wait. Otherwise it returns the smallest bounds
	 * holding every point: for example, points (1,2) and (3,4) give south-west (1,2) and
	 * north-east (3,4).
	 */
	private LatLngBounds createBoundsForPath(Path path) 
    {
        PathImpl pathImpl = (PathImpl)path;
        LatLngBounds bounds = null;
        if (pathImpl.locations.size() == 0)
        {
            bounds = null;
        }
        else
        {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (LatLng location : pathImpl.locations)
            {
                boundsBuilder.include(location);
            }
            bounds = boundsBuilder.build();
        }
        return bounds;
    }
	
	@Override
    public boolean isInCameraBounds(Path path) 
    {
		boolean returnValue;
		
        // A null path yields false and an empty one true. Otherwise every point must lie in the
        // visible region, and the first point outside stops the scan.
        if (path == null)
        {
        	returnValue = false;
        }
        else
        {
	        PathImpl pathImpl = (PathImpl)path;
	        if (pathImpl.locations.size() == 0)
	        {
	        	returnValue = true;
	        }
	        else
	        {
        		returnValue = true;
		        // The visible region's latLngBounds is a rectangle enclosing the visible area, so
		        // the test is against that rectangle.
		        VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
		        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
		        LatLng latLng;
	            for(Iterator<LatLng> iterator = pathImpl.locations.iterator(); iterator.hasNext(); )
	            {
	            	latLng = iterator.next();
	            	if (!latLngBounds.contains(latLng))
	            	{
	            		returnValue = false;
	            		break;
	            	}
	            }
	        }
        }
        
		return returnValue;       
    }

	@Override
	public boolean isInCameraBounds(Marker marker) 
	{
		MarkerImpl markerImpl = (MarkerImpl)marker;
        VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        // Tests the Google marker's current position, so the wrapper must not have been removed,
        // since onRemoved sets that marker to null.
        return latLngBounds.contains(markerImpl.marker.getPosition());
	}
	
	@Override
	public boolean isInCameraBounds(Location location) 
	{
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        return latLngBounds.contains(latLng);
	}
	
	
	// ***************************************************************************
	// Map Items
	// ***************************************************************************

	@Override
	public Marker addMarker(int resourceId) 
	{
		MarkerImpl marker = new MarkerImpl();
		// The wrapper is listed, then onAdded creates the Google marker, which needs the map to be
		// ready. The icon is set only once that marker exists.
		markers.add(marker);
		marker.onAdded();
		marker.setResource(resourceId);
		return marker;
	}
	
	@Override
	public Marker addMarker(int resourceId, float anchorLeft, float anchorDown) 
	{
		// An anchor given here overrides the (0,0) anchor set in onAdded.
		Marker marker = this.addMarker(resourceId);
		marker.setAnchor(anchorLeft, anchorDown);
		return marker;
	}

	@Override
	public Marker addMarker(Bitmap bitmap) 
	{
		MarkerImpl marker = new MarkerImpl();
		markers.add(marker);
		marker.onAdded();
		marker.setBitmap(bitmap);
		return marker;
	}
	
	@Override
	public Marker addMarker(Bitmap bitmap, float anchorLeft, float anchorDown) 
	{
		Marker marker = this.addMarker(bitmap);
		marker.setAnchor(anchorLeft, anchorDown);
		return marker;
	}
	
	
	@Override
	public void removeMarker(Marker marker) 
	{
		// Null is ignored. Otherwise the Google marker and any accuracy circle are removed from
		// the map before the wrapper is dropped from the list.
		if (marker != null)
		{
			MarkerImpl markerImpl = (MarkerImpl)marker;
			markerImpl.onRemoved();
			markers.remove(markerImpl);
		}
	}

	@Override
	public Path addPath(int color) 
	{
		// The polyline is created in onAdded, so the colour can only be set after it.
		PathImpl path = new PathImpl();
		paths.add(path);
		path.onAdded();
		path.setColor(color);
		return path;
	}
	
	@Override
	public void removePath(Path path) 
	{
		if (path != null)
		{
			PathImpl pathImpl = (PathImpl)path;
			pathImpl.onRemoved();
			paths.remove(pathImpl);
		}
	}

	@Override
	public void addOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener) 
	{
		// Works before the map is ready, because the listener objects exist from the constructor.
		cameraChangeListener.addOnZoomChangedListener(onZoomChangedListener);
	}
	
	@Override
	public void removeOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener) 
	{
		cameraChangeListener.removeOnZoomChangedListener(onZoomChangedListener);
	}

	@Override
	public void addOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener) 
	{
		cameraChangeListener.addOnMapLocationChangedListener(onMapLocationChangedListener);	
	}
	
	@Override
	public void removeOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener)
	{
		cameraChangeListener.removeOnMapLocationChangedListener(onMapLocationChangedListener);	
	}
	
	@Override
	public void addOnMarkerFlagClickListener(OnMarkerFlagClickListener listener) 
	{
		infoWindowClickListener.addOnMarkerFlagClickListener(listener);		
	}

	@Override
	public void removeOnMarkerFlagClickListener(OnMarkerFlagClickListener listener) 
	{
		infoWindowClickListener.removeOnMarkerFlagClickListener(listener);		
	}
	
	@Override
	public void addOnAnimateFinishListener(OnAnimateFinishListener listener) 
	{
		cancelableCallback.addOnAnimateFinishListener(listener);
	}
	
	@Override
	public void removeOnAnimateFinishListener(OnAnimateFinishListener listener) 
	{
		cancelableCallback.removeOnAnimateFinishListener(listener);
	}
	
	
	protected class PathImpl implements Path
    { 
 		/**
 		 * Points are kept here as LatLng, and each change resends the whole list to the polyline.
 		 */
 		private List<LatLng> locations;
 	    private Polyline polyline;

		public PathImpl()
	 	{
			locations = new ArrayList<LatLng>();
	        polyline = null;
	 	}
        
 		public void onAdded()
 		{
 	        PolylineOptions polylineOptions = new PolylineOptions();
 	        // Fixed stroke width of 12 screen pixels; no colour or points are set until after
 	        // creation.
 	        polylineOptions.width(12);
 	        polyline = googleMap.addPolyline(polylineOptions);
 		}
 		
 		public void onRemoved()
 		{
 	        // After this call the polyline is null, so every other method on this wrapper would
 	        // fail; the wrapper must not be reused.
 	        polyline.remove();
 	        polyline = null;
 		}
    	    	
 		@Override
 		public void setColor(int color)
 		{
 	        polyline.setColor(color);
 		}
 		
 		@Override
 		public void appendLocation(Location location)
 		{
 	        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
 	        locations.add(latLng);
 	        // Resends all points, so the cost grows with path length. appendLocations adds many
 	        // points with a single setPoints call.
 	        polyline.setPoints(locations);
 		}
 		
 		@Override
 		public void appendLocations(List<Location> newLocations)
 		{
 			for (Location location : newLocations)
 			{
 		        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
 		        locations.add(latLng);
 			}
 	        polyline.setPoints(locations);
 		}
 		
 		@Override
 		public void clearLocations()
 		{
 	        locations.clear();
 	        polyline.setPoints(locations);
 		}
 		
 		@Override
 		public void setVisible(boolean isVisible)
 		{
 	        polyline.setVisible(isVisible);
 		}
    }
	
	
	protected class MarkerImpl implements Marker
    { 
		/**
		 * The circle is created lazily by setAccuracy and stays centred on the marker's position;
		 * tag is opaque caller data.
		 */
		private Circle circle;
		private com.google.android.gms.maps.model.Marker marker;
		private Object tag;
		
 		public void onAdded()
 		{
 			// Placeholder at (0,0) with anchor (0,0), unrotated and not flat. Callers then set the
 			// icon, anchor and location.
 			MarkerOptions markerOptions = new MarkerOptions()
 	    			.anchor(0.0f, 0.0f)
 	    			.rotation(0.0f)
 	    			.position(new LatLng(0.0, 0.0))
 	    			.flat(false);
 	    	marker = googleMap.addMarker(markerOptions);
 		}
 		
 		public void onRemoved()
 		{
 	        marker.remove();
 	        marker = null;
 	        
 	        if (circle != null) circle.remove();
 		}
 		

		@Override
 		public String getTitle()
 		{
 			return marker.getTitle();
 		}
 		
 		@Override
 		public void setTitle(String title)
 		{
 			// Null, empty or the literal "none" leave the existing title unchanged rather than
 			// clearing it; setSnippet applies the same rule.
 			if (title == null || title.length() <= 0 || title.equals("none"))
 			{
 				//ignore
 			}
 			else
 			{
 				marker.setTitle(title);
 			}
 		}
 		
 		@Override
 		public String getSnippet()
 		{
 			return marker.getSnippet();
 		}
 		
 		@Override
 		public void setSnippet(String snippet)
 		{
 			if (snippet == null || snippet.length() <= 0 || snippet.equals("none"))
 			{
 				// ignore
 			}
 			else
 			{
 				marker.setSnippet(snippet);
 			}
 		}
 		
 		@Override
 		public void setResource(int resourceId)
 		{
 			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(resourceId);
 			marker.setIcon(bitmapDescriptor);
 		}
 		
 		@Override
 		public void setBitmap(Bitmap bitmap)
 		{
 			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
 			marker.setIcon(bitmapDescriptor);
 		}
 		
 		@Override
 		public void setLocation(Location location)
 		{
 			if (location != null)
            {
            	marker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            	
            	// Keeps the accuracy circle centred on the new position.
            	if (circle != null)
        		{
        			circle.setCenter(marker.getPosition());
        		}
            }
 		}
 		
 		@Override
 		public void setRotation(float rotation)
 		{
 			// Rotations within 1 degree of the current one are skipped. For example, at 90 a
 			// request for 90.5 keeps 90, while 92 is applied.
 			double rotationDelta = Math.abs(marker.getRotation() - rotation);
 			if (rotationDelta > 1)
            {
            	marker.setRotation(rotation);
            }
 			
 			// The circle is recentred even when the rotation was not changed.
 			if (circle != null)
    		{
    			circle.setCenter(marker.getPosition());
    		}
 		}
 		
 		@Override
 		public void setAnchor(float left, float down)
 		{
 			marker.setAnchor(left, down);
 		}
 		
 		@Override
 		public void setAccuracy(float accuracyRadiusMeters)
 		{
 			double accuracyRadiusDouble = accuracyRadiusMeters;
 	        // A radius of 3 or less hides an existing circle. With no circle yet, the else branch
 	        // creates one even for such a radius.
 	        if (circle != null && accuracyRadiusDouble <= 3.0)
 	        {
 	        	circle.setVisible(false);
 	        }
 	        else
 	        {
 	        	if (circle == null)
 	        	{
 	        		// The colours are ARGB ints: the sums give a 0x220000FF fill and a 0x440000FF
 	        		// stroke, the same blue at two levels of transparency.
 	        		CircleOptions circleOptions = new CircleOptions()
	        			.center(marker.getPosition())
	        			.radius(accuracyRadiusDouble)
	        			.fillColor(0x22000000 + 0x000000FF)
	        			.strokeWidth(2)
	        			.strokeColor(0x44000000 + 0x000000FF);
 	        		circle = googleMap.addCircle(circleOptions);
 	        	}
 	        	else
 	        	{
 	        		double circleRadius = circle.getRadius();
 	        		double deltaCircleRadius = Math.abs(circleRadius - accuracyRadiusDouble);
 	        		// Radius changes of 1 or less are ignored. For example, 10.0 to 10.8 keeps
 	        		// 10.0, while 10.0 to 11.5 updates it.
 	        		if (deltaCircleRadius > 1.0)
 	        		{
 	        			circle.setRadius(accuracyRadiusMeters);
 	        		}
 	        	}
 	        	
	        	// Matches the circle's visibility to the marker's, which also reshows a circle
	        	// hidden by an earlier small radius.
	        	if (circle.isVisible() != marker.isVisible())
	        	{
 	        		circle.setVisible(marker.isVisible());
 	        	}
 	        }
	        
 		}
 	
 		@Override
 		public void setVisible(boolean visible)
 		{
 			marker.setVisible(visible);
 			if (circle != null) circle.setVisible(visible);
 		}
 		
 		@Override
 		public boolean isDraggable()
 		{
 			return marker.isDraggable();
 		}
 		
 		@Override
 		public void setDraggable(boolean isDraggable)
 		{
 			marker.setDraggable(isDraggable);
 		}

 		
 		@Override
 		public float getAlpha()
 		{
 			return marker.getAlpha();
 		}
 		
 		@Override
 		public void setAlpha(float alpha)
 		{
 			marker.setAlpha(alpha);
 		}
 		
 		/**
 		 * Exposes the Google marker so the info-window listener can match clicks to this wrapper.
 		 */
 		public com.google.android.gms.maps.model.Marker getMarker()
 		{
 			return marker;
 		}
 		
 		@Override
 		public Object getTag()
 		{
 			return tag;
 		}

 		@Override
 		public void setTag(Object tag)
 		{
 			this.tag = tag;
 		}
    }

	
	/**
	 * Receives each camera change, compares it with the cached fields, notifies listeners, then
	 * overwrites the cache. That cache also supplies updateCamera's defaults for null arguments.
	 */
	private class MyCameraChangeListener implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener
	{
		private List<OnZoomChangedListener> zoomChangedListeners;
		private List<OnMapLocationChangedListener> onMapLocationChangedListeners;
		
		private MyCameraChangeListener()
		{
			this.zoomChangedListeners = new ArrayList<OnZoomChangedListener>();
			this.onMapLocationChangedListeners = new ArrayList<OnMapLocationChangedListener>();
		}
		
		@Override
		public void onCameraChange(CameraPosition cameraPosition) 
		{
            // Exact float comparison, so any zoom difference notifies the listeners with the new
            // zoom.
            if (cameraZoom != cameraPosition.zoom)
            {
            	for (OnZoomChangedListener listener : zoomChangedListeners)
            	{
            		listener.onZoom(cameraPosition.zoom);
            	}
            }

			// A null cache counts as a change, so the first reported camera always notifies the
			// location listeners.
			if (cameraLatLng == null || 
					cameraPosition.target.latitude != cameraLatLng.latitude ||
						cameraPosition.target.longitude != cameraLatLng.longitude)
            {
				for (OnMapLocationChangedListener listener : onMapLocationChangedListeners)
				{
					listener.onMapLocationChanged(cameraPosition.target);
				}
            }
	
	        // update cache values
			cameraLatLng = cameraPosition.target;
			cameraZoom = cameraPosition.zoom;
			cameraBearing = cameraPosition.bearing;
		}
		
		public void addOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener)
		{
			this.zoomChangedListeners.add(onZoomChangedListener);
		}
		
		public void removeOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener)
		{
			this.zoomChangedListeners.remove(onZoomChangedListener);
		}
		
		public void addOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener)
		{
			this.onMapLocationChangedListeners.add(onMapLocationChangedListener);
		}
		public void removeOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener)
		{
			this.onMapLocationChangedListeners.remove(onMapLocationChangedListener);
		}
	}
	
	
	private class MyInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener
	{
		private List<OnMarkerFlagClickListener> flagClickListeners;
		
		private MyInfoWindowClickListener()
		{
			this.flagClickListeners = new ArrayList<OnMarkerFlagClickListener>();
		}
		
		@Override
		public void onInfoWindowClick(com.google.android.gms.maps.model.Marker googleMarker) 
		{
			Marker marker = null;
			// Linear search matching the Google marker to its wrapper with equals. Clicks on
			// markers not made through addMarker find no wrapper and notify nobody.
			for (MarkerImpl m : markers)
			{
				if (m.getMarker().equals(googleMarker))
				{
					marker = m;
					break;
				}
			}
			
			if (marker != null)
			{
				for (OnMarkerFlagClickListener listener : flagClickListeners)
				{
					listener.onClick(marker);
				}
			}
		}
		
		public void addOnMarkerFlagClickListener(OnMarkerFlagClickListener listener)
		{
			this.flagClickListeners.add(listener);
		}
		
		public void removeOnMarkerFlagClickListener(OnMarkerFlagClickListener listener)
		{
			this.flagClickListeners.remove(listener);
		}
	}
	
	
	/**
	 * Retries the animated fit on the next layout, then unregisters itself so it runs only once.
	 */
	private class MyAnimateCameraToBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private Path path;

		public MyAnimateCameraToBoundsListener(Path path)
		{
			this.path = path;
		}
		
		@Override
		public void onGlobalLayout() 
		{
			GoogleMapController.this.animateCameraToBounds(path);
			ViewTreeObserver vto = googleMapView.getViewTreeObserver();
			if (vto != null && vto.isAlive())
			{
				vto.removeOnGlobalLayoutListener(this);
			}
		}
	}
	
	/**
	 * Same one-shot pattern as the animated listener, for the unanimated fit.
	 */
	private class MySetCameraToBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private Path path;

		public MySetCameraToBoundsListener(Path path)
		{
			this.path = path;
		}
		
		@Override
		public void onGlobalLayout() 
		{
			GoogleMapController.this.setCameraToBounds(path);
			ViewTreeObserver vto = googleMapView.getViewTreeObserver();
			if (vto != null && vto.isAlive())
			{
				vto.removeOnGlobalLayoutListener(this);
			}
		}
	}
	
	private class MyCancelableCallback implements GoogleMap.CancelableCallback
	{
		/**
		 * Shared by all animated moves, so each listener hears the end of any animation this
		 * controller starts, not only its own.
		 */
		List<OnAnimateFinishListener> listeners = new ArrayList<OnAnimateFinishListener>();
		
		@Override
		public void onFinish() 
		{
			for (OnAnimateFinishListener listener : listeners)
			{
				listener.onAnimateFinished();
			}
		}

		@Override
		public void onCancel() 
		{
			for (OnAnimateFinishListener listener : listeners)
			{
				listener.onAnimateCanceled();
			}
		}
		
		public void addOnAnimateFinishListener(OnAnimateFinishListener listener)
		{
			listeners.add(listener);
		}

		public void removeOnAnimateFinishListener(OnAnimateFinishListener listener)
		{
			listeners.remove(listener);
		}
	}
	
	
	/**
	 * Asks LocationManager for a LatLng from the locale in onExecute, then moves the camera there
	 * in onPostExecute at STATE_ZOOM_LEVEL with zero tilt and bearing.
	 */
	private class MyGeocoderLocationTask extends ExecutorTask<Void, Void, LatLng>
	{
		@Override
		protected LatLng onExecute(Void... params) 
		{
			return GoogleMapController.this.locationManager.getLatLngFromLocale();
		}
		
		@Override
		protected void onPostExecute(LatLng latLng)
		{
			// Skipped once a camera location is cached, so the lookup does not override a position
			// set earlier or a camera change already seen.
			if (cameraLatLng == null)
			{
				CameraPosition position = new CameraPosition(latLng, STATE_ZOOM_LEVEL, 0, 0);
				if (googleMap != null)
				{
					googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
				}
			}
		}
		
		@Override
		protected void onFinally()
		{
			// Clears the controller's reference once the task ends, so onPause has nothing to
			// cancel.
			if (geocoderLocationTask != null)
			{
				geocoderLocationTask = null;
			}
		}
	}
}
