package com.fennora.core.mapping;

/**
 * Maps values both ways between two forms, for example an item and the text a cache stores for it.
 */
public interface Mapper2<TFrom, TTo> {
}
