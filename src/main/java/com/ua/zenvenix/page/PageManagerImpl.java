package com.ua.zenvenix.page;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class PageManagerImpl implements PageManager {
}
