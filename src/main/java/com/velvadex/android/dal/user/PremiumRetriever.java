/*
 * Uploads the purchase given through setPurchase inside an ExecutorTask's onExecute, then hands a
 * successful reply to PremiumManager in onPostExecute. setPurchase must come before execute,
 * because execute copies the current purchase into a new task, and each execute call starts its
 * own upload. An HTTP error or an IOException is logged and yields null, and a null result leaves
 * the premium status untouched.
 */
package com.velvadex.android.dal.user;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GooglePurchase;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Uploads a store purchase to the server, which answers with the user's new premium status; that
 * status is handed to the premium manager.
 */
public class PremiumRetriever {
    @Inject
    AuthenticatedRetrofitClient retrofitClient;

    @Inject
    CustomUrlBuilder customUrlBuilder;

    @Inject
    PremiumManager premiumManager;

    private GooglePurchase purchase;

    @Inject
    public PremiumRetriever() {
    }

    public void setPurchase(GooglePurchase purchase) {
        this.purchase = purchase;
    }

    public void execute() {
        // The task keeps its own reference, so a later setPurchase does not change an upload that
        // has already started.
        new UploadTask(purchase).execute();
    }

    private class UploadTask extends ExecutorTask<Void, Void, PremiumStatusTO> {
        private final GooglePurchase purchase;

        UploadTask(GooglePurchase purchase) {
            this.purchase = purchase;
        }

        @Override
        protected PremiumStatusTO onExecute(Void... params) {
            // These keys become the field names of the posted body, one for each purchase detail
            // the server needs.
            Map<String, Object> body = new HashMap<>();
            body.put("order_id", purchase.getOrderId());
            body.put("sku", purchase.getSku());
            body.put("purchase_token", purchase.getPurchaseToken());
            body.put("purchase_time", purchase.getPurchaseTime());
            try {
                // Call.execute runs the request synchronously inside the task, so the response is
                // known before onExecute returns.
                Response<PremiumStatusTO> response = retrofitClient.getClient(customUrlBuilder.getBaseUrl())
                        .create(PremiumStatusService.class).uploadPurchase(body).execute();
                // A reply outside the success range is logged with its status code and falls
                // through to null.
                if (response.isSuccessful()) {
                    return response.body();
                }
                MmfLogger.warn("PremiumRetriever purchase upload failed. HTTP " + response.code());
            } catch (java.io.IOException e) {
                MmfLogger.error("PremiumRetriever purchase upload failed.", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(PremiumStatusTO premiumStatusTO) {
            if (premiumStatusTO != null) {
                premiumManager.updatePremiumStatus(premiumStatusTO);
            }
        }
    }
}
