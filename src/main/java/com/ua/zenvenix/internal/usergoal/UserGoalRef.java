/*
 * Reference to a user goal, an id plus an href, that CREATOR rebuilds from a Parcel.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;

import com.ua.zenvenix.internal.InternalRef;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

public class UserGoalRef extends InternalRef<UserGoal> {

    public UserGoalRef(String id, String href) {
        // A null href is replaced by one that hrefOf builds from the user goal path and the id; a
        // given href is kept.
        super(id, href != null ? href : hrefOf(UrlBuilderInternalImpl.USER_GOAL_URL, id));
    }

    public static final Creator<UserGoalRef> CREATOR = new Creator<UserGoalRef>() {
        @Override
        public UserGoalRef createFromParcel(Parcel source) {
            return new UserGoalRef(source.readString(), source.readString());
        }

        @Override
        public UserGoalRef[] newArray(int size) {
            return new UserGoalRef[size];
        }
    };
}
