package com.ua.zenvenix;

/**
 * Points at one resource of the API: its id and its href (a path under the API base URL).
 */
public interface Reference {
    String getId();

    String getHref();
}
