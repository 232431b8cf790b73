package com.velvadex.android.dal.user;

import com.velvadex.android.auth.login.premiumstatus.PremiumStatusRequestBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The premium status API: the status of the signed-in user, and the upload of a store purchase.
 */
public interface PremiumStatusService {

    @POST("api/0.1/premium_status/")
    Call<PremiumStatusTO> fetchPremiumStatus(@Body PremiumStatusRequestBody body);

    @POST("api/0.1/premium_purchase/")
    Call<PremiumStatusTO> uploadPurchase(@Body Map<String, Object> purchase);
}
