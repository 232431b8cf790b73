/*
 * Receives the deleted reference, with the UaException if the deletion failed.
 */
package com.ua.zenvenix;

public interface DeleteCallback<T extends Reference> {
    void onDeleted(T ref, UaException exception);
}
