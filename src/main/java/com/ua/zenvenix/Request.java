package com.ua.zenvenix;

/**
 * A call running in the background; cancel() stops its callback from being called.
 */
public interface Request {
    boolean cancel();
}
