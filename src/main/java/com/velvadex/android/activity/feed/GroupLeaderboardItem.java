/*
 * Shows a challenge leaderboard story as a row. After the shared base drawing, the story's
 * template text and its relative publish time fill the row, and its holder inflates the full or
 * list story layout.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import javax.inject.Inject;

/**
 * Feed item for a challenge leaderboard story.
 */
public class GroupLeaderboardItem extends FeedItem {

    @Inject
    public GroupLeaderboardItem() {
    }

    @Override
    public @ViewType int getViewType() {
        // Type 8 keeps this row apart from workout (1) and status (3) rows, so it gets its own
        // holder.
        return 8;
    }

    @Override
    public int getContentTitle() {
        return R.string.feed_leaderboard_title;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        // The template is shown through toString, so whatever that returns becomes the row's main
        // text.
        viewHolder.populateFeedText(story.getTemplate().toString());
        DateTime dt = new DateTime(story.getPublished());
        viewHolder.populateFeedDetail(dt.howLongAgo(viewHolder.getItemView().getContext()));
    }

    public static class ViewHolder extends FeedItemViewHolder {

        public ViewHolder(ViewGroup container, boolean showReactions, ActivityTypeManagerHelper activityTypeManagerHelper) {
            // showReactions picks the full story layout or the compact list layout. Inflating with
            // attachToRoot false returns the new view rather than the container, which is what a
            // view holder needs.
            super(LayoutInflater.from(container.getContext()).inflate(
                    showReactions ? R.layout.full_feed_story : R.layout.list_feed_story, container, false));
        }
    }
}
