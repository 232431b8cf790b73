package com.ua.zenvenix.actigraphy.datasource;

/**
 * The devices and apps that feed a user's data. The app calls none of its operations.
 */
public interface DataSourceManager {
}
