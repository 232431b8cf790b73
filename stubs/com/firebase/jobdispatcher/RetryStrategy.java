// Stand-in for Firebase JobDispatcher's RetryStrategy: how a job that asks to be retried backs off.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30);

    private final int initialBackoff;

    RetryStrategy(int initialBackoff) {
        this.initialBackoff = initialBackoff;
    }

    public int getInitialBackoff() {
        return initialBackoff;
    }
}
