package com.ua.zenvenix.internal.workoutrating;

/**
 * Reads the rating badges of a campaign.
 */
public class RatingBadgeManager {
}
