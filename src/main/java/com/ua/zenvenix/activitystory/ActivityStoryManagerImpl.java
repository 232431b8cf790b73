/*
 * Each callback method wraps its work in a UaApiClient.Call passed to client.fetch, create or
 * delete. The call's run does the HTTP work through client.get, post, patch or delete, on the URL
 * that client.url builds from a ref or path. Status, comment and like stories all go through
 * create, which fills in the signed-in user as actor and titles them with the user's display name
 * before posting. The media upload reads the saved story first and patches back a merged
 * attachment list.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.UserManager;

/**
 * Stories through /v7.2/activity_story/. New stories name the signed-in user as their actor.
 */
public class ActivityStoryManagerImpl implements ActivityStoryManager {

    private final UaApiClient client;
    /**
     * Supplies the signed-in user's ref and profile for the actor of new stories.
     */
    private final UserManager userManager;

    public ActivityStoryManagerImpl(UaApiClient client, UserManager userManager) {
        this.client = client;
        this.userManager = userManager;
    }

    @Override
    public Request fetchActivityStory(final ActivityStoryRef ref, FetchCallback<ActivityStory> callback) {
        return client.fetch(new UaApiClient.Call<ActivityStory>() {
            @Override
            public ActivityStory run() throws UaException {
                return client.get(client.url(ref), ActivityStoryImpl.class);
            }
        }, callback);
    }

    @Override
    public Request fetchActivityStoryList(final EntityListRef<ActivityStory> ref, FetchCallback<EntityList<ActivityStory>> callback) {
        return client.fetch(new UaApiClient.Call<EntityList<ActivityStory>>() {
            @Override
            public EntityList<ActivityStory> run() throws UaException {
                // Reuses the blocking overload, so both forms fetch the same way.
                return fetchActivityStoryList(ref);
            }
        }, callback);
    }

    @Override
    public EntityList<ActivityStory> fetchActivityStoryList(EntityListRef<ActivityStory> ref) throws UaException {
        // Each list item is parsed as an ActivityStoryImpl.
        return client.<ActivityStory>getList(client.url(ref), ActivityStoryImpl.class);
    }

    @Override
    public ActivityStory createStatus(ActivityStoryBuilder builder) throws UaException {
        // Runs create on the calling thread, unlike the comment and like methods.
        return create(builder);
    }

    private ActivityStory create(ActivityStoryBuilder builder) throws UaException {
        // This first build is only to inspect the actor; setActor writes into the same story
        // instance, so the check below sees the new actor.
        ActivityStoryImpl story = builder.build();
        if (story.actor == null) {
            // With no actor set, the signed-in user becomes the actor; if that ref is null, the
            // actor gets a null id and the title step below is skipped.
            builder.setActor(userManager.getCurrentUserRef());
        }
        // the signed-in user's stories carry the user's name as the actor's title
        com.ua.zenvenix.user.User user = userManager.getCurrentUser();
        // The actor is replaced with one titled by the display name only when its id equals the
        // signed-in user's id; an actor with another id is left as it was.
        if (user != null && user.getId() != null && user.getId().equals(story.actor.getId())) {
            story.actor = new ActivityStoryActorImpl(ActivityStoryActor.Type.USER, user.getId(), user.getDisplayName());
        }
        // Calling build again moves published to the moment of posting and returns the same story
        // adjusted above.
        return client.post(client.url(ActivityStoryRef.PATH), builder.build(), ActivityStoryImpl.class);
    }

    @Override
    public Request createComment(String text, EntityRef<ActivityStory> story, CreateCallback<ActivityStory> callback) {
        // The builder is made now, on the caller's thread, and posted later inside the call.
        final ActivityStoryBuilder builder = new ActivityStoryBuilder().setComment(text, story);
        return client.create(new UaApiClient.Call<ActivityStory>() {
            @Override
            public ActivityStory run() throws UaException {
                return create(builder);
            }
        }, callback);
    }

    @Override
    public Request createLike(EntityRef<ActivityStory> story, CreateCallback<ActivityStory> callback) {
        final ActivityStoryBuilder builder = new ActivityStoryBuilder().setLike(story);
        return client.create(new UaApiClient.Call<ActivityStory>() {
            @Override
            public ActivityStory run() throws UaException {
                return create(builder);
            }
        }, callback);
    }

    @Override
    public Request patchActivityStory(final ActivityStory story, final EntityRef<ActivityStory> ref, CreateCallback<ActivityStory> callback) {
        return client.create(new UaApiClient.Call<ActivityStory>() {
            @Override
            public ActivityStory run() throws UaException {
                // Sends the given story as the patch body to the ref's URL, with whatever fields
                // it holds.
                return client.patch(client.url(ref), story, ActivityStoryImpl.class);
            }
        }, callback);
    }

    @Override
    public Request uploadActivityStoryMedia(final ActivityStoryBuilder builder, final EntityRef<ActivityStory> ref, final int order,
            CreateCallback<ActivityStory> callback) {
        return client.create(new UaApiClient.Call<ActivityStory>() {
            @Override
            public ActivityStory run() throws UaException {
                // Fetches the story first so the patched attachment list can keep the existing
                // attachments around the new images.
                ActivityStoryImpl saved = client.get(client.url(ref), ActivityStoryImpl.class);
                ActivityStoryImpl media = new ActivityStoryImpl();
                // Example: the saved story holds A, B, C, order is 1 and there are two images X,
                // Y. This loop copies A, the next adds X and Y, and the last copies B and C,
                // giving A, X, Y, B, C. An order of 0 puts the images first; an order at or past
                // the count appends them at the end.
                for (int i = 0; i < Math.min(order, saved.getAttachmentCount()); i++) {
                    media.addAttachment(saved.getAttachment(i));
                }
                for (android.net.Uri uri : builder.getImages()) {
                    // Each image is sent as a READY photo whose location is the Uri's string form.
                    media.addAttachment(new AttachmentImpl(Attachment.Type.PHOTO, Attachment.Status.READY, uri.toString()));
                }
                for (int i = order; i < saved.getAttachmentCount(); i++) {
                    media.addAttachment(saved.getAttachment(i));
                }
                // media is a fresh story with only its attachments filled in, and it becomes the
                // patch body.
                return client.patch(client.url(ref), media, ActivityStoryImpl.class);
            }
        }, callback);
    }

    @Override
    public Request deleteStory(final EntityRef<ActivityStory> ref, DeleteCallback<EntityRef<ActivityStory>> callback) {
        return client.delete(ref, new UaApiClient.Call<Void>() {
            @Override
            public Void run() throws UaException {
                client.delete(client.url(ref));
                return null;
            }
        }, callback);
    }
}
