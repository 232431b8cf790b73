/*
 * Reads, lists, saves and deletes workouts through the shared client. Single workouts are fetched
 * by reference URL, with the time_series field set added on request. Lists go through
 * client.getList with an in-memory map keyed by href. Every create, update and delete clears that
 * whole map first, so later cached list reads do not return lists from before the change.
 */
package com.ua.zenvenix.workout;

import com.google.gson.JsonObject;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityListImpl;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.workout.WorkoutImpl;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Workouts through /v7.2/workout/. A workout is read with "field_set=time_series" when its time
 * series are wanted. Lists are kept in memory by href for the cache policies.
 */
public class WorkoutManagerImpl implements WorkoutManager {

    private final UaApiClient client;
    /**
     * Passed to client.getList on each list fetch, and cleared by every create, update and delete.
     */
    private final Map<String, EntityList<Workout>> listCache = new ConcurrentHashMap<>();

    public WorkoutManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public Workout fetchWorkout(WorkoutRef ref, boolean includeTimeSeries) throws UaException {
        URL url = client.url(ref);
        if (includeTimeSeries) {
            // Appends "&" when the reference URL already has a query, otherwise "?". For example,
            // .../workout/42/ becomes .../workout/42/?field_set=time_series.
            url = client.url(url.toString() + (url.getQuery() == null ? "?" : "&") + "field_set=time_series");
        }
        WorkoutImpl workout = client.get(url, WorkoutImpl.class);
        if (!includeTimeSeries) {
            // Drops any time series the response carried, so callers that did not ask for them get
            // none.
            workout.setTimeSeriesData(null);
        }
        return workout;
    }

    @Override
    public Request fetchWorkout(final WorkoutRef ref, final boolean includeTimeSeries, FetchCallback<Workout> callback) {
        return client.fetch(new UaApiClient.Call<Workout>() {
            @Override
            public Workout run() throws UaException {
                return fetchWorkout(ref, includeTimeSeries);
            }
        }, callback);
    }

    @Override
    public EntityList<Workout> fetchWorkoutList(EntityListRef<Workout> ref) throws UaException {
        return fetchWorkoutList(ref, CachePolicy.NETWORK_ONLY);
    }

    @Override
    public EntityList<Workout> fetchWorkoutList(EntityListRef<Workout> ref, CachePolicy cachePolicy) throws UaException {
        // CACHE_ONLY with nothing cached for this href returns an empty list without calling the
        // client.
        if (cachePolicy == CachePolicy.CACHE_ONLY && !listCache.containsKey(ref.getHref())) {
            return new EntityListImpl<>();
        }
        return client.getList(listCache, ref, cachePolicy, WorkoutImpl.class);
    }

    @Override
    public Workout createWorkout(Workout workout) throws UaException {
        listCache.clear();
        WorkoutRef ref = workout.getRef();
        // A workout whose reference has an id is replaced with PUT at its own URL. Otherwise it is
        // POSTed to the collection path.
        if (ref != null && ref.getId() != null) {
            return client.put(client.url(ref), workout, WorkoutImpl.class);
        }
        return client.post(client.url(WorkoutRef.PATH), workout, WorkoutImpl.class);
    }

    @Override
    public Workout updateWorkout(Workout workout) throws UaException {
        listCache.clear();
        // PATCH at the workout's own URL, so getRef must return a reference here.
        return client.patch(client.url(workout.getRef()), workout, WorkoutImpl.class);
    }

    @Override
    public Request deleteWorkout(final WorkoutRef ref, DeleteCallback<WorkoutRef> callback) {
        return client.delete(ref, new UaApiClient.Call<Void>() {
            @Override
            public Void run() throws UaException {
                // The cache is cleared when the call runs, before the server delete is sent.
                listCache.clear();
                client.delete(client.url(ref));
                return null;
            }
        }, callback);
    }

    @Override
    public WorkoutBuilder getWorkoutBuilderUpdate(Workout workout, boolean includeTimeSeries) {
        // Round-trips the workout through Gson to get a separate WorkoutImpl, so builder changes
        // leave the passed object alone. The time_series member is removed first unless it was
        // asked for.
        JsonObject json = client.getGson().toJsonTree(workout).getAsJsonObject();
        if (!includeTimeSeries) {
            json.remove("time_series");
        }
        return new WorkoutBuilder(client.getGson().fromJson(json, WorkoutImpl.class));
    }
}
