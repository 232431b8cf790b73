package com.ua.zenvenix.actigraphy.datasource;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class DataSourceManagerImpl implements DataSourceManager {
}
