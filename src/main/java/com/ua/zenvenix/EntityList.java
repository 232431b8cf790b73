/*
 * One page of list items, plus the reference to the next page and whether neighbouring pages
 * exist.
 */
package com.ua.zenvenix;

import java.util.List;

/**
 * One page of a list answer.
 */
public interface EntityList<T> extends Resource {
    List<T> getAll();

    T get(int index);

    T remove(int index);

    int getSize();

    boolean isEmpty();

    EntityListRef<T> getNextPage();

    boolean hasNext();

    boolean hasPrevious();
}
