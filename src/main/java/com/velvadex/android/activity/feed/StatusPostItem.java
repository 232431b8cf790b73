/*
 * Draws a status post row. After the base drawing it shows the author, a detail line with the
 * relative time and the privacy, and the post's text, and it hides the note when the text is null
 * or empty. Only the post's author can tap the detail line, which reaches onPrivacyClicked;
 * populatePrivacy can then overlay a new level that takes precedence over the story's own. Each
 * step casts the story object to ActivityStoryStatusObject, so the item expects status stories
 * only.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.common.DateTime;
import com.ua.zenvenix.activitystory.ActivityStoryStatusObject;
import com.ua.zenvenix.privacy.Privacy;

import javax.inject.Inject;

/**
 * Feed item for a status post: who wrote it, when, and its text.
 */
public class StatusPostItem extends FeedItem {
    /**
     * Set by populatePrivacy; while it is null, populateDetail falls back to the privacy stored in
     * the story.
     */
    private Privacy.Level privacyLevel;

    @Inject
    public StatusPostItem() {
    }

    @Override
    public @ViewType int getViewType() {
        // Type 3 gives status rows their own holder, apart from workout (1) and leaderboard (8)
        // rows.
        return 3;
    }

    @Override
    public int getContentTitle() {
        return R.string.feed_status_title;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        viewHolder.populateFeedText(story.getActor());
        populateDetail();
        String text = ((ActivityStoryStatusObject) story.getObject()).getText();
        viewHolder.populateFeedNote(text, text != null && !text.isEmpty());
        // the author changes the post's privacy by tapping its time and privacy line
        boolean own = story.getActor() != null && userManager.getCurrentUserRef() != null
                && userManager.getCurrentUserRef().getId().equals(story.getActor().getId());
        // Other users' rows get a null listener, which also clears a listener left by an earlier
        // bind of the same holder.
        viewHolder.feedDetail.setOnClickListener(own ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrivacyClicked(StatusPostItem.this);
                }
            }
        } : null);
    }

    /**
     * Shows the post's (new) privacy next to its time.
     */
    public void populatePrivacy(Privacy.Level level) {
        privacyLevel = level;
        // Without a bound holder only the level is stored; the next initViewHolder shows it,
        // because populateDetail reads privacyLevel first.
        if (viewHolder != null) {
            populateDetail();
        }
    }

    private void populateDetail() {
        // Needs a bound viewHolder, both for the context used to format the time and for the
        // target view.
        String detail = new DateTime(story.getPublished()).howLongAgo(viewHolder.getItemView().getContext());
        Privacy.Level level = privacyLevel;
        if (level == null && ((ActivityStoryStatusObject) story.getObject()).getPrivacy() != null) {
            level = ((ActivityStoryStatusObject) story.getObject()).getPrivacy().getLevel();
        }
        // For example, a FRIENDS post shows the relative time, a middle dot and the friends label.
        // PRIVATE shows the "me" string, any other level shows the public label, and a missing
        // level leaves only the time.
        if (level != null) {
            detail = detail + " \u00b7 " + res.getString(level == Privacy.Level.PRIVATE ? R.string.me
                    : level == Privacy.Level.FRIENDS ? R.string.privacyFriends : R.string.privacyPublic);
        }
        viewHolder.populateFeedDetail(detail);
    }

    public static class ViewHolder extends FeedItemViewHolder {

        public ViewHolder(ViewGroup container, boolean showReactions) {
            super(LayoutInflater.from(container.getContext()).inflate(
                    showReactions ? R.layout.full_feed_story : R.layout.list_feed_story, container, false));
        }
    }
}
