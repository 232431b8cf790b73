// Stand-in for the Google Maps SDK's Tile: one square map tile as encoded image bytes (PNG).
package com.google.android.gms.maps.model;

public final class Tile {
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.data = data;
    }
}
