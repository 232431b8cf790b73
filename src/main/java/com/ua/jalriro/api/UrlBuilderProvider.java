package com.ua.jalriro.api;

/**
 * Gives the API managers the base URL (ending in '/') that their service paths are resolved against.
 */
public interface UrlBuilderProvider {

    String getBaseUrl();
}
