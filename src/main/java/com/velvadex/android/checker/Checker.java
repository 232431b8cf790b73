package com.velvadex.android.checker;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

/**
 * Base of the background checkers: runs blockingTask() on a worker thread at most once per recheck
 * period, then postExecuteTask() on the main thread.
 */
public abstract class Checker {
    private static final String PREF_LAST_CHECK = "lastCheckTime";

    @Inject
    @ForApplication
    protected Context context;

    @Inject
    protected UserManager userManager;

    private boolean running = false;

    protected abstract boolean isUserAuthenticationRequired();

    protected abstract long getRecheckDurationInMillis();

    protected abstract String getPreferencesName();

    protected abstract void blockingTask();

    public void postExecuteTask() {
    }

    /**
     * Runs the check when the recheck period has passed since the last run.
     */
    public void check() {
        long lastCheck = getPreferences().getLong(PREF_LAST_CHECK, 0);
        long now = System.currentTimeMillis();
        if (now - lastCheck >= getRecheckDurationInMillis() || now < lastCheck) {
            runCheck();
        }
    }

    /**
     * Runs the check now, whatever the time of the last run.
     */
    public void forceCheck() {
        runCheck();
    }

    protected SharedPreferences getPreferences() {
        return context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    private synchronized void runCheck() {
        if (running) {
            return;
        }
        if (isUserAuthenticationRequired() && !userManager.isAuthenticated()) {
            return;
        }
        running = true;
        new CheckerTask().execute();
    }

    private synchronized void onCheckFinished() {
        running = false;
    }

    private class CheckerTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            blockingTask();
            getPreferences().edit().putLong(PREF_LAST_CHECK, System.currentTimeMillis()).apply();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            postExecuteTask();
        }

        @Override
        protected void onFinally() {
            onCheckFinished();
        }
    }
}
