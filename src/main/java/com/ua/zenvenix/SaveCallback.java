/*
 * Receives the saved entity, or the UaException that stopped the save.
 */
package com.ua.zenvenix;

public interface SaveCallback<T> {
    void onSaved(T entity, UaException exception);
}
