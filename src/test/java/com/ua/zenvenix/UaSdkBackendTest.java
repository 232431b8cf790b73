package com.ua.zenvenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryImpl;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManagerImpl;
import com.ua.zenvenix.activitystory.ActivityStoryType;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.premium.workout.WorkoutImpl;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManagerImpl;
import com.ua.zenvenix.workout.WorkoutRef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.ApiServer;
import okhttp3.OkHttpClient;

/**
 * The SDK managers against the backend stand-in: users (create, "self"), workouts (save, change,
 * list, delete) and stories (the stories of a workout, comments), with the async callbacks coming
 * back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UaSdkBackendTest {

    private static final String TOKEN = "token-ann";

    private ApiServer server;
    private UaApiClient client;
    private AuthenticationManager auth;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start(0);
        auth = new AuthenticationManager() {
            @Override
            public okhttp3.Request.Builder addAuthentication(okhttp3.Request.Builder builder, AuthenticationType type) {
                return builder.header("Authorization", "Bearer " + TOKEN);
            }

            @Override
            public void refreshToken(long requestNanos) {
            }

            @Override
            public boolean isAuthenticated() {
                return true;
            }

            @Override
            public void onLogout() {
            }
        };
        client = new UaApiClient(new OkHttpClient(), new UrlBuilderImpl(server.getBaseUrl()), auth);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void signedUpUserBecomesTheCurrentUser() throws Exception {
        UserManagerImpl users = new UserManagerImpl(client, auth, RuntimeEnvironment.getApplication());
        users.init();
        assertNull(users.getCurrentUser());

        User user = users.newUser();
        user.setFirstName("Ann");
        user.setGender(Gender.FEMALE);
        user.setBirthdate(new LocalDate(1990, 0, 5));
        User created = users.createUser("ann@example.org", "secret1", user);
        server.signIn(TOKEN, created.getRef().getHref());

        User self = users.fetchUser(new CurrentUserRef(), CachePolicy.NETWORK_ONLY);
        assertEquals(created.getId(), self.getId());
        assertEquals(created.getId(), users.getCurrentUserRef().getId());
        assertEquals(new LocalDate(1990, 0, 5), self.getBirthdate());

        self.setTimeZone("Europe/Paris");
        users.updateUser(self);
        UserManagerImpl restarted = new UserManagerImpl(client, auth, RuntimeEnvironment.getApplication());
        restarted.init();
        assertEquals("Europe/Paris", restarted.getCurrentUser().getTimeZone());

        users.onLogout();
        assertNull(users.getCurrentUser());
    }

    @Test
    public void workoutIsSavedChangedListedAndDeleted() throws Exception {
        WorkoutManagerImpl workouts = new WorkoutManagerImpl(client);
        WorkoutImpl workout = UaApiClient.GSON.fromJson("{\"name\":\"Lunch run\",\"privacy\":3,"
                + "\"start_datetime\":\"2024-05-01T10:00:00.000Z\",\"aggregates\":{\"distance_total\":5000,\"elapsed_time_total\":1800},"
                + "\"_links\":{\"user\":[{\"id\":\"7\",\"href\":\"/v7.2/user/7/\"}]}}", WorkoutImpl.class);
        Workout saved = workouts.createWorkout(workout);
        assertNotNull(saved.getRef().getId());

        WorkoutBuilder builder = workouts.getWorkoutBuilderUpdate(saved, false);
        builder.setPrivacy(Privacy.Level.PRIVATE);
        workouts.updateWorkout(builder.build());

        Workout fetched = workouts.fetchWorkout(WorkoutRef.getBuilder().setId(saved.getRef().getId()).build(), true);
        assertEquals(Privacy.Level.PRIVATE, fetched.getPrivacy().getLevel());
        assertEquals(5000.0, fetched.getAggregates().getDistanceTotal(), 0.0);

        EntityList<Workout> mine = workouts.fetchWorkoutList(WorkoutListRef.getBuilder()
                .setUser(new com.ua.zenvenix.user.UserRef("7", null)).build());
        assertEquals(1, mine.getSize());

        final AtomicReference<Object> deleted = new AtomicReference<>();
        workouts.deleteWorkout(saved.getRef(), new DeleteCallback<WorkoutRef>() {
            @Override
            public void onDeleted(WorkoutRef ref, UaException exception) {
                deleted.set(exception == null ? ref : exception);
            }
        });
        assertEquals(saved.getRef(), await(deleted));
        try {
            workouts.fetchWorkout(saved.getRef(), false);
            fail();
        } catch (UaRequestFailedException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
            assertEquals(404, e.getResponseCode());
        }
    }

    @Test
    public void storiesOfAWorkoutAndTheirComments() throws Exception {
        server.seed("/v7.2/activity_story/", "{\"actor\":{\"type\":\"user\",\"id\":\"7\",\"title\":\"Ann\"},\"verb\":\"post\","
                + "\"object\":{\"type\":\"workout\",\"id\":\"55\",\"distance\":5000,\"duration\":1800},\"_links\":{\"workout\":[{\"id\":\"55\"}]}}");
        UserManagerImpl users = new UserManagerImpl(client, auth, RuntimeEnvironment.getApplication());
        User me = users.createUser("bob@example.org", "secret2", users.newUser());
        server.signIn(TOKEN, me.getRef().getHref());
        users.fetchUser(new CurrentUserRef(), CachePolicy.NETWORK_ONLY);
        ActivityStoryManagerImpl stories = new ActivityStoryManagerImpl(client, users);

        final AtomicReference<EntityList<ActivityStory>> found = new AtomicReference<>();
        stories.fetchActivityStoryList(ActivityStoryListRef.getBuilder().setActivityStoryType(ActivityStoryType.WORKOUT).setId("55").build(),
                new FetchCallback<EntityList<ActivityStory>>() {
                    @Override
                    public void onFetched(EntityList<ActivityStory> entity, UaException exception) {
                        found.set(entity);
                    }
                });
        ActivityStory story = await(found).get(0);
        assertEquals("55", ((ActivityStoryWorkoutObject) story.getObject()).getWorkoutRef().getId());

        final AtomicReference<ActivityStory> comment = new AtomicReference<>();
        stories.createComment("Nice one", story.getRef(), new CreateCallback<ActivityStory>() {
            @Override
            public void onCreated(ActivityStory entity, UaException exception) {
                comment.set(entity);
            }
        });
        assertEquals(story.getId(), ((ActivityStoryImpl) await(comment)).getTargetId());
        assertEquals(me.getId(), comment.get().getActor().getId());

        EntityList<ActivityStory> comments = stories.fetchActivityStoryList(story.getCommmentsRef());
        assertEquals(1, comments.getSize());
        assertEquals("Nice one", ((ActivityStoryCommentObject) comments.get(0).getObject()).getText());
        assertTrue(stories.fetchActivityStoryList(story.getLikesRef()).isEmpty());
    }
}
