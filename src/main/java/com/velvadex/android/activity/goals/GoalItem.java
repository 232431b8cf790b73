/*
 * Holds one user goal for the goals list, together with its fetched progress, a favourite flag and
 * a flag that is true while a progress fetch is running. Injection supplies the progress manager
 * and GoalHelper. init must be called with a goal before getDescription or fetchProgress, because
 * both read it. fetchProgress raises the flag and asks the manager for the goal's progress entries
 * starting before now. On a reply it lowers the flag; on success with a non-empty list it keeps
 * the first entry and runs the caller's callback, and on error it only logs.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;

import java.util.Date;

import javax.inject.Inject;

/**
 * A goal of the goals list, with its progress once known and whether it is the favourite.
 */
public class GoalItem {
    @Inject
    UserGoalProgressManager goalProgressManager;
    @Inject
    GoalHelper goalHelper;

    private UserGoal goal;
    private UserGoalProgress progress;
    private boolean processing;
    private boolean favorite;

    @Inject
    public GoalItem() {
    }

    public void init(UserGoal goal) {
        this.goal = goal;
    }

    public UserGoal getGoal() {
        return goal;
    }

    public String getDescription() {
        return goalHelper.buildDescriptionString(goal);
    }

    public UserGoalProgress getProgress() {
        return progress;
    }

    /**
     * True while the goal's progress is being fetched.
     */
    public boolean isProcessing() {
        return processing;
    }

    /**
     * Fetches the progress of the current period; onLoaded runs when it has arrived.
     */
    public void fetchProgress(final Runnable onLoaded) {
        processing = true;
        UserGoalProgressListRef progressRef = UserGoalProgressListRef.getBuilder()
                .setGoalId(goal.getRef().getId())
                .beforeStartDate(new Date())
                .build();
        goalProgressManager.fetchUserGoalProgress(progressRef, new FetchCallback<EntityList<UserGoalProgress>>() {
            @Override
            public void onFetched(EntityList<UserGoalProgress> entity, UaException e) {
                processing = false;
                // An empty list with no error clears processing but leaves progress null and does
                // not run onLoaded, so a caller waiting on the callback is never told.
                if (e == null && !entity.isEmpty()) {
                    progress = entity.get(0);
                    onLoaded.run();
                } else if (e != null) {
                    MmfLogger.error("GoalItem failed to fetch the goal progress.", e);
                }
            }
        });
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
