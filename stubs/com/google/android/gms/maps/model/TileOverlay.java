// Stand-in for the Google Maps SDK's TileOverlay: tiles drawn over the map from a provider, cached
// until clearTileCache.
package com.google.android.gms.maps.model;

import java.util.HashMap;
import java.util.Map;

public final class TileOverlay {
    private final MapObjectHost host;
    private final TileProvider tileProvider;
    private final Map<String, Tile> cache = new HashMap<>();

    public TileOverlay(TileOverlayOptions options, MapObjectHost host) {
        this.host = host;
        this.tileProvider = options.getTileProvider();
    }

    /** The tile (x, y, zoom), asked of the provider once and then kept. */
    public Tile getTile(int x, int y, int zoom) {
        String key = zoom + "/" + x + "/" + y;
        Tile tile = cache.get(key);
        if (tile == null) {
            tile = tileProvider.getTile(x, y, zoom);
            cache.put(key, tile);
        }
        return tile;
    }

    public void clearTileCache() {
        cache.clear();
        host.onMapObjectChanged();
    }
}
