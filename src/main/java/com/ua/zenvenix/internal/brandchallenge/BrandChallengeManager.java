package com.ua.zenvenix.internal.brandchallenge;

/**
 * Reads the brand challenges that the API lists.
 */
public class BrandChallengeManager {
}
