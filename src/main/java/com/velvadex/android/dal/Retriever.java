package com.velvadex.android.dal;

/**
 * A background load whose result goes to a callback on the main thread; it can be cancelled, after
 * which the callback is not called.
 */
public abstract class Retriever<Params, Progress, Result> extends ExecutorTask<Params, Progress, Result> {

    @Override
    protected void onPostExecute(Result result) {
        if (!isCancelled()) {
            onRetrieved(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (!isCancelled()) {
            onError(e);
        }
    }

    protected abstract void onRetrieved(Result result);

    protected abstract void onError(Exception e);
}
