/*
 * Base for feed rows that tie one ActivityStory to a FeedItemViewHolder. Callers run init with the
 * story and listener, then initViewHolder to draw the shared parts; subclasses call
 * super.initViewHolder first and then fill their own views. The holder reports taps to the click
 * methods here, which pass them on to the FeedItemListener. Liking and refetching go through the
 * injected managers, and the row is redrawn when the server answers.
 */
package com.velvadex.android.activity.feed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableString;
import android.view.View;

import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryImpl;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;

import javax.inject.Inject;

/**
 * A feed story bound to a FeedItemViewHolder: fills the shared parts (likes, source, comments in
 * the full view) and forwards clicks to its listener; subclasses fill the rest.
 */
public abstract class FeedItem {
    /**
     * These are filled by dependency injection after construction, not by init, so the item must
     * be injected before any draw or click method runs.
     */
    @Inject
    protected AnalyticsManager analytics;
    @Inject
    protected Resources res;
    @Inject
    protected UserManager userManager;
    @Inject
    ActivityStoryManager activityStoryManager;
    @Inject
    LikeCommentHelper likeCommentHelper;

    /**
     * Every draw reads this, so init must run before initViewHolder. refreshStory replaces it
     * after a successful fetch.
     */
    protected ActivityStory story;
    /**
     * Null until initViewHolder runs; refreshFeedItem and the comment callback do nothing with the
     * holder while it is null.
     */
    protected FeedItemViewHolder viewHolder;
    protected FeedItemListener listener;
    /**
     * Set by init; when true, every initViewHolder also fetches the story's comments.
     */
    private boolean showReactions;
    /**
     * Only used as the label of the like and unlike analytics events.
     */
    private String feedType;
    /**
     * Sent back in onStoryRefresh so the listener can find the row; it is whatever setPosition
     * last stored, and 0 until then.
     */
    private int position;

    public abstract @ViewType int getViewType();

    /**
     * @return the title of the story screen for this kind of story, or 0 for none
     */
    public int getContentTitle() {
        return 0;
    }

    /**
     * Must run before initViewHolder, which reads the story and the reaction flag stored here.
     */
    public void init(ActivityStory story, boolean showReactions, FeedItemListener listener, String trackingId,
            String feedVariantId) {
        this.story = story;
        this.showReactions = showReactions;
        this.listener = listener;
    }

    public ActivityStory getStory() {
        return story;
    }

    public void setActivityStory(ActivityStory story) {
        this.story = story;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Can run again on the same holder, as refreshFeedItem does, redrawing likes and source and
     * refetching comments each time.
     */
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        // A story that takes neither likes nor comments (a challenge invite) has no social bar and opens no detail.
        if (viewHolder.isLikingEnabled() || viewHolder.isCommentingEnabled()) {
            viewHolder.updateLikeViews();
        } else {
            viewHolder.hideSocial();
        }
        viewHolder.showSource(story.getSource());
        if (showReactions) {
            loadComments();
        }
    }

    /**
     * Redraws from the current story; it does nothing before a holder is bound.
     */
    public void refreshFeedItem() {
        if (viewHolder != null) {
            initViewHolder(viewHolder);
        }
    }

    /**
     * Fetches the story again; the item is redrawn and the listener hears of the new story.
     */
    public void refreshStory() {
        // If the fetch fails, the old story stays, the row is not redrawn and only a log line is
        // written.
        activityStoryManager.fetchActivityStory(story.getRef(), new FetchCallback<ActivityStory>() {
            @Override
            public void onFetched(ActivityStory fetched, UaException e) {
                if (e == null) {
                    story = fetched;
                    refreshFeedItem();
                    if (listener != null) {
                        listener.onStoryRefresh(position, fetched);
                    }
                } else {
                    MmfLogger.error("FeedItem failed to refresh the story.", e);
                }
            }
        });
    }

    private void loadComments() {
        // No request is made and populateComments is not called when the count is zero.
        if (story.getCommentCount() == 0) {
            return;
        }
        activityStoryManager.fetchActivityStoryList(story.getCommmentsRef(), new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> comments, UaException e) {
                // The holder may be unbound while the request runs; a successful result is then
                // dropped and onCommentsLoaded is not sent.
                if (e == null && viewHolder != null) {
                    viewHolder.populateComments(comments.getAll());
                    if (listener != null) {
                        listener.onCommentsLoaded();
                    }
                } else if (e != null) {
                    MmfLogger.error("FeedItem failed to load the comments.", e);
                }
            }
        });
    }

    public void populateLikesString() {
        String likes = likeCommentHelper.getLikeString(story);
        // The flag is false exactly when the helper returns an empty string; viewHolder must
        // already be bound.
        viewHolder.populateLikesString(new SpannableString(likes), !likes.isEmpty());
    }

    public boolean shouldShowSource() {
        return true;
    }

    // ---- clicks from the view holder ----

    public void likeButtonClicked() {
        // A user with a private profile cannot like: the listener gets onPrivacyError, and the
        // button, the like and analytics stay unchanged.
        if (userManager.getCurrentUser().getProfilePrivacy().getLevel() == Privacy.Level.PRIVATE) {
            if (listener != null) {
                listener.onPrivacyError();
            }
            return;
        }
        // The button is set before the server call so that the row reacts at once. After a like is
        // created, refreshStory refetches the story and redraws its counts.
        if (story.isLikedByCurrentUser()) {
            viewHolder.setLikeButton(false);
            likeCommentHelper.deleteLike(story);
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "unlike", feedType);
        } else {
            viewHolder.setLikeButton(true);
            likeCommentHelper.createLike(story.getRef(), new CreateCallback<ActivityStory>() {
                @Override
                public void onCreated(ActivityStory like, UaException e) {
                    refreshStory();
                }
            });
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "like", feedType);
        }
    }

    /**
     * This and each forwarding method below do nothing when no listener is set.
     */
    public void likesClicked() {
        if (listener != null) {
            listener.onLikesClicked(story);
        }
    }

    public void commentsClicked(ActivityStoryImpl comment, View view) {
        if (listener != null) {
            listener.onCommentClicked(this, comment, view);
        }
    }

    public void storyClicked(View view) {
        if (listener != null) {
            listener.onStoryClicked(this, view);
        }
    }

    public void detailClicked() {
        if (listener != null) {
            listener.onDetailClick(this);
        }
    }

    /**
     * There are two image taps: this one passes the item to onImageClick(FeedItem), while
     * imageClicked calls the no-argument overload.
     */
    public void feedImageClicked() {
        if (listener != null) {
            listener.onImageClick(this);
        }
    }

    public void imageClicked() {
        if (listener != null) {
            listener.onImageClick();
        }
    }

    public void optionsClicked(View view) {
        if (listener != null) {
            listener.onOptionClicked(this, view);
        }
    }

    public void shareButtonClicked() {
        if (listener != null) {
            listener.onShareClicked(this);
        }
    }

    public void profilePhotoClicked() {
        // Only user actors lead to a profile; a missing actor or any other actor type is ignored.
        ActivityStoryActor actor = story.getActor();
        if (actor != null && actor.getType() == ActivityStoryActor.Type.USER) {
            userClicked(((ActivityStoryUserActor) actor).getUserRef());
        }
    }

    public void userClicked(EntityRef userRef) {
        if (listener != null) {
            listener.onUserClicked(userRef);
        }
    }

    public void sourceClicked(Context context) {
        // Without a source or its URL the tap does nothing. Otherwise the URL opens with
        // ACTION_VIEW, and if no app can handle it the error is logged instead of escaping.
        if (story.getSource() == null || story.getSource().getUrl() == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(story.getSource().getUrl())));
        } catch (ActivityNotFoundException e) {
            MmfLogger.error("FeedItem found no app for the story source.", e);
        }
    }

    /**
     * What the screen showing the item does on the item's clicks.
     */
    public interface FeedItemListener {
        void onImageClick();

        void onImageClick(FeedItem item);

        boolean onStoryClicked(FeedItem item, View v);

        void onStoryRefresh(int position, ActivityStory story);

        void onUserClicked(EntityRef user);

        void onLikesClicked(ActivityStory story);

        void onDetailClick(FeedItem item);

        void onCommentClicked(FeedItem item, ActivityStory story, View v);

        void onShareClicked(FeedItem item);

        void onPrivacyClicked(FeedItem item);

        void onOptionClicked(FeedItem item, View v);

        void onRemoveItem(FeedItem item);

        void onFeedEmpty();

        void onPrivacyError();

        void onCommentsLoaded();
    }
}
