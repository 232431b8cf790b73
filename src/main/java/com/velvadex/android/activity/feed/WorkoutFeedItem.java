/*
 * Draws a workout story row: the author and the relative publish time, and then the workout
 * details, but only when the story object is an ActivityStoryWorkoutObjectImpl. Those details are
 * the activity type name, notes, location and a chiclet row fed by whether a shoe is attached. Its
 * holder sets a DetailOnClickListener on the whole row.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.common.DateTime;
import com.ua.zenvenix.activitystory.object.ActivityStoryWorkoutObjectImpl;

import javax.inject.Inject;

/**
 * Feed item for a workout story: who did it, when.
 */
public class WorkoutFeedItem extends FeedItem {

    @Inject
    public WorkoutFeedItem() {
    }

    @Override
    public @ViewType int getViewType() {
        // Type 1 gives workout rows their own holder, apart from status (3) and leaderboard (8)
        // rows.
        return 1;
    }

    @Override
    public int getContentTitle() {
        return R.string.feed_workout_title;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        viewHolder.populateFeedText(story.getActor());
        DateTime dt = new DateTime(story.getPublished());
        viewHolder.populateFeedDetail(dt.howLongAgo(viewHolder.getItemView().getContext()));
        // For any other object type only the author and time are populated; the type, notes,
        // location and chiclet calls are skipped.
        if (story.getObject() instanceof ActivityStoryWorkoutObjectImpl) {
            ActivityStoryWorkoutObjectImpl workout = (ActivityStoryWorkoutObjectImpl) story.getObject();
            // A null type name skips populateActivityType instead of passing null to it.
            if (workout.getActivityTypeName() != null) {
                viewHolder.populateActivityType(workout.getActivityTypeName());
            }
            // The flag is false for null or empty notes, so a workout without notes passes false.
            viewHolder.populateFeedNote(workout.getNotes(), workout.getNotes() != null && !workout.getNotes().isEmpty());
            viewHolder.populateLocation(workout.getLocation());
            viewHolder.populateChicletRow(workout.hasShoe());
        }
    }

    public static class ViewHolder extends FeedItemViewHolder {

        public ViewHolder(ViewGroup container, boolean showReactions) {
            super(LayoutInflater.from(container.getContext()).inflate(
                    showReactions ? R.layout.full_feed_story : R.layout.list_feed_story, container, false));
            // This is set after inflation on the root view, so a tap anywhere on the row reaches
            // the listener; the status and leaderboard holders set no such listener.
            itemView.setOnClickListener(new DetailOnClickListener());
        }
    }
}
