package com.ua.qualevel.control.jumptest.communication;

/**
 * Runs the jump-test manager's store work off the caller's thread.
 */
public interface CommunicationProvider {
    void execute(Runnable task);
}
