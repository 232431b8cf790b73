/*
 * Receives a created entity, or the UaException that stopped its creation.
 */
package com.ua.zenvenix;

public interface CreateCallback<T> {
    void onCreated(T entity, UaException exception);
}
