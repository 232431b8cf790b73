package com.ua.zenvenix.page;

/**
 * Brand and public-figure pages. The app calls none of its operations.
 */
public interface PageManager {
}
