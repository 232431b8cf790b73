/*
 * Every 12 hours, and only for a signed-in user, runs CheckPremiumStatusProcess on Checker's
 * worker thread.
 */
package com.velvadex.android.checker;

import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Refreshes the user's premium status from the server every 12 hours.
 */
public class PremiumChecker extends Checker {
    private static final String PREF_NAME = "premiumChecker";
    private static final long RECHECK_DURATION_MS = TimeUnit.HOURS.toMillis(12);

    /**
     * The Provider lets the process be obtained when the check runs rather than when this checker
     * is built.
     */
    @Inject
    Provider<CheckPremiumStatusProcess> checkPremiumStatusProcessProvider;

    @Inject
    public PremiumChecker() {
    }

    @Override
    protected boolean isUserAuthenticationRequired() {
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        // The boolean result is ignored, so a failed refresh still counts as a check and the next
        // one waits 12 hours unless forceCheck is used.
        checkPremiumStatusProcessProvider.get().process();
    }
}
