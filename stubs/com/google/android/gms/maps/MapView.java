// Stand-in for the Google Maps SDK's MapView: owns one GoogleMap, hands it out through getMapAsync, and
// draws its overlays plainly over a light background (dark for other map types).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;
    private View infoWindowView;
    private final RectF infoWindowBounds = new RectF();
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        map = new GoogleMap(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAMERA)) {
            double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
            map.setCamera(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2], (float) camera[3],
                    (float) camera[4]));
        }
    }

    /** The map is handed over on the main looper after onCreate and layout, as the SDK does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        final Runnable ready = new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                }
            }
        };
        if (getWidth() > 0 && getHeight() > 0) {
            handler.post(ready);
            return;
        }
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r > l && b > t) {
                    removeOnLayoutChangeListener(this);
                    handler.post(ready);
                }
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    /**
     * Empty in this stub, whereas the SDK's MapView uses onResume and onPause to resume and pause
     * map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
        for (TileOverlay overlay : map.tileOverlays) {
            overlay.clearTileCache();
        }
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        map.onDestroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas);
    }

    void drawMap(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? 0xfff2efe9 : 0xff33443a);
        if (width == 0 || height == 0) {
            return;
        }
        Projection projection = map.getProjection();
        CameraPosition camera = map.getCameraPosition();
        canvas.save();
        canvas.rotate(-camera.bearing, width / 2f, height / 2f);
        drawTiles(canvas, projection, width, height);
        for (Polyline polyline : map.polylines) {
            if (polyline.isVisible()) {
                drawPolyline(canvas, projection, polyline);
            }
        }
        for (Circle circle : map.circles) {
            if (circle.isVisible() && circle.getCenter() != null) {
                drawCircle(canvas, projection, circle);
            }
        }
        for (Marker marker : sortedMarkers()) {
            if (marker.isVisible() && marker.getPosition() != null) {
                drawMarker(canvas, projection, marker, camera.bearing);
            }
        }
        canvas.restore();
        drawInfoWindow(canvas, projection);
    }

    private void drawTiles(Canvas canvas, Projection projection, int width, int height) {
        if (map.tileOverlays.isEmpty()) {
            return;
        }
        int zoom = (int) Math.floor(map.getCameraPosition().zoom);
        double scale = projection.getWorldSize() / (256.0 * Math.pow(2, zoom));
        double tileSize = 256.0 * scale;
        int tiles = 1 << zoom;
        int firstX = (int) Math.floor(projection.getOriginX() / tileSize);
        int firstY = (int) Math.floor(projection.getOriginY() / tileSize);
        int lastX = (int) Math.floor((projection.getOriginX() + width) / tileSize);
        int lastY = (int) Math.floor((projection.getOriginY() + height) / tileSize);
        for (TileOverlay overlay : map.tileOverlays) {
            for (int ty = Math.max(0, firstY); ty <= Math.min(tiles - 1, lastY); ty++) {
                for (int tx = firstX; tx <= lastX; tx++) {
                    int wrappedX = ((tx % tiles) + tiles) % tiles;
                    Tile tile = overlay.getTile(wrappedX, ty, zoom);
                    if (tile == null || tile.data == null) {
                        continue;
                    }
                    Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
                    if (bitmap == null) {
                        continue;
                    }
                    float left = (float) (tx * tileSize - projection.getOriginX());
                    float top = (float) (ty * tileSize - projection.getOriginY());
                    canvas.drawBitmap(bitmap, null, new RectF(left, top, left + (float) tileSize, top + (float) tileSize), null);
                }
            }
        }
    }

    private void drawPolyline(Canvas canvas, Projection projection, Polyline polyline) {
        List<LatLng> points = polyline.getPoints();
        if (points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            double[] p = projection.toScreen(points.get(i));
            if (i == 0) {
                path.moveTo((float) p[0], (float) p[1]);
            } else {
                path.lineTo((float) p[0], (float) p[1]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(polyline.getWidth());
        paint.setColor(polyline.getColor());
        canvas.drawPath(path, paint);
    }

    private void drawCircle(Canvas canvas, Projection projection, Circle circle) {
        double[] center = projection.toScreen(circle.getCenter());
        // Metres per pixel at the circle's latitude.
        double metersPerPixel = 40075016.686 * Math.cos(Math.toRadians(circle.getCenter().latitude))
                / projection.getWorldSize();
        float radius = (float) (circle.getRadius() / metersPerPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.getFillColor());
        canvas.drawCircle((float) center[0], (float) center[1], radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circle.getStrokeWidth());
        paint.setColor(circle.getStrokeColor());
        canvas.drawCircle((float) center[0], (float) center[1], radius, paint);
    }

    private List<Marker> sortedMarkers() {
        List<Marker> sorted = new ArrayList<>(map.markers);
        Collections.sort(sorted, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return sorted;
    }

    private Bitmap markerBitmap(Marker marker) {
        return marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
    }

    /** The marker's on-screen box, ignoring the map bearing. */
    private RectF markerBounds(Projection projection, Marker marker) {
        double[] p = projection.toScreen(marker.getPosition());
        Bitmap bitmap = markerBitmap(marker);
        float density = getResources().getDisplayMetrics().density;
        float w = bitmap != null ? bitmap.getWidth() : 20 * density;
        float h = bitmap != null ? bitmap.getHeight() : 32 * density;
        float left = (float) p[0] - marker.getAnchorU() * w;
        float top = (float) p[1] - marker.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    private void drawMarker(Canvas canvas, Projection projection, Marker marker, float bearing) {
        RectF bounds = markerBounds(projection, marker);
        double[] p = projection.toScreen(marker.getPosition());
        canvas.save();
        // A flat marker turns with the map; one that stands up faces the screen.
        float rotation = marker.isFlat() ? marker.getRotation() : marker.getRotation() + bearing;
        canvas.rotate(rotation, (float) p[0], (float) p[1]);
        int alpha = Math.round(Math.max(0f, Math.min(1f, marker.getAlpha())) * 255);
        Bitmap bitmap = markerBitmap(marker);
        if (bitmap != null) {
            Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            bitmapPaint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            // Without an icon bitmap this stub draws a filled circle in the icon's hue, where
            // Google Maps draws its pin-shaped default marker.
            paint.setColor(Color.HSVToColor(alpha, new float[]{marker.getIcon() == null ? 0f : marker.getIcon().getHue(), 0.9f, 0.9f}));
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, paint);
        }
        canvas.restore();
    }

    void onInfoWindowChanged() {
        removeInfoWindowView();
        Marker marker = map.infoWindowMarker;
        if (marker != null) {
            // The app's map view sets the adapter before any marker with a title is added.
            GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
            // This stub calls the adapter with no null checks; Google Maps draws its default
            // title-and-snippet window when no adapter is set or both adapter methods return null.
            View window = adapter.getInfoWindow(marker);
            if (window == null) {
                View contents = adapter.getInfoContents(marker);
                FrameLayout frame = new FrameLayout(getContext());
                frame.setBackgroundColor(Color.WHITE);
                int pad = Math.round(8 * getResources().getDisplayMetrics().density);
                frame.setPadding(pad, pad, pad, pad);
                frame.addView(contents);
                window = frame;
            }
            infoWindowView = window;
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(getHeight(), 1), MeasureSpec.AT_MOST);
            infoWindowView.measure(widthSpec, heightSpec);
            infoWindowView.layout(0, 0, infoWindowView.getMeasuredWidth(), infoWindowView.getMeasuredHeight());
        }
        invalidate();
    }

    private void removeInfoWindowView() {
        infoWindowView = null;
        infoWindowBounds.setEmpty();
    }

    private void drawInfoWindow(Canvas canvas, Projection projection) {
        Marker marker = map.infoWindowMarker;
        if (infoWindowView == null || marker == null || marker.getPosition() == null) {
            return;
        }
        RectF bounds = markerBounds(projection, marker);
        float left = bounds.centerX() - infoWindowView.getMeasuredWidth() / 2f;
        float top = bounds.top - infoWindowView.getMeasuredHeight();
        infoWindowBounds.set(left, top, left + infoWindowView.getMeasuredWidth(), bounds.top);
        canvas.save();
        canvas.translate(left, top);
        // This stub draws the info window view afresh on each map draw, whereas Google Maps
        // renders it once into an image, so later changes to the view do not show there until the
        // window is shown again.
        infoWindowView.draw(canvas);
        canvas.restore();
    }

    boolean isOnInfoWindow(float x, float y) {
        return infoWindowView != null && infoWindowBounds.contains(x, y);
    }

    /** The top-most visible marker whose image covers (x, y), or null. */
    Marker findMarkerAt(float x, float y) {
        Projection projection = map.getProjection();
        float[] point = {x, y};
        Matrix unrotate = new Matrix();
        unrotate.setRotate(map.getCameraPosition().bearing, getWidth() / 2f, getHeight() / 2f);
        unrotate.mapPoints(point);
        List<Marker> sorted = sortedMarkers();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            if (marker.isVisible() && marker.getPosition() != null
                    && markerBounds(projection, marker).contains(point[0], point[1])) {
                return marker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Only taps and one-finger drags are handled in this stub; the SDK's map also zooms on
        // pinch and double tap and rotates and tilts with two fingers, when its UiSettings allow.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                    dragging = true;
                }
                if (dragging) {
                    map.onScroll(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    map.onTap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map.infoWindowMarker != null) {
            onInfoWindowChanged();
        }
    }
}
