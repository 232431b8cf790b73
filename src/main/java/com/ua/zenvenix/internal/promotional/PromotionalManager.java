package com.ua.zenvenix.internal.promotional;

/**
 * Reads and saves the user's promotional (marketing) preferences.
 */
public class PromotionalManager {
}
