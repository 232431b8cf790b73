/*
 * Forwards each Cache call it implements to a wrapped cache, so subclasses override only what they
 * change. With a null delegate it acts as an empty cache: writes are dropped, and reads give null,
 * false, the caller's default or a new empty map.
 */
package com.fennora.core.caching;

import com.fennora.core.mapping.Mapper2;

import java.util.HashMap;
import java.util.Map;

public abstract class DelegatingCache<T> implements Cache<T> {

    /**
     * May be null, so each method checks it before use.
     */
    private final Cache<T> delegate;

    protected DelegatingCache(Cache<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    /**
     * Returns this wrapper rather than the delegate's result, so chained calls stay on the
     * subclass.
     */
    @Override
    public Cache<T> withMapper(Mapper2 mapper) {
        if (delegate != null) {
            delegate.withMapper(mapper);
        }
        return this;
    }

    @Override
    public void put(String key, T item) {
        if (delegate != null) {
            delegate.put(key, item);
        }
    }

    /**
     * Calls this.contains and this.remove, so subclass overrides decide what counts as present; on
     * a miss the key is removed and null is returned.
     */
    @Override
    public T get(String key) {
        T value = null;
        if (delegate != null) {
            if (contains(key)) {
                value = delegate.get(key);
            }
            else {
                remove(key);
            }
        }
        return value;
    }

    @Override
    public void remove(String key) {
        if (delegate != null) {
            delegate.remove(key);
        }
    }

    @Override
    public boolean contains(String key) {
        return delegate != null && delegate.contains(key);
    }

    @Override
    public long getMetadata(String key, long defaultValue) {
        return delegate != null ? delegate.getMetadata(key, defaultValue) : defaultValue;
    }

    @Override
    public void putMetadata(String key, long value) {
        if (delegate != null) {
            delegate.putMetadata(key, value);
        }
    }

    @Override
    public void clear() {
        if (delegate != null) {
            delegate.clear();
        }
    }

    @Override
    public Map<String, T> allItems() {
        return delegate != null ? delegate.allItems() : new HashMap<String, T>();
    }
}
