/*
 * Fired by TimedEventController when a started timer runs out.
 */
package com.ua.dalnelia.ui;

public interface TimedEventCallback {
    void timerEventTriggered();
}
