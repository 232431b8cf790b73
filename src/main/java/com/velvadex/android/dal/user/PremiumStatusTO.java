package com.velvadex.android.dal.user;

import com.google.gson.annotations.SerializedName;

/**
 * The premium status of the user as the server reports it. Days left of -1 means premium without end.
 */
public class PremiumStatusTO {
    @SerializedName("days_left")
    private int daysLeft;

    @SerializedName("oauth_key")
    private String oauthKey;

    @SerializedName("premium_sponsor_id")
    private String premiumSponsorId;

    @SerializedName("ad_free")
    private boolean adFree;

    public int getDaysLeft() {
        return daysLeft;
    }

    public String getOauthKey() {
        return oauthKey;
    }

    public String getPremiumSponsorId() {
        return premiumSponsorId;
    }

    public boolean getAdFree() {
        return adFree;
    }
}
