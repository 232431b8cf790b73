package com.ua.zenvenix.page.association;

/**
 * Links between pages. The app calls none of its operations.
 */
public interface PageAssociationManager {
}
