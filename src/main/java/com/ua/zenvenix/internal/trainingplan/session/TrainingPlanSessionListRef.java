/*
 * Query on TRAINING_PLAN_SESSION_URL with user, start_date and end_date filters set through the
 * builder. The private constructor leaves the builder as the only way to create one.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import java.util.Map;

/**
 * A query of the user's training-plan sessions between two days (both included).
 */
public class TrainingPlanSessionListRef extends BaseListRef<TrainingPlanSession> {

    private TrainingPlanSessionListRef(Map<String, String> params) {
        super(UrlBuilderInternalImpl.TRAINING_PLAN_SESSION_URL, params);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Params params = new Params();

        public Builder setUserId(String userId) {
            // Sent under the key user, not user_id.
            params.put("user", userId);
            return this;
        }

        public Builder setStartDate(LocalDate startDate) {
            // The date's toString is the text sent; a null startDate throws here rather than when
            // the request runs.
            params.put("start_date", startDate.toString());
            return this;
        }

        public Builder setEndDate(LocalDate endDate) {
            // Same handling as the start date, including the exception on null.
            params.put("end_date", endDate.toString());
            return this;
        }

        public TrainingPlanSessionListRef build() {
            return new TrainingPlanSessionListRef(params.get());
        }
    }
}
