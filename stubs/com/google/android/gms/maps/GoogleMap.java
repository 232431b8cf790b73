// Stand-in for the Google Maps SDK's GoogleMap: keeps the markers, polylines, circles, tile overlays,
// camera, padding and listeners it is given, and has its MapView draw them plainly.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapObjectHost;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Host host = new Host();

    final List<TileOverlay> tileOverlays = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();
    Marker infoWindowMarker;

    private int nextId;
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private OnCameraChangeListener onCameraChangeListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private CancelableCallback pendingCallback;
    private Runnable pendingFinish;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * This stub takes calls from any thread, whereas the SDK's GoogleMap throws
     * IllegalStateException when its methods are called off the main thread.
     */
    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + (nextId++), options, host);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, host);
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, host);
        circles.add(circle);
        mapView.invalidate();
        return circle;
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, host);
        tileOverlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    /**
     * The SDK's GoogleMap has no getters for its markers, polylines, circles or tile overlays;
     * this stub adds them, each returning a copy of its list.
     */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public final List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public final List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public final List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMapType(int type) {
        mapType = type;
        mapView.invalidate();
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        mapView.invalidate();
    }

    int getPaddingLeft() {
        return paddingLeft;
    }

    int getPaddingTop() {
        return paddingTop;
    }

    int getPaddingRight() {
        return paddingRight;
    }

    int getPaddingBottom() {
        return paddingBottom;
    }

    int getViewWidth() {
        return mapView.getWidth();
    }

    int getViewHeight() {
        return mapView.getHeight();
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    public final void moveCamera(CameraUpdate update) {
        cancelPendingAnimation();
        setCamera(update.resolve(this));
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** The camera moves at once; onFinish follows on the main looper unless a later move cancels it. */
    public final void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        cancelPendingAnimation();
        setCamera(update.resolve(this));
        if (callback != null) {
            pendingCallback = callback;
            pendingFinish = new Runnable() {
                @Override
                public void run() {
                    pendingCallback = null;
                    pendingFinish = null;
                    callback.onFinish();
                }
            };
            handler.post(pendingFinish);
        }
    }

    private void cancelPendingAnimation() {
        if (pendingCallback != null) {
            CancelableCallback callback = pendingCallback;
            handler.removeCallbacks(pendingFinish);
            pendingCallback = null;
            pendingFinish = null;
            callback.onCancel();
        }
    }

    void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        float tilt = Math.max(0f, Math.min(90f, position.tilt));
        cameraPosition = new CameraPosition(position.target, zoom, tilt, position.bearing);
        mapView.invalidate();
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    /** The camera that shows the bounds inside width x height pixels less the padding on each side. */
    CameraPosition fitBounds(LatLngBounds bounds, int width, int height, int padding) {
        double size0 = worldSize(0);
        double[] sw = toWorld(bounds.southwest, size0);
        double[] ne = toWorld(bounds.northeast, size0);
        double dx = ne[0] - sw[0];
        if (dx < 0) {
            dx += size0;
        }
        double dy = sw[1] - ne[1];
        double availableWidth = Math.max(1, width - 2 * padding);
        double availableHeight = Math.max(1, height - 2 * padding);
        double zoomX = dx > 0 ? log2(availableWidth / dx) : MAX_ZOOM;
        double zoomY = dy > 0 ? log2(availableHeight / dy) : MAX_ZOOM;
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        LatLng center = fromWorld(sw[0] + dx / 2.0, ne[1] + dy / 2.0, size0);
        return new CameraPosition(center, zoom, 0, 0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    double worldSize(float zoom) {
        float density = mapView.getResources().getDisplayMetrics().density;
        return 256.0 * density * Math.pow(2, zoom);
    }

    /** Web Mercator: the pixel position of a point in a world worldSize pixels wide. */
    static double[] toWorld(LatLng latLng, double worldSize) {
        double x = (latLng.longitude + 180.0) / 360.0 * worldSize;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }

    static LatLng fromWorld(double x, double y, double worldSize) {
        double lng = x / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public final void snapshot(final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
                    mapView.drawMap(new Canvas(bitmap));
                }
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    /** A tap: the info window, then a marker, then the map itself. */
    void onTap(float x, float y) {
        if (infoWindowMarker != null && mapView.isOnInfoWindow(x, y)) {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
            return;
        }
        Marker marker = mapView.findMarkerAt(x, y);
        if (marker != null) {
            boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
            if (!consumed) {
                if (marker.getTitle() != null || marker.getSnippet() != null) {
                    marker.showInfoWindow();
                }
                animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(marker.getPosition(),
                        cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing)));
            }
            return;
        }
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(getProjection().fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        }
    }

    void onScroll(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) {
            return;
        }
        Projection projection = getProjection();
        double[] center = projection.toScreen(cameraPosition.target);
        LatLng target = projection.fromScreenLocation(new android.graphics.Point(
                (int) Math.round(center[0] + dx), (int) Math.round(center[1] + dy)));
        cancelPendingAnimation();
        setCamera(new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing));
    }

    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        pendingCallback = null;
        pendingFinish = null;
    }

    private class Host implements MapObjectHost {
        @Override
        public void onMapObjectChanged() {
            mapView.invalidate();
        }

        @Override
        public void onMapObjectRemoved(Object mapObject) {
            markers.remove(mapObject);
            polylines.remove(mapObject);
            circles.remove(mapObject);
            tileOverlays.remove(mapObject);
            if (mapObject == infoWindowMarker) {
                infoWindowMarker = null;
                mapView.onInfoWindowChanged();
            }
            mapView.invalidate();
        }

        @Override
        public void onInfoWindowShown(Marker marker, boolean shown) {
            if (shown) {
                infoWindowMarker = marker;
            } else if (marker == infoWindowMarker) {
                infoWindowMarker = null;
            }
            mapView.onInfoWindowChanged();
        }
    }
}
