/*
 * Holds a rating campaign read from the API, with its name bound by Gson; getRef gives a
 * BaseReference, and CREATOR rebuilds a campaign from a Parcel.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.InternalEntity;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;


/**
 * A set of rating badges offered after a workout.
 */
public class RatingCampaign extends InternalEntity implements Entity<EntityRef> {

    @SerializedName("name")
    String name;

    @Override
    public EntityRef getRef() {
        // Prefers the self href; otherwise it joins the campaign path, the id and a slash, so id 9
        // gives that path followed by "9/".
        return new BaseReference<RatingCampaign>(getId(), getSelfHref() != null ? getSelfHref()
                : UrlBuilderInternalImpl.RATING_CAMPAIGN_URL + getId() + "/");
    }

    public String getName() {
        return name;
    }

    public static final Creator<RatingCampaign> CREATOR = new Creator<RatingCampaign>() {
        @Override
        public RatingCampaign createFromParcel(Parcel source) {
            return readFromParcel(source, RatingCampaign.class);
        }

        @Override
        public RatingCampaign[] newArray(int size) {
            return new RatingCampaign[size];
        }
    };
}
