/*
 * Session calls in two styles: blocking methods that return the parsed result, and a callback
 * overload of the list fetch that wraps the blocking one in a Call for apiClient.fetch. The single
 * fetch and the list fetch share buildFetchTrainingPlanSessionUrl. The workout link goes out as a
 * PATCH whose body holds only _links.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.google.gson.JsonObject;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads, updates and deletes training-plan sessions on the API.
 */
public class TrainingPlanSessionManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public TrainingPlanSessionManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public EntityList<TrainingPlanSession> fetchTrainingPlanSessionList(TrainingPlanSessionListRef ref) throws UaException {
        return apiClient.getList(urlBuilder.buildFetchTrainingPlanSessionUrl(ref), TrainingPlanSession.class);
    }

    public Request fetchTrainingPlanSessionList(final TrainingPlanSessionListRef ref, FetchCallback<EntityList<TrainingPlanSession>> callback) {
        return apiClient.fetch(new UaApiClient.Call<EntityList<TrainingPlanSession>>() {
            @Override
            public EntityList<TrainingPlanSession> run() throws UaException {
                // Resolves to the one-argument blocking overload, so the network work happens when
                // the client runs the call.
                return fetchTrainingPlanSessionList(ref);
            }
        }, callback);
    }

    public TrainingPlanSession fetchTrainingPlanSession(Reference ref) throws UaException {
        // Parses the response straight into a TrainingPlanSession.
        return apiClient.get(urlBuilder.buildFetchTrainingPlanSessionUrl(ref), TrainingPlanSession.class);
    }

    /**
     * Links the session to the workout that completed it.
     */
    public TrainingPlanSession patchTrainingPlanSessionWorkout(Reference sessionRef, Reference workoutRef) throws UaException {
        // Example body for a workout ref with href H and id I:
        // {"_links":{"workout":[{"href":H,"id":I}]}}.
        JsonObject link = new JsonObject();
        link.addProperty("href", workoutRef.getHref());
        link.addProperty("id", workoutRef.getId());
        com.google.gson.JsonArray workoutLinks = new com.google.gson.JsonArray();
        workoutLinks.add(link);
        JsonObject links = new JsonObject();
        links.add("workout", workoutLinks);
        JsonObject patch = new JsonObject();
        patch.add("_links", links);
        // Returns the session as the API sends it back after applying the patch.
        return apiClient.patch(urlBuilder.buildPatchTrainingPlanSessionUrl(sessionRef), patch, TrainingPlanSession.class);
    }
}
