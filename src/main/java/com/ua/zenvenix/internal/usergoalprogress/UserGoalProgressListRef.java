/*
 * Builds the query that lists progress periods: Builder collects filters, and build hands them,
 * with the goal progress path, to BaseListRef.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.UaDates;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import java.util.Date;
import java.util.Map;

/**
 * A query of the progress periods of one goal.
 */
public class UserGoalProgressListRef extends BaseListRef<UserGoalProgress> {

    /**
     * Private, so instances come only from Builder.build.
     */
    private UserGoalProgressListRef(Map<String, String> params) {
        super(UrlBuilderInternalImpl.USER_GOAL_PROGRESS, params);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Params params = new Params();

        public Builder setGoalId(String goalId) {
            // Sent as user_goal_id to pick the goal whose periods are listed.
            params.put("user_goal_id", goalId);
            return this;
        }

        /**
         * Only periods that start before the given moment.
         */
        public Builder beforeStartDate(Date date) {
            // UaDates formats the date before it is stored as start_datetime_before.
            params.put("start_datetime_before", UaDates.format(date));
            return this;
        }

        public UserGoalProgressListRef build() {
            return new UserGoalProgressListRef(params.get());
        }
    }
}
