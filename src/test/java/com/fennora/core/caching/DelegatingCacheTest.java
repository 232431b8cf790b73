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

    /** A cache that keeps its items as the text its mapper makes of them. */
    private static class TextCache implements Cache<Integer> {
        final Map<String, String> texts = new HashMap<>();
        final Map<String, Long> metadata = new HashMap<>();
        Mapper2<Integer, String> mapper;
        int flushes;

        @Override
        public void flush() {
            flushes++;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Cache<Integer> withMapper(Mapper2 mapper) {
            this.mapper = mapper;
            return this;
        }

        @Override
        public void put(String key, Integer item) {
            texts.put(key, mapper.map(item));
        }

        @Override
        public Integer get(String key) {
            return texts.containsKey(key) ? mapper.reverseMap(texts.get(key)) : null;
        }

        @Override
        public void remove(String key) {
            texts.remove(key);
            metadata.remove(key);
        }

        @Override
        public boolean contains(String key) {
            return texts.containsKey(key);
        }

        @Override
        public long getMetadata(String key, long defaultValue) {
            return metadata.containsKey(key) ? metadata.get(key) : defaultValue;
        }

        @Override
        public void putMetadata(String key, long value) {
            metadata.put(key, value);
        }

        @Override
        public void clear() {
            texts.clear();
            metadata.clear();
        }

        @Override
        public Map<String, Integer> allItems() {
            Map<String, Integer> all = new HashMap<>();
            for (String key : texts.keySet()) {
                all.put(key, get(key));
            }
            return all;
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
            return super.contains(key) && getMetadata(key, 0) >= cutOff;
        }
    }

    private static final Mapper2<Integer, String> HEX = new Mapper2<Integer, String>() {
        @Override
        public String map(Integer from) {
            return Integer.toHexString(from);
        }

        @Override
        public Integer reverseMap(String to) {
            return Integer.parseInt(to, 16);
        }
    };

    @Test
    public void handsEachOperationToTheCacheItWrapsAndEvictsWhatItCountsAsGone() {
        TextCache store = new TextCache();
        ExpiringCache cache = new ExpiringCache(store, 100);
        assertSame(cache, cache.withMapper(HEX));
        assertSame(HEX, store.mapper);

        cache.put("fresh", 255);
        cache.putMetadata("fresh", 150);
        cache.put("stale", 16);
        cache.putMetadata("stale", 50);
        assertEquals("ff", store.texts.get("fresh"));
        assertEquals(Integer.valueOf(255), cache.get("fresh"));
        assertEquals(2, cache.allItems().size());

        // A stale item is not given out and is removed from the wrapped cache.
        assertNull(cache.get("stale"));
        assertFalse(store.contains("stale"));

        cache.flush();
        assertEquals(1, store.flushes);
        cache.remove("fresh");
        assertTrue(store.texts.isEmpty());
        cache.put("again", 1);
        cache.clear();
        assertTrue(cache.allItems().isEmpty());
    }

    @Test
    public void withoutACacheToWrapEveryOperationDoesNothing() {
        ExpiringCache cache = new ExpiringCache(null, 0);
        cache.put("key", 1);
        cache.putMetadata("key", 5);
        assertNull(cache.get("key"));
        assertFalse(cache.contains("key"));
        assertEquals(7, cache.getMetadata("key", 7));
        assertTrue(cache.allItems().isEmpty());
        assertSame(cache, cache.withMapper(HEX));
        cache.remove("key");
        cache.clear();
        cache.flush();
    }
}
