package com.ua.zenvenix.page.association;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class PageAssociationManagerImpl implements PageAssociationManager {
}
