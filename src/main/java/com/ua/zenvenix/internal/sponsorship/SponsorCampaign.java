/*
 * Gson-mapped sponsor campaign with sponsor name, campaign name, start and end dates, logo URL and
 * country; only the sponsor name and the dates have getters. getRef falls back to
 * SPONSOR_CAMPAIGN_URL plus the id and a trailing slash when the entity has no self href. CREATOR
 * restores the entity from a Parcel through readFromParcel.
 */
package com.ua.zenvenix.internal.sponsorship;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.InternalEntity;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

/**
 * A sponsor's campaign that the training plans of a country carry for a time.
 */
public class SponsorCampaign extends InternalEntity implements Entity<EntityRef> {

    @SerializedName("sponsor_name")
    String sponsorName;

    @SerializedName("name")
    String name;

    /**
     * The JSON start_date and end_date fill fields named startTime and endTime, whose type is
     * LocalDate.
     */
    @SerializedName("start_date")
    LocalDate startTime;

    @SerializedName("end_date")
    LocalDate endTime;

    @SerializedName("logo_url")
    String logoUrl;

    @SerializedName("country")
    String country;

    @Override
    public EntityRef getRef() {
        // Example: id "42" with no self href gives SPONSOR_CAMPAIGN_URL + "42/".
        return new BaseReference<SponsorCampaign>(getId(), getSelfHref() != null ? getSelfHref()
                : UrlBuilderInternalImpl.SPONSOR_CAMPAIGN_URL + getId() + "/");
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public LocalDate getStartTime() {
        return startTime;
    }

    public LocalDate getEndTime() {
        return endTime;
    }

    public static final Creator<SponsorCampaign> CREATOR = new Creator<SponsorCampaign>() {
        @Override
        public SponsorCampaign createFromParcel(Parcel source) {
            return readFromParcel(source, SponsorCampaign.class);
        }

        @Override
        public SponsorCampaign[] newArray(int size) {
            return new SponsorCampaign[size];
        }
    };
}
