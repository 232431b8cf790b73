/*
 * The concrete page that UaApiClient.toList fills. Items are appended in the order of the answer,
 * and the next and previous page refs come from its links. Only the next ref can be read back; the
 * previous one just drives hasPrevious.
 */
package com.ua.zenvenix;

import java.util.ArrayList;
import java.util.List;

public class EntityListImpl<T> implements EntityList<T> {

    private final List<T> items = new ArrayList<>();
    private EntityListRef<T> nextPage;
    private EntityListRef<T> previousPage;

    public void add(T item) {
        items.add(item);
    }

    @Override
    public List<T> getAll() {
        // Returns the backing list itself, so changes made through it or through remove() show in
        // later calls.
        return items;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public T remove(int index) {
        return items.remove(index);
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public EntityListRef<T> getNextPage() {
        return nextPage;
    }

    public void setNextPage(EntityListRef<T> nextPage) {
        this.nextPage = nextPage;
    }

    public void setPreviousPage(EntityListRef<T> previousPage) {
        this.previousPage = previousPage;
    }

    @Override
    public boolean hasNext() {
        return nextPage != null;
    }

    @Override
    public boolean hasPrevious() {
        return previousPage != null;
    }
}
