// Stand-in for Google Play services' PendingResult: a result worked out on a background thread, that
// can be waited for or delivered to a callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Is a concrete class that starts its work at construction on a shared pool of daemon threads,
 * while Play services' PendingResult is abstract.
 */
public class PendingResult<R extends Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "PendingResult");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Future<R> future;
    private final Callable<R> failure;

    /** failure is the result when the work fails or the wait times out. */
    public PendingResult(Callable<R> work, Callable<R> failure) {
        this.future = EXECUTOR.submit(work);
        this.failure = failure;
    }

    /**
     * Blocks whichever thread calls it, while Play services throws when await is called on the
     * main thread.
     */
    public R await() {
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            return fail();
        }
    }

    public R await(long time, TimeUnit unit) {
        try {
            return future.get(time, unit);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            return fail();
        }
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final R result = await();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    private R fail() {
        try {
            return failure.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
