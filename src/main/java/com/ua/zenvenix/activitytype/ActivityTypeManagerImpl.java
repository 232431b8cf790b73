/*
 * Answers activity types from a thread-safe map keyed by id, falling back to the href, and fills
 * the map from the API on a miss. The callback variant runs the blocking fetch, so both variants
 * share one cache.
 */
package com.ua.zenvenix.activitytype;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Activity types through /v7.2/activity_type/. They hardly change, so each one is fetched once
 * per process and then answered from memory.
 */
public class ActivityTypeManagerImpl implements ActivityTypeManager {

    private final UaApiClient client;
    private final Map<String, ActivityType> cache = new ConcurrentHashMap<>();

    public ActivityTypeManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public ActivityType fetchActivityType(ActivityTypeRef ref) throws UaException {
        // A type reached once by id and once through an href-only ref is stored under two keys. A
        // ref with neither fails, since ConcurrentHashMap rejects null keys.
        String key = ref.getId() != null ? ref.getId() : ref.getHref();
        ActivityType type = cache.get(key);
        if (type == null) {
            type = client.get(client.url(ref), ActivityTypeImpl.class);
            cache.put(key, type);
        }
        return type;
    }

    @Override
    public Request fetchActivityType(final ActivityTypeRef ref, FetchCallback<ActivityType> callback) {
        return client.fetch(new UaApiClient.Call<ActivityType>() {
            @Override
            public ActivityType run() throws UaException {
                // Reuses the blocking fetch, so the cache is consulted inside client.fetch as
                // well.
                return fetchActivityType(ref);
            }
        }, callback);
    }
}
