package com.ua.zenvenix.actigraphy;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class ActigraphyManagerImpl implements ActigraphyManager {
}
