/*
 * Builds the premium status service on the base URL, sends the generated request body in one
 * blocking call and passes a successful answer to the premium manager. A non-successful reply or
 * an IOException is logged and reported as false rather than thrown.
 */
package com.velvadex.android.auth.login.premiumstatus;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.user.PremiumStatusService;
import com.velvadex.android.dal.user.PremiumStatusService;
import com.velvadex.android.dal.user.PremiumStatusTO;
import com.velvadex.android.premium.PremiumManager;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Asks the server for the signed-in user's premium status and hands it to the premium manager.
 * Blocking: runs on the calling thread.
 */
public class CheckPremiumStatusProcess {
    @Inject
    AuthenticatedRetrofitClient retrofitClient;

    @Inject
    CustomUrlBuilder customUrlBuilder;

    @Inject
    PremiumStatusRequestBodyHelper premiumStatusRequestBodyHelper;

    @Inject
    PremiumManager premiumManager;

    @Inject
    public CheckPremiumStatusProcess() {
    }

    /**
     * @return true if the status was fetched and applied
     */
    public boolean process() {
        try {
            Response<PremiumStatusTO> response = retrofitClient.getClient(customUrlBuilder.getBaseUrl())
                    .create(PremiumStatusService.class)
                    .fetchPremiumStatus(premiumStatusRequestBodyHelper.generateRequestBody())
                    .execute();
            // Both checks are needed: a 2xx reply with no content, such as 204, gives a null body,
            // which must not reach the premium manager.
            if (response.isSuccessful() && response.body() != null) {
                premiumManager.updatePremiumStatus(response.body());
                return true;
            }
            MmfLogger.warn("CheckPremiumStatusProcess premium status request failed. HTTP " + response.code());
        } catch (IOException e) {
            // Transport errors are swallowed here, so callers only see the false result.
            MmfLogger.error("CheckPremiumStatusProcess premium status request failed.", e);
        }
        // Reached after either a non-successful response or an IOException.
        return false;
    }
}
