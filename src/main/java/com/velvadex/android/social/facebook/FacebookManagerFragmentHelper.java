/*
 * Fragment whose only real work is passing activity results to the shared Facebook
 * CallbackManager, so login callbacks registered through FacebookSdkWrapper receive the outcome.
 * The other lifecycle hooks only write debug logs. The wrapper field is filled by the inject
 * adapter, and onActivityResultSafe dereferences it without a null check.
 */
package com.velvadex.android.social.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

public class FacebookManagerFragmentHelper extends BaseFragment {
    @Inject FacebookSdkWrapper facebookSdkWrapper;
    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        MmfLogger.debug("FacebookManagerFragmentHelper onCreate");
    }

    @Override
    public void onResumeSafe() {
        MmfLogger.debug("FacebookManagerFragmentHelper onResume");
    }

    @Override
    public void onPauseSafe() {
        MmfLogger.debug("FacebookManagerFragmentHelper onPause");
    }

    @Override
    public void onDestroySafe() {
        MmfLogger.debug("FacebookManagerFragmentHelper onDestroy");
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // getCallbackManager creates the manager on first use, so this also works when no callback
        // was registered beforehand.
        facebookSdkWrapper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        MmfLogger.debug("FacebookManagerFragmentHelper onActivityResult");
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // Any exception thrown by the log call is reported through reportError and not rethrown,
        // so saving state goes on.
        try {
            MmfLogger.debug("FacebookManagerFragmentHelper onSaveInstanceState");
        }catch(Exception e){
            MmfLogger.reportError("FacebookManagerFragmentHelper Error saving facebook session.", e);
        }
    }
}
