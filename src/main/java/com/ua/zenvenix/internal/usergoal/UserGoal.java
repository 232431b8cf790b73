/*
 * Models a user goal as exchanged with the API: the owner id, criteria, recurrence period, start
 * and end, state and creation time, each bound to its JSON key by Gson's SerializedName. getRef
 * turns the entity's id and self href into a UserGoalRef, and CREATOR rebuilds an instance from a
 * Parcel through the shared InternalEntity reader. UserGoalManager.PatchBuilder fills an empty
 * instance through the setters to send partial updates.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.InternalEntity;
import com.ua.zenvenix.internal.Period;

import java.util.Date;
import java.util.List;

/**
 * A user's goal: what counts (its criteria), over which period it recurs, and when it starts and
 * ends.
 */
public class UserGoal extends InternalEntity implements Entity<EntityRef> {

    @SerializedName("user_id")
    String userId;

    @SerializedName("criteria")
    List<UserGoalCriteria> goalCriteria;

    @SerializedName("period")
    Period period;

    @SerializedName("start_datetime")
    Date startDate;

    @SerializedName("end_datetime")
    Date endDate;

    @SerializedName("state")
    UserGoalState userGoalState;

    @SerializedName("created_datetime")
    Date createdDate;

    @Override
    public EntityRef getRef() {
        // Gives null only when the id and the self href are both null; with just an id,
        // UserGoalRef builds the href from the goal path.
        return getId() == null && getSelfHref() == null ? null : new UserGoalRef(getId(), getSelfHref());
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UserGoalCriteria> getGoalCriteria() {
        return goalCriteria;
    }

    public void setGoalCriteria(List<UserGoalCriteria> goalCriteria) {
        this.goalCriteria = goalCriteria;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setUserGoalState(UserGoalState userGoalState) {
        this.userGoalState = userGoalState;
    }

    public static final Creator<UserGoal> CREATOR = new Creator<UserGoal>() {
        @Override
        public UserGoal createFromParcel(Parcel source) {
            // Passes this class so the shared reader knows which type to rebuild.
            return readFromParcel(source, UserGoal.class);
        }

        @Override
        public UserGoal[] newArray(int size) {
            return new UserGoal[size];
        }
    };
}
