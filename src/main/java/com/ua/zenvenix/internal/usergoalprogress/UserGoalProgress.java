/*
 * Holds the progress of one goal period as read from the API: the goal id, the period's bounds,
 * totals keyed by data field id and a completion percentage, each bound to a JSON key by Gson.
 * getRef derives a reference from the id and the self href, getValue reads one total, and CREATOR
 * rebuilds an instance from a Parcel.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.InternalEntity;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import java.util.Date;
import java.util.Map;

/**
 * The progress of a goal over one of its periods: the period's bounds and the totals reached, by
 * data field id.
 */
public class UserGoalProgress extends InternalEntity implements Entity<EntityRef> {

    @SerializedName("user_goal_id")
    String userGoalId;

    @SerializedName("start_datetime")
    Date startDate;

    @SerializedName("end_datetime")
    Date endDate;

    @SerializedName("values")
    Map<String, Double> values;

    @SerializedName("percent_complete")
    Double percentComplete;

    @Override
    public EntityRef getRef() {
        // Prefers the self href; otherwise it uses the progress path plus the id and a slash, so
        // id 42 gives that path followed by "42/". With no id and no href it still returns a
        // reference that holds two nulls.
        return new BaseReference<UserGoalProgress>(getId(), getSelfHref() != null ? getSelfHref()
                : (getId() == null ? null : UrlBuilderInternalImpl.USER_GOAL_PROGRESS + getId() + "/"));
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * The total reached for a data field id, or null.
     */
    public Double getValue(String dataFieldId) {
        // A missing map, a missing key or a null entry all give null.
        return values != null ? values.get(dataFieldId) : null;
    }

    public Double getPercentComplete() {
        return percentComplete;
    }

    public static final Creator<UserGoalProgress> CREATOR = new Creator<UserGoalProgress>() {
        @Override
        public UserGoalProgress createFromParcel(Parcel source) {
            return readFromParcel(source, UserGoalProgress.class);
        }

        @Override
        public UserGoalProgress[] newArray(int size) {
            return new UserGoalProgress[size];
        }
    };
}
