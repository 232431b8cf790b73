/*
 * Sends one POST for each workout that has attachments, through the shared API client. The body
 * names the workout and lists its attachment types.
 */
package com.ua.zenvenix.activitystory.attachmentcomposition;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.workout.Workout;

/**
 * Compositions through POST /v7.2/attachment_composition/: the workout's id and the types of its
 * attachments. A workout without attachments sends nothing.
 */
public class AttachmentCompositionManagerImpl implements AttachmentCompositionManager {

    public static final String PATH = "/v7.2/attachment_composition/";

    private final UaApiClient client;

    public AttachmentCompositionManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public void saveComposition(Context context, Workout workout) throws UaException {
        // This check comes first, so a workout without attachments causes no request and no
        // exception.
        if (workout.getAttachmentTypes().isEmpty()) {
            return;
        }
        JsonObject body = new JsonObject();
        // The workout must already carry a reference with an id here.
        body.addProperty("workout", workout.getRef().getId());
        JsonArray types = new JsonArray();
        for (Attachment.Type type : workout.getAttachmentTypes()) {
            // The client's Gson turns each enum into its serialized name. So PHOTO and VIDEO give
            // a body like {"workout":"id","attachments":["photo","video"]}.
            types.add(client.getGson().toJsonTree(type));
        }
        body.add("attachments", types);
        client.execute("POST", client.url(PATH), body);
    }
}
