/*
 * Keeps at most one pending post of trigger on the main-thread Handler and tracks the unspent time
 * in remainingMillis. The time is measured on the uptime clock that Handler delays also use;
 * pause, resume and stop only change that post and the flags.
 */
package com.ua.dalnelia.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A one-shot timer on the main thread that can be paused and resumed; the time already spent
 * counts toward the timeout. stopTimer ends it for good, until startTimer is called again.
 */
public class TimedEventController {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimedEventCallback callback;
    private long remainingMillis;
    private long resumedAt;
    private boolean running;
    private boolean started;

    /**
     * Clearing started and remainingMillis when it fires makes a later resumeTimer do nothing.
     */
    private final Runnable trigger = new Runnable() {
        @Override
        public void run() {
            running = false;
            started = false;
            remainingMillis = 0;
            if (callback != null) {
                callback.timerEventTriggered();
            }
        }
    };

    public void startTimer(long timeoutMillis, TimedEventCallback callback) {
        // Drops any pending post first, so restarting does not leave two triggers queued.
        handler.removeCallbacks(trigger);
        this.callback = callback;
        this.remainingMillis = timeoutMillis;
        this.started = true;
        this.running = true;
        this.resumedAt = SystemClock.uptimeMillis();
        handler.postDelayed(trigger, timeoutMillis);
    }

    public void pauseTimer() {
        if (running) {
            handler.removeCallbacks(trigger);
            // Example: a 10000 ms timer paused 3000 ms after it started leaves 7000 ms for resume;
            // the max keeps an overrun at 0.
            remainingMillis = Math.max(0, remainingMillis - (SystemClock.uptimeMillis() - resumedAt));
            running = false;
        }
    }

    public void resumeTimer() {
        if (started && !running) {
            running = true;
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(trigger, remainingMillis);
        }
    }

    public void stopTimer() {
        handler.removeCallbacks(trigger);
        running = false;
        started = false;
    }

}
