package com.fennora.core.caching;

import com.fennora.core.mapping.Mapper2;

import java.util.Map;

/**
 * A keyed store of items with a long metadata value per key (for example a stored-at time).
 */
public interface Cache<T> {

    void flush();

    Cache<T> withMapper(Mapper2 mapper);

    void put(String key, T item);

    T get(String key);

    void remove(String key);

    boolean contains(String key);

    long getMetadata(String key, long defaultValue);

    void putMetadata(String key, long value);

    void clear();

    Map<String, T> allItems();
}
