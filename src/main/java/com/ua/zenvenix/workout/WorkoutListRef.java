/*
 * Builds the href for a workout list query. The builder collects the user id and date range
 * parameters. build then has BaseListRef join them to the workout path, and the resulting href
 * becomes the new reference.
 */
package com.ua.zenvenix.workout;

import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaDates;
import com.ua.zenvenix.user.User;

import java.util.Date;

public class WorkoutListRef extends BaseListRef<Workout> {

    public static final String PATH = "/v7.2/workout/";

    public WorkoutListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BaseListRef.Params params = new BaseListRef.Params();

        public Builder setUser(EntityRef<User> value) {
            // Only the user's id goes into the query; a null ref passes a null value to params.
            params.put("user", value == null ? null : value.getId());
            return this;
        }

        public Builder setRangeIntersectionStart(Date value) {
            // Dates are formatted through UaDates before being stored as query text.
            params.put("range_intersection_start", UaDates.format(value));
            return this;
        }

        public Builder setRangeIntersectionEnd(Date value) {
            params.put("range_intersection_end", UaDates.format(value));
            return this;
        }

        public WorkoutListRef build() {
            // The temporary BaseListRef exists only to render PATH plus parameters into an href.
            return new WorkoutListRef(new BaseListRef<Workout>(PATH, params.get()).getHref());
        }
    }
}
