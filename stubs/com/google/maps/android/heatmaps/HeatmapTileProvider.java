// Stand-in for the Google Maps Android utility library's HeatmapTileProvider: draws the points as a
// heatmap into 256-pixel tiles, each spread over a Gaussian of the given radius, at the given opacity.
package com.google.maps.android.heatmaps;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {
    private static final int TILE_SIZE = 256;

    private final int radius;
    private final double opacity;
    private volatile List<LatLng> data;

    private HeatmapTileProvider(Builder builder) {
        this.radius = builder.radius;
        this.opacity = builder.opacity;
        this.data = new ArrayList<>(builder.data);
    }

    public void setData(Collection<LatLng> data) {
        this.data = new ArrayList<>(data);
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        List<LatLng> points = data;
        double worldSize = TILE_SIZE * Math.pow(2, zoom);
        double left = x * (double) TILE_SIZE;
        double top = y * (double) TILE_SIZE;
        double sigma = radius / 3.0;
        float[] intensity = new float[TILE_SIZE * TILE_SIZE];
        float max = 0f;
        boolean any = false;
        for (LatLng point : points) {
            double px = (point.longitude + 180.0) / 360.0 * worldSize - left;
            double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
            double py = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize - top;
            if (px < -radius || py < -radius || px > TILE_SIZE + radius || py > TILE_SIZE + radius) {
                continue;
            }
            any = true;
            int minX = Math.max(0, (int) Math.floor(px - radius));
            int maxX = Math.min(TILE_SIZE - 1, (int) Math.ceil(px + radius));
            int minY = Math.max(0, (int) Math.floor(py - radius));
            int maxY = Math.min(TILE_SIZE - 1, (int) Math.ceil(py + radius));
            for (int iy = minY; iy <= maxY; iy++) {
                for (int ix = minX; ix <= maxX; ix++) {
                    double dx = ix - px;
                    double dy = iy - py;
                    double d2 = dx * dx + dy * dy;
                    if (d2 <= radius * radius) {
                        int index = iy * TILE_SIZE + ix;
                        intensity[index] += (float) Math.exp(-d2 / (2 * sigma * sigma));
                        max = Math.max(max, intensity[index]);
                    }
                }
            }
        }
        if (!any) {
            return NO_TILE;
        }
        // A lone point peaks at 1; the strongest pixel of the tile sets the scale above that.
        max = Math.max(max, 1f);
        int[] pixels = new int[TILE_SIZE * TILE_SIZE];
        for (int i = 0; i < pixels.length; i++) {
            if (intensity[i] > 0f) {
                float level = Math.min(1f, intensity[i] / max);
                // Hue 120 (green) for the faintest, 0 (red) for the strongest.
                int alpha = (int) Math.round(255 * opacity * Math.min(1f, level * 2f));
                pixels[i] = Color.HSVToColor(alpha, new float[]{120f * (1f - level), 1f, 1f});
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new Tile(TILE_SIZE, TILE_SIZE, out.toByteArray());
    }

    public static class Builder {
        private Collection<LatLng> data;
        /**
         * Starts at 0, and radius(int) accepts any value, while the library's Builder defaults to
         * 20 and throws IllegalArgumentException for a radius outside 10 to 50.
         */
        private int radius;
        /**
         * Starts at 0, and opacity(double) takes any value, while the library's Builder defaults
         * to 0.7 and throws IllegalArgumentException outside 0 to 1.
         */
        private double opacity;

        public Builder data(Collection<LatLng> data) {
            this.data = data;
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder opacity(double opacity) {
            this.opacity = opacity;
            return this;
        }

        public HeatmapTileProvider build() {
            // If data() was never called, the ArrayList copy in the constructor throws
            // NullPointerException, where the library's build throws IllegalStateException.
            return new HeatmapTileProvider(this);
        }
    }
}
