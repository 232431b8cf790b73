/*
 * start moves to the main thread, runs onPreExecute there, then submits onExecute to the chosen
 * executor. When onExecute returns or throws, one post to the main handler picks the outcome
 * callback and then runs onFinally. cancel only sets a flag that is read after the work ends; it
 * does not interrupt onExecute.
 */
package com.velvadex.android.dal;

import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task like AsyncTask: onExecute runs on a worker thread, the other callbacks on the main thread;
 * execute uses a shared pool, executeSerial a single thread. A failure in onExecute goes to
 * onException, a cancelled task gets onCancelled instead of onPostExecute; onFinally runs last.
 */
public abstract class ExecutorTask<Params, Progress, Result> {

    private static final ExecutorService PARALLEL_EXECUTOR = Executors.newCachedThreadPool();
    /**
     * There is one thread for the whole app, so executeSerial tasks from every subclass queue
     * behind each other in submission order.
     */
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * It is volatile so onExecute on a worker thread sees, through isCancelled, a cancel made on
     * another thread; it is never reset, so a cancelled instance stays cancelled.
     */
    private volatile boolean cancelled = false;

    @SafeVarargs
    public final void execute(Params... params) {
        start(PARALLEL_EXECUTOR, params);
    }

    @SafeVarargs
    public final void executeSerial(Params... params) {
        start(SERIAL_EXECUTOR, params);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void start(final ExecutorService executor, final Params[] params) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onPreExecute();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runInBackground(params);
                    }
                });
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread, onPreExecute runs before execute returns; from any other thread it
        // is queued behind pending main-thread work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    private void runInBackground(Params[] params) {
        Result result = null;
        Exception exception = null;
        try {
            result = onExecute(params);
        } catch (Exception e) {
            exception = e;
        }
        final Result finalResult = result;
        final Exception finalException = exception;
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception takes precedence over cancellation, and a cancelled task still
                    // passes its result, so onCancelled may receive null or a partial value.
                    if (finalException != null) {
                        onException(finalException);
                    } else if (cancelled) {
                        onCancelled(finalResult);
                    } else {
                        onPostExecute(finalResult);
                    }
                } finally {
                    onFinally();
                }
            }
        });
    }

    protected void onPreExecute() {
    }

    protected abstract Result onExecute(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled(Result result) {
    }

    protected void onException(Exception e) {
        MmfLogger.error(getClass().getName() + " failed.", e);
    }

    protected void onFinally() {
    }
}
