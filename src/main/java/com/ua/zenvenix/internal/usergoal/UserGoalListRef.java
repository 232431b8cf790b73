package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A query of user goals.
 */
public class UserGoalListRef extends BaseListRef<UserGoal> {

    private UserGoalListRef(Map<String, String> params) {
        super(UrlBuilderInternalImpl.USER_GOAL_URL, params);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Params params = new Params();

        public Builder setUserId(String userId) {
            params.put("user_id", userId);
            return this;
        }

        /**
         * Only goals that end after the given moment.
         */
        public Builder afterEndDate(Date date) {
            params.put("end_datetime_after", isoDate(date));
            return this;
        }

        public UserGoalListRef build() {
            return new UserGoalListRef(params.get());
        }
    }

    static String isoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
