/*
 * Tests DelegatingCache by wrapping a map-backed Cache in a subclass that treats an item as
 * expired when its stored metadata value is below a cut-off. The first test checks that each
 * operation reaches the wrapped store. It also checks that get hands out only items the subclass's
 * contains accepts, and that it removes a rejected item from the store. The second test wraps
 * nothing and expects every operation to do nothing and return empty, null or the caller's
 * default.
 */
package com.fennora.core.caching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fennora.core.mapping.Mapper2;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class DelegatingCacheTest {

    /** A cache that keeps its items in maps. */
    private static class MapCache implements Cache<Integer> {
        /**
         * Both maps are package-visible, so the test can inspect the store directly without going
         * through the wrapper.
         */
        final Map<String, Integer> items = new HashMap<>();
        final Map<String, Long> metadata = new HashMap<>();
        Mapper2 mapper;
        int flushes;

        public void flush() {
            flushes++;
        }

        public Cache<Integer> withMapper(Mapper2 mapper) {
            this.mapper = mapper;
            return this;
        }

        public void put(String key, Integer item) {
            items.put(key, item);
        }

        public Integer get(String key) {
            return items.get(key);
        }

        public void remove(String key) {
            items.remove(key);
        }

        public boolean contains(String key) {
            return items.containsKey(key);
        }

        public long getMetadata(String key, long defaultValue) {
            return metadata.getOrDefault(key, defaultValue);
        }

        public void putMetadata(String key, long value) {
            metadata.put(key, value);
        }

        /**
         * Empties the items only; metadata entries stay.
         */
        public void clear() {
            items.clear();
        }

        /**
         * Returns a copy, so a caller cannot change the store through it.
         */
        public Map<String, Integer> allItems() {
            return new HashMap<>(items);
        }
    }

    /** Items stored before the cut-off time count as gone. */
    private static class ExpiringCache extends DelegatingCache<Integer> {
        private final long cutOff;

        ExpiringCache(Cache<Integer> delegate, long cutOff) {
            super(delegate);
            this.cutOff = cutOff;
        }

        @Override
        public boolean contains(String key) {
            // An item counts only if the store holds it and its metadata is at least the cut-off.
            // Missing metadata reads as 0. With cut-off 100, "fresh" at 150 passes, "stale" at 50
            // fails, and an item with no metadata counts as gone.
            return super.contains(key) && getMetadata(key, 0) >= cutOff;
        }
    }

    /**
     * An empty anonymous mapper, used only to check that the same instance is passed through.
     */
    private static final Mapper2<Integer, String> HEX = new Mapper2<Integer, String>() {
    };

    @Test
    public void handsEachOperationToTheCacheItWrapsAndEvictsWhatItCountsAsGone() {
        MapCache store = new MapCache();
        ExpiringCache cache = new ExpiringCache(store, 100);
        // withMapper returns the wrapper itself, not the store, while the store still receives the
        // mapper.
        assertSame(cache, cache.withMapper(HEX));
        assertSame(HEX, store.mapper);

        cache.put("fresh", 255);
        cache.putMetadata("fresh", 150);
        cache.put("stale", 16);
        cache.putMetadata("stale", 50);
        assertEquals(Integer.valueOf(255), cache.get("fresh"));
        // allItems is not filtered by contains, so the stale item is still counted before any get
        // touches it.
        assertEquals(2, cache.allItems().size());

        // A stale item is not given out and is removed from the wrapped cache.
        assertNull(cache.get("stale"));
        // Checked on the store itself, so the eviction must reach the wrapped cache, not merely be
        // hidden by the wrapper.
        assertFalse(store.contains("stale"));

        cache.flush();
        assertEquals(1, store.flushes);
        cache.remove("fresh");
        // The store is empty here only because the earlier get already evicted "stale". Reordering
        // these steps changes what this assertion sees.
        assertTrue(store.items.isEmpty());
        cache.put("again", 1);
        cache.clear();
        assertTrue(cache.allItems().isEmpty());
    }

    @Test
    public void withoutACacheToWrapEveryOperationDoesNothing() {
        // A null delegate with cut-off 0. contains is still false even though metadata 0 would
        // pass the cut-off, because super.contains fails first.
        ExpiringCache cache = new ExpiringCache(null, 0);
        cache.put("key", 1);
        cache.putMetadata("key", 5);
        assertNull(cache.get("key"));
        assertFalse(cache.contains("key"));
        // The caller's default of 7 comes back unchanged, since nothing was stored.
        assertEquals(7, cache.getMetadata("key", 7));
        assertTrue(cache.allItems().isEmpty());
        // withMapper still returns the wrapper even with no store to hand the mapper to.
        assertSame(cache, cache.withMapper(HEX));
        cache.remove("key");
        cache.clear();
        cache.flush();
    }
}
