package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.Reference;

/**
 * A workout rating as sent to the API: links to the workout and to the badge.
 */
public class WorkoutRatingImpl extends ApiEntity implements WorkoutRating {

    public WorkoutRatingImpl(Reference workoutRef, RatingBadgeRef ratingBadgeRef) {
        setLink("workout", workoutRef);
        setLink("rating_badge", ratingBadgeRef);
    }
}
