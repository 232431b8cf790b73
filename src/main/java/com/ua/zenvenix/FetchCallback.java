/*
 * Receives a fetched entity, or the UaException that stopped the fetch.
 */
package com.ua.zenvenix;

public interface FetchCallback<T> {
    void onFetched(T entity, UaException exception);
}
