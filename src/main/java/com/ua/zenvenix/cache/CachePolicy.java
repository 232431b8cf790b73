package com.ua.zenvenix.cache;

/**
 * Where a fetch may take its answer from.
 */
public enum CachePolicy {
    NETWORK_ONLY,
    NETWORK_ELSE_CACHE,
    CACHE_ELSE_NETWORK,
    CACHE_ONLY
}
