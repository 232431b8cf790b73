package com.velvadex.android.common;

/**
 * Base of the controllers that a screen owns: the screen registers the controller when it starts
 * (bus subscriptions, listeners) and unregisters it when it stops.
 */
public abstract class BaseController {

    public abstract BaseController register();

    public abstract BaseController unregister();

    /**
     * Puts the controller back in its initial state; nothing to reset by default.
     */
    public BaseController reset() {
        return this;
    }
}
