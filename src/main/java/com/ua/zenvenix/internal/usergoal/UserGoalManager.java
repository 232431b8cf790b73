/*
 * Wraps the user goal endpoints of the API. Each request method gives UaApiClient a Call whose run
 * performs one HTTP call on a URL from UrlBuilderInternal, passes the caller's callback along, and
 * returns the Request that UaApiClient hands back. A patch is prepared with PatchBuilder, which
 * starts from the goal's id alone, and is then sent by patchUserGoal against the goal's ref.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.util.Date;

/**
 * Creates, reads, patches and deletes the user's goals on the API.
 */
public class UserGoalManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public UserGoalManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public Request createUserGoal(final UserGoal userGoal, CreateCallback<UserGoal> callback) {
        return apiClient.create(new UaApiClient.Call<UserGoal>() {
            @Override
            public UserGoal run() throws UaException {
                // UserGoal.class is the result type, so the callback gets the goal built from the
                // response rather than the object passed in.
                return apiClient.post(urlBuilder.buildCreateUserGoalUrl(), userGoal, UserGoal.class);
            }
        }, callback);
    }

    public Request fetchUserGoal(final UserGoalRef ref, FetchCallback<UserGoal> callback) {
        return apiClient.fetch(new UaApiClient.Call<UserGoal>() {
            @Override
            public UserGoal run() throws UaException {
                return apiClient.get(urlBuilder.buildFetchUserGoalUrl(ref), UserGoal.class);
            }
        }, callback);
    }

    public Request fetchUserGoals(final UserGoalListRef ref, FetchCallback<EntityList<UserGoal>> callback) {
        return apiClient.fetch(new UaApiClient.Call<EntityList<UserGoal>>() {
            @Override
            public EntityList<UserGoal> run() throws UaException {
                // The filters come from the UserGoalListRef, whose builder sets the user id and
                // end date parameters.
                return apiClient.getList(urlBuilder.buildFetchUserGoalListUrl(ref), UserGoal.class);
            }
        }, callback);
    }

    public PatchBuilder getPatchBuilder(UserGoal userGoal) {
        return new PatchBuilder(userGoal);
    }

    /**
     * Sends the changed fields of the goal and answers with the goal as stored.
     */
    public Request patchUserGoal(final UserGoal patch, final UserGoalRef ref, CreateCallback<UserGoal> callback) {
        return apiClient.create(new UaApiClient.Call<UserGoal>() {
            @Override
            public UserGoal run() throws UaException {
                // Goes through apiClient.create, so the patched goal reaches a CreateCallback just
                // as a new goal does.
                return apiClient.patch(urlBuilder.buildPatchUserGoalUrl(ref), patch, UserGoal.class);
            }
        }, callback);
    }

    public Request deleteUserGoal(final UserGoalRef ref, DeleteCallback<UserGoalRef> callback) {
        return apiClient.delete(ref, new UaApiClient.Call<Void>() {
            @Override
            public Void run() throws UaException {
                apiClient.delete(urlBuilder.buildDeleteUserGoal(ref));
                // Nothing is read back from the delete, so run gives null.
                return null;
            }
        }, callback);
    }

    /**
     * Builds a patch of a goal: only the fields set here are sent.
     */
    public static class PatchBuilder {
        /**
         * Starts from an empty goal; apart from the id copied in the constructor, only the fields
         * a setter below fills are non-null.
         */
        private final UserGoal patch = new UserGoal();

        PatchBuilder(UserGoal userGoal) {
            // userGoal must be non-null, since getId is called on it.
            patch.setId(userGoal.getId());
        }

        public PatchBuilder setEndDate(Date endDate) {
            patch.setEndDate(endDate);
            return this;
        }

        public PatchBuilder setUserGoalState(UserGoalState state) {
            patch.setUserGoalState(state);
            return this;
        }

        public UserGoal build() {
            // Returns the same instance each time, so setter calls made after build still change a
            // patch already handed out.
            return patch;
        }
    }
}
