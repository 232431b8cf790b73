package com.ua.zenvenix.internal.trainingplan.util;

import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

public final class TrainingPlanUtil {

    /**
     * The path of the recurring plans; a plan's href is this path followed by its id.
     */
    public static String getTrainingPlanRecurringUrl() {
        return UrlBuilderInternalImpl.TRAINING_PLAN_RECURRING_URL;
    }
}
