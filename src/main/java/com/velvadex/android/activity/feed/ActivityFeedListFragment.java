/*
 * Shows one feed of activity stories in a RecyclerView, with text rows for posts still uploading
 * placed above it. reload fetches the list for the feed type and the current user, drops reported
 * stories and unsupported object types, clears the pending rows and refreshes the adapter.
 * onResumeSafe triggers reload only while no stories are held. StoryAdapter builds a view holder
 * and a freshly provided FeedItem for each story's object type. ListFeedItemListener sends taps to
 * the parent ActivityFeedFragment or the host activity. Every change to the stories list in this
 * class is followed by notifyChanged.
 */
package com.velvadex.android.activity.feed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.BaseListRef;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * One activity feed tab (community, friends or own stories), with posts still uploading on top;
 * story taps go to the parent ActivityFeedFragment.
 */
public class ActivityFeedListFragment extends BaseFragment {
    /**
     * Feed type values stored in the arguments, sent as the feed_type request parameter and used
     * as the analytics label and item feed type.
     */
    public static final String FEED_COMMUNITY = "community";
    public static final String FEED_FRIENDS = "friends";
    public static final String FEED_ME = "me";

    private static final String ARG_FEED_TYPE = "feedType";

    @Inject
    ActivityStoryManager activityStoryManager;
    @Inject
    UserManager userManager;
    @Inject
    ModerationHelper moderationHelper;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    Provider<WorkoutFeedItem> workoutItemProvider;
    @Inject
    Provider<FriendshipItem> friendshipItemProvider;
    @Inject
    Provider<StatusPostItem> statusPostItemProvider;
    @Inject
    Provider<GroupItem> groupItemProvider;
    @Inject
    Provider<GroupLeaderboardItem> leaderboardItemProvider;

    /**
     * Holds only stories that passed the filter in reload. An index here is the adapter position,
     * which replace relies on.
     */
    private final List<ActivityStory> stories = new ArrayList<>();
    /**
     * Newest first, because insertLocalFeedItem inserts at index 0.
     */
    private final List<TemporaryActivityStory> pendingPosts = new ArrayList<>();
    private StoryAdapter adapter;
    private LinearLayout pendingPostsLayout;
    private TextView emptyText;

    /**
     * true selects the community feed, false the friends feed.
     */
    public static Bundle createArgs(boolean community) {
        Bundle args = new Bundle();
        args.putString(ARG_FEED_TYPE, community ? FEED_COMMUNITY : FEED_FRIENDS);
        return args;
    }

    /**
     * Only the me flag decides the stored type: true gives FEED_ME, false gives FEED_FRIENDS.
     */
    public static Bundle createArgs(boolean me, boolean showSuggestedChallenge, Workout newSavedWorkout) {
        Bundle args = new Bundle();
        args.putString(ARG_FEED_TYPE, me ? FEED_ME : FEED_FRIENDS);
        return args;
    }

    /**
     * Requires arguments built by a createArgs method. Without them getArguments() is null.
     */
    public String getFeedType() {
        return getArguments().getString(ARG_FEED_TYPE);
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    public boolean isScrollable() {
        return true;
    }

    /**
     * The feed type is the event label, so taps are split per tab.
     */
    public void trackFeedTapped() {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "feed_tapped", getFeedType());
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_feed_list, container, false);
        pendingPostsLayout = (LinearLayout) layout.findViewById(R.id.feed_pending_posts);
        emptyText = (TextView) layout.findViewById(R.id.feed_empty);

        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.feed_stories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StoryAdapter();
        recyclerView.setAdapter(adapter);
        // Draws pending posts that were inserted before the view existed, since updatePendingPosts
        // does nothing while the layout is null.
        updatePendingPosts();
        return layout;
    }

    @Override
    public void onResumeSafe() {
        // Fetches only while the list is empty, so returning to a loaded tab keeps its old stories
        // until reload is called explicitly.
        if (stories.isEmpty()) {
            reload();
        }
    }

    public void reload() {
        BaseListRef.Params params = new BaseListRef.Params();
        params.put("feed_type", getFeedType());
        params.put("user_id", userManager.getCurrentUserRef().getId());
        // The params are turned into a list href first, and the typed ActivityStoryListRef is then
        // built from that href.
        ActivityStoryListRef ref = new ActivityStoryListRef(
                new BaseListRef<ActivityStory>(ActivityStoryListRef.PATH, params.get()).getHref());
        activityStoryManager.fetchActivityStoryList(ref, new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> page, UaException e) {
                // On failure the error is logged and the current stories and pending rows stay as
                // they were.
                if (e != null) {
                    MmfLogger.error("ActivityFeedListFragment failed to load the feed " + getFeedType(), e);
                    return;
                }
                stories.clear();
                for (ActivityStory story : page.getAll()) {
                    // A story is kept only if it was not reported through moderationHelper and
                    // isShown accepts its object type.
                    if (!moderationHelper.isStoryReported(story.getId()) && isShown(story)) {
                        stories.add(story);
                    }
                }
                // the saved stories replace the posts that were still uploading
                pendingPosts.clear();
                updatePendingPosts();
                notifyChanged();
            }
        });
    }

    public void insertLocalFeedItem(TemporaryActivityStory temporaryStory) {
        // Newest pending post goes on top. The view is rebuilt now, or later in onCreateViewSafe
        // if none exists yet.
        pendingPosts.add(0, temporaryStory);
        updatePendingPosts();
    }

    public void replace(ActivityStory story, int position) {
        // Out-of-range positions are ignored. For example, position 5 with 3 stories leaves the
        // list unchanged.
        if (position >= 0 && position < stories.size()) {
            stories.set(position, story);
            notifyChanged();
        }
    }

    public void remove(String storyId) {
        // Removes every story with that id, not just the first, and refreshes even when none
        // matched.
        stories.removeIf(story -> story.getId().equals(storyId));
        notifyChanged();
    }

    public void remove(ActivityStory story) {
        remove(story.getId());
    }

    private boolean isShown(ActivityStory story) {
        // A story with no object maps to a null type and is filtered out. The adapter reads
        // getObject().getType() without a null check, so only stories passing this test may enter
        // the list.
        ActivityStoryObject.Type type = story.getObject() != null ? story.getObject().getType() : null;
        return type == ActivityStoryObject.Type.WORKOUT || type == ActivityStoryObject.Type.USER
                || type == ActivityStoryObject.Type.STATUS || type == ActivityStoryObject.Type.GROUP
                || type == ActivityStoryObject.Type.GROUP_LEADERBOARD;
    }

    private void notifyChanged() {
        // The adapter is null until onCreateViewSafe runs. emptyText is assigned in the same
        // method, so checking one guards both.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The empty message depends only on loaded stories; pending rows do not hide it.
            emptyText.setVisibility(stories.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void updatePendingPosts() {
        if (pendingPostsLayout == null) {
            return;
        }
        // Rebuilds every row from scratch, so the layout always mirrors pendingPosts exactly.
        pendingPostsLayout.removeAllViews();
        for (TemporaryActivityStory pending : pendingPosts) {
            TextView row = new TextView(getActivity());
            // A pending post without text shows an empty string in place of its body.
            row.setText(getString(R.string.feed_posting, pending.getAuthorName(),
                    pending.getText() != null ? pending.getText() : ""));
            pendingPostsLayout.addView(row);
        }
    }

    private ActivityFeedFragment getFeedFragment() {
        // Requires this fragment to be nested in an ActivityFeedFragment; any other parent makes
        // the cast throw.
        return (ActivityFeedFragment) getParentFragment();
    }

    private class StoryAdapter extends RecyclerView.Adapter<FeedItemViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Uses the object type's ordinal as the view type, which onCreateViewHolder turns back
            // into the enum with values().
            return stories.get(position).getObject().getType().ordinal();
        }

        @Override
        public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (ActivityStoryObject.Type.values()[viewType]) {
                case USER:
                    return new FriendshipItem.ViewHolder(parent, false);
                case STATUS:
                    return new StatusPostItem.ViewHolder(parent, false);
                case GROUP:
                    return new GroupItem.ViewHolder(parent, activityTypeManagerHelper);
                case GROUP_LEADERBOARD:
                    return new GroupLeaderboardItem.ViewHolder(parent, false, activityTypeManagerHelper);
                // WORKOUT and any other type share the workout holder.
                default:
                    return new WorkoutFeedItem.ViewHolder(parent, false);
            }
        }

        @Override
        public void onBindViewHolder(FeedItemViewHolder holder, int position) {
            // A new FeedItem is taken from its provider on every bind, matched to the same type
            // switch used for view holders.
            FeedItem item;
            switch (stories.get(position).getObject().getType()) {
                case USER:
                    item = friendshipItemProvider.get();
                    break;
                case STATUS:
                    item = statusPostItemProvider.get();
                    break;
                case GROUP:
                    item = groupItemProvider.get();
                    break;
                case GROUP_LEADERBOARD:
                    item = leaderboardItemProvider.get();
                    break;
                default:
                    item = workoutItemProvider.get();
                    break;
            }
            // Each bind also gets its own listener instance. The stored position is what
            // onStoryRefresh hands back to replace.
            item.init(stories.get(position), false, new ListFeedItemListener(), null, null);
            item.setFeedType(getFeedType());
            item.setPosition(position);
            holder.setFeedItem(item);
        }

        @Override
        public int getItemCount() {
            return stories.size();
        }
    }

    private class ListFeedItemListener implements FeedItem.FeedItemListener {

        /**
         * Opens the story detail through the parent, passing the position and feed type.
         * commenting is true only for taps on the comment button.
         */
        private void showStory(FeedItem item, boolean commenting) {
            getFeedFragment().showDetail(ActivityStoryFragment.createArgs(item.getStory(), commenting,
                    item.getPosition(), null, null, getFeedType()));
        }

        @Override
        public void onImageClick() {
        }

        @Override
        public void onImageClick(FeedItem item) {
            showStory(item, false);
        }

        @Override
        public boolean onStoryClicked(FeedItem item, View v) {
            // Consumes every story click: a tap on the view with id comment_button opens the
            // detail ready to comment, any other view opens it normally.
            showStory(item, v.getId() == R.id.comment_button);
            return true;
        }

        @Override
        public void onStoryRefresh(int position, ActivityStory story) {
            // Swaps the refreshed story in place at the item's recorded position.
            replace(story, position);
        }

        @Override
        public void onUserClicked(EntityRef user) {
            getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(user), false);
        }

        @Override
        public void onLikesClicked(ActivityStory story) {
            getHostActivity().show(LikeSummaryFragment.class, LikeSummaryFragment.createArgs(story.getLikesRef()), false);
        }

        @Override
        public void onDetailClick(FeedItem item) {
            // Workout stories open the workout detail from the workout ref in their object. All
            // other types fall back to the story detail.
            if (item.getStory().getObject().getType() == ActivityStoryObject.Type.WORKOUT) {
                getFeedFragment().showWorkoutDetail(WorkoutDetailFragment.createAgs(
                        ((ActivityStoryWorkoutObject) item.getStory().getObject()).getWorkoutRef()));
            } else {
                showStory(item, false);
            }
        }

        @Override
        public void onCommentClicked(FeedItem item, ActivityStory story, View v) {
            // Comment options are shown by the parent fragment, anchored to the tapped view.
            getFeedFragment().showCommentOptionDialog(item, story, null, null, getFeedType(), v);
        }

        @Override
        public void onShareClicked(FeedItem item) {
            showStory(item, false);
        }

        @Override
        public void onPrivacyClicked(FeedItem item) {
            showStory(item, false);
        }

        @Override
        public void onOptionClicked(FeedItem item, View v) {
            // Story options are likewise handled by the parent, with the feed type and anchor
            // view.
            getFeedFragment().showStoryOptionDialog(item, null, null, getFeedType(), v);
        }

        @Override
        public void onRemoveItem(FeedItem item) {
        }

        @Override
        public void onFeedEmpty() {
        }

        @Override
        public void onPrivacyError() {
            // Shows the dialog on this fragment's own fragment manager under a fixed tag.
            new PrivacyErrorDialog().show(getFragmentManager(), "PrivacyErrorDialog");
        }

        @Override
        public void onCommentsLoaded() {
        }
    }
}
