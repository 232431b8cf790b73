package com.ua.zenvenix.actigraphy;

/**
 * Daily activity summaries. The app calls none of its operations.
 */
public interface ActigraphyManager {
}
