/*
 * Wraps a list of samples with indexed access, a size and iteration, all reading through to the
 * list it was given.
 */
package com.ua.zenvenix.workout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The samples of one measurement, in time order.
 */
public class TimeSeries<T> implements Iterable<T> {

    private final List<T> entries;

    public TimeSeries(List<T> entries) {
        // A null list becomes an empty one, so getSize returns 0 and iteration yields nothing.
        this.entries = entries == null ? new ArrayList<T>() : entries;
    }

    public T get(int index) {
        return entries.get(index);
    }

    public int getSize() {
        return entries.size();
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }
}
