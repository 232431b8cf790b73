/*
 * Builds the query used to list user goals: Builder collects filter parameters, and build hands
 * them, with the user goal path, to BaseListRef.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.UaDates;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import java.util.Date;
import java.util.Map;

/**
 * A query of user goals.
 */
public class UserGoalListRef extends BaseListRef<UserGoal> {

    /**
     * Private, so instances come only from Builder.build.
     */
    private UserGoalListRef(Map<String, String> params) {
        super(UrlBuilderInternalImpl.USER_GOAL_URL, params);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Params params = new Params();

        public Builder setUserId(String userId) {
            // Stored under the user_id query key.
            params.put("user_id", userId);
            return this;
        }

        /**
         * Only goals that end after the given moment.
         */
        public Builder afterEndDate(Date date) {
            // UaDates formats the date before it becomes the end_datetime_after value.
            params.put("end_datetime_after", UaDates.format(date));
            return this;
        }

        public UserGoalListRef build() {
            return new UserGoalListRef(params.get());
        }
    }
}
