/*
 * Hosts the activity feed as a ViewPager of ActivityFeedListFragment pages: community, friends and
 * me, or only friends and me when the community rollout is off. onCreateViewSafe reads the
 * arguments, picks an opening tab from a newly saved workout's privacy, and wires the pager to the
 * host's shared TabLayout and post button. onStartSafe applies that tab choice and starts screen
 * tracking, onResumeSafe shows ads once, and onStopSafe undoes the bus registration and tracking.
 * Popup menus on stories and comments lead to editing, deleting, reporting or opening a profile.
 * Their outcomes, like results from detail, edit and post screens, are pushed to the pages through
 * the pager adapter's getFragmentAt.
 */
package com.velvadex.android.activity.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.ReportContentDialogFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.ads.AdExtras;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ActivityFeedStorage;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.type.ScrollStateChangedEvent;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.moderation.ModerationAction;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

public class ActivityFeedFragment extends BaseFragment
{

    //Fragment has three types of feeds: Community, Friends and Me.
    //If the new Community Feed tab flag is ON a 3 tab layout is displayed; otherwise only a 2 tab (Friends and Me) layout is shown.
    private static final String SHOW_SUGGESTED_CHALLENGE = "showSuggestedChallenge";
    /**
     * Argument key for the workout just recorded. When present, it picks the opening tab and is
     * passed on to the friends and me pages.
     */
    public static final String NEW_SAVED_WORKOUT = "newSavedWorkout";
    /**
     * Used both as an argument key and as a saved-state key, so a consumed interstitial choice
     * survives recreation.
     */
    private static final String AD_TYPE_KEY = "adType";

    /**
     * Request code for story and workout detail screens; onActivityResultSafe uses it to apply
     * deletions, reloads and replacements.
     */
    public static final int STORY_DETAIL = 1;
    private static final int REQUEST_CREATE_POST = 100;
    /**
     * Also serves as the tab count when the community tab is shown, so it must stay equal to the
     * number of tabs.
     */
    private static final int PAGER_OFF_SECREEN_LIMIT = 3;

    /**
     * Pager positions when the community tab is shown. Without it, friends moves to 0 and me to 1,
     * as the two constants below record.
     */
    private static final int COMMUNITY_FEED = 0;
    private static final int FRIENDS_FEED = 1;
    private static final int ME_FEED = 2;

    private static final int ME_FEED_NO_COMMUNITY_FEED = 1;
    private static final int FRIENDS_FEED_NO_COMMUNITY_FEED = 0;

    public enum AdType
    {
        /**
         * RECORD_INTERSTITIAL is consumed once: updateAds shows the interstitial and then sets the
         * type back to NORMAL.
         */
        NORMAL, RECORD_INTERSTITIAL
    }

    private static final String TAG = "ActivityFeedFragment";


    @Inject
    @ForActivity
    Context context;
    @Inject
    ActivityStoryManager activityStoryManager;
    @Inject
    ModerationManager moderationManager;
    @Inject
    ModerationHelper moderationHelper;
    @Inject
    FeatureChecker featureChecker;
    @Inject
    UserManager userManager;
    @Inject
    WorkoutConverter workoutConverter;
    @Inject
    PublisherAdController publisherAdController;
    @Inject
    RolloutManager rolloutManager;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    RouteManager routeManager;
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    ActivityFeedAnalyticsHelper activityFeedAnalyticsHelper;
    @Inject
    PopupMenuHelper popupMenuHelper;
    @Inject
    ActivityFeedStorage activityFeedStorage;

    private boolean showSuggestedChallenge = true;
    /**
     * These are one-shot tab requests, set in onCreateViewSafe and cleared by onStartSafe once
     * applied. defaultFeedTab is used when the workout privacy rollout is on; navigateToFriendsTab
     * is used otherwise.
     */
    private boolean navigateToFriendsTab = false;
    private FeedType defaultFeedTab = null;
    /**
     * Set once ads are shown, so later resumes of the same instance do not request them again.
     */
    private boolean adsRendered;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FeedFragmentPagerAdapter viewPagerAdapter;

    private AdType adType;

    /**
     * Read from the arguments on each view creation. It is non-null only after a workout was just
     * saved, which gates ads, the opening tab and the first screen name.
     */
    private Workout newSavedWorkout;
    /**
     * Screen name currently being tracked. startTrackView, the page listener and onStopSafe share
     * it so each start has a matching stop.
     */
    private String previousScreenName;
    /**
     * Non-null while an edit fetch is running. The menu listener checks it so only one edit task
     * runs at a time, and the task clears it when it finishes.
     */
    private MyEditWorkoutTask myEditWorkoutTask;


    /**
     * Opening-tab choice that does not depend on whether the community tab exists; onStartSafe
     * maps it to a pager position.
     */
    private enum FeedType
    {
        PRIVATE, FRIENDS, COMMUNITY
    }

    /**
     * Same as createArgs(false): no suggested challenge, no workout and no ad type.
     */
    public static Bundle createArgs()
    {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_SUGGESTED_CHALLENGE, false);
        return args;
    }

    public static Bundle createArgs(boolean showSuggestedChallenge)
    {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_SUGGESTED_CHALLENGE, showSuggestedChallenge);
        return args;
    }

    /**
     * A null workout or adType is stored as is. onCreateViewSafe then skips tab selection, and
     * updateAds treats a null type as NORMAL.
     */
    public static Bundle createArgs(boolean showSuggestedChallenge, Workout newSavedWorkout, AdType adType)
    {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_SUGGESTED_CHALLENGE, showSuggestedChallenge);
        args.putParcelable(NEW_SAVED_WORKOUT, newSavedWorkout);
        args.putSerializable(AD_TYPE_KEY, adType);

        return args;
    }

    /**
     * The injection adapter's get calls this no-argument constructor before filling fields.
     */
    @Inject
    public ActivityFeedFragment()
    {
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.feed, container, false);
        getHostActivity().setContentTitle(null);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Arguments are required: a fragment created without a bundle fails here.
        showSuggestedChallenge = args.getBoolean(SHOW_SUGGESTED_CHALLENGE);
        newSavedWorkout = args.getParcelable(NEW_SAVED_WORKOUT);

        if (newSavedWorkout != null)
        {
            //setting the tab to be opened after saving new recorded new workout.
            if (rolloutManager.shouldShowWorkoutPrivacyTab())
            {
                // Maps the saved workout's privacy level to the tab that shows it; for example, a
                // FRIENDS workout opens the friends tab. A level with no case here leaves
                // defaultFeedTab null.
                switch (newSavedWorkout.getPrivacy().getLevel())
                {
                    case PRIVATE:
                        setDefaultFeedTab(FeedType.PRIVATE);
                        break;
                    case FRIENDS:
                        setDefaultFeedTab(FeedType.FRIENDS);
                        break;
                    case PUBLIC:
                        setDefaultFeedTab(FeedType.COMMUNITY);
                        break;
                }
            }
            else
            {
                // Without the privacy rollout, any new workout simply asks for the friends tab.
                setNavigateToFriendsTab(true);
            }

        }

        //Setting upViewPager
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        //Keeps all 3 feed tabs fragments alive
        viewPager.setOffscreenPageLimit(PAGER_OFF_SECREEN_LIMIT);

        // The TabLayout belongs to the host activity, so its old tabs are removed before it is
        // attached to this pager.
        tabLayout = getHostActivity().getTabLayout();

        if (savedInstanceState != null)
        {
            // Saved state takes priority over arguments. An interstitial already shown reset
            // adType to NORMAL, so it is not shown again after recreation.
            adType = (AdType) savedInstanceState.getSerializable(AD_TYPE_KEY);
        }
        else
        {
            adType = (AdType) args.getSerializable(AD_TYPE_KEY);
        }

        FloatingActionButton fab = getHostActivity().getFab();
        fab.show();
        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_edit));
        // The post button opens CreatePostFragment, whose new post comes back under
        // REQUEST_CREATE_POST.
        fab.setOnClickListener(new MyOnFabClickListener());

        viewPagerAdapter = new FeedFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Besides keeping the tab indicator in sync, this listener switches tracking, toolbar
        // scrolling and the sticky tab on each page change.
        viewPager.addOnPageChangeListener(new MyTabLayoutOnPageChangeListener(tabLayout));

        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(viewPager);

        // Reports the community feed experiment as started each time the view is built.
        rolloutManager.sendExperimentStarted("mmr-run-comm-feed-v1");
        TypefaceHelper.updateTypefaceTabLayout(tabLayout);

        return view;
    }

    /**
     * Runs on every resume but acts only once per instance, and only after a saved workout. NORMAL
     * or null shows the host's banner ads with the workout in the extras; RECORD_INTERSTITIAL
     * requests the interstitial instead. Example: with RECORD_INTERSTITIAL in the arguments, the
     * first resume shows the interstitial and sets NORMAL, which onSaveInstanceStateSafe stores. A
     * recreated fragment then gets banner ads instead.
     */
    private void updateAds()
    {
        if (!adsRendered && newSavedWorkout != null)
        {
            if (adType == null || adType == AdType.NORMAL)
            {
                AdExtras extras = new AdExtras.Builder().setWorkout(newSavedWorkout).build();
                getHostActivity().setAds(getAnalyticsKey(), extras);
            }
            else
            {
                showRecordFinishInterstitial();
                adType = AdType.NORMAL;
            }

            adsRendered = true;
        }
    }

    @Override
    public String getAnalyticsKey()
    {
        // Returns null, which updateAds passes to setAds as the key.
        return null;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        // The tab index is restored by onActivityCreatedSafe; adType is saved so the interstitial
        // is not repeated.
        outState.putInt("tabIndex", viewPager.getCurrentItem());
        outState.putSerializable(AD_TYPE_KEY, adType);
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // Restores the saved tab. onStartSafe runs afterwards and may replace it with a
            // default, friends or sticky tab.
            viewPager.setCurrentItem(savedInstanceState.getInt("tabIndex", 0));
        }
    }

    @Override
    public void onStartSafe()
    {
        super.onStartSafe();

        // Registering lets onScrollStateChanged receive the pages' events; onStopSafe unregisters.
        eventBus.register(this);

        // The three tab rules are exclusive and tried in order: a privacy-based default, then the
        // friends request, then the remembered sticky tab.
        if (rolloutManager.shouldShowWorkoutPrivacyTab() && getDefaultFeedTab() != null)
        {
            switch (getDefaultFeedTab())
            {
                case PRIVATE:
                    // For example, a PRIVATE workout opens position 2 when the community tab
                    // exists and position 1 when it does not.
                    viewPager.setCurrentItem(rolloutManager.shouldShowCommunityFeed() ? ME_FEED : ME_FEED_NO_COMMUNITY_FEED);
                    break;
                case FRIENDS:
                    viewPager.setCurrentItem(rolloutManager.shouldShowCommunityFeed() ? FRIENDS_FEED : FRIENDS_FEED_NO_COMMUNITY_FEED);
                    break;
                case COMMUNITY:
                    // Without the community tab there is no page for public workouts, so the
                    // current tab is kept.
                    if (rolloutManager.shouldShowCommunityFeed())
                    {
                        viewPager.setCurrentItem(COMMUNITY_FEED);
                    }
                    break;
            }
            // Cleared so later starts, such as returning from another screen, do not jump back to
            // this tab.
            setDefaultFeedTab(null);
        }

        else if (rolloutManager.shouldShowCommunityFeed() && navigateToFriendsTab())
        {
            // Applied only when the community tab exists; there, friends is at position 1 rather
            // than the pager's starting position 0.
            viewPager.setCurrentItem(FRIENDS_FEED);
            setNavigateToFriendsTab(false);
        }
        else if (rolloutManager.shouldHaveStickyFeedTab())
        {
            // The stored value is a raw position written by the page listener.
            viewPager.setCurrentItem(activityFeedStorage.getStickyTab());
        }
        // Runs after the tab choice, but the screen name it starts comes from previousScreenName
        // or the rollout, not from the selected tab.
        startTrackView();
    }

    @Override
    public void onResumeSafe()
    {
        super.onResumeSafe();
        tabLayout.setVisibility(View.VISIBLE);
        updateAds();
    }

    @Override
    public void onStopSafe()
    {
        eventBus.unregister(this);
        // Together with the lines around it, this undoes onStartSafe: bus registration, the
        // pending ad request and the tracked view.
        publisherAdController.cancelAdRequest();

        if (previousScreenName != null)
        {
            analytics.stopTrackView(previousScreenName);
        }

        super.onStopSafe();
    }

    /**
     * The first call picks community when that tab exists and no workout was just saved, otherwise
     * friends, and remembers the choice. Later calls restart the remembered name, which the page
     * listener updates on each tab change.
     */
    private void startTrackView()
    {
        final String screenName;

        if (previousScreenName == null)
        {
            if (rolloutManager.shouldShowCommunityFeed() && newSavedWorkout == null)
            {
                screenName = activityFeedAnalyticsHelper.getScreenName("community");
            }
            else
            {
                screenName = activityFeedAnalyticsHelper.getScreenName("friends");
            }

            analytics.startTrackView(screenName);
            previousScreenName = screenName;
        }
        else
        {
            analytics.startTrackView(previousScreenName);
        }
    }

    @Override
    protected boolean showNotificationsMenuIcon()
    {
        return true;
    }

    /**
     * The menu depends on ownership. A workout story by the current user gets the workout menu,
     * another story by the user gets the first-party story menu, and anyone else's story gets the
     * third-party menu. The listener keeps the tracking ids and the list position for reports.
     */
    public void showStoryOptionDialog(FeedItem feedItem, String trackingId, String feedVariantId, String feedType, View v)
    {
        int menuId;

        ActivityStory story = feedItem.getStory();

        if (story.getObject().getType() == ActivityStoryObject.Type.WORKOUT && story.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
        {
            menuId = R.menu.first_party_workout_options;
        }
        else if (story.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
        {
            menuId = R.menu.first_party_story_options;
        }
        else
        {
            menuId = R.menu.third_party_story_options;
        }

        PopupMenu storyPopupMenu = popupMenuHelper.getBuilder()
                .setListener(new MyStoryOptionsListener(feedItem.getStory(), trackingId, feedVariantId, feedType, feedItem.getPosition()))
                .setView(v)
                .setMenuId(menuId)
                .build();

        storyPopupMenu.show();
    }

    /**
     * An own comment gets the first-party comment menu, and another user's comment on the user's
     * own story gets story_comment_options. Otherwise the third-party menu is used. The listener
     * receives the comment rather than its parent story, so delete and report act on the comment.
     */
    public void showCommentOptionDialog(FeedItem feedItem, ActivityStory comment, String trackingId, String feedVariantId, String feedType, View v)
    {
        int menuId;

        if (comment.getActor().getId().equals(userManager.getCurrentUserRef().getId()))
        {
            menuId = R.menu.first_party_story_comment_options;
        }
        else if (feedItem.getStory().getActor().getId().equals(userManager.getCurrentUserRef().getId()))
        {
            menuId = R.menu.story_comment_options;
        }
        else
        {
            menuId = R.menu.third_party_comment_options;
        }

        PopupMenu commentPopupMenu = popupMenuHelper.getBuilder()
                .setListener(new MyStoryOptionsListener(comment, trackingId, feedVariantId, feedType, feedItem.getPosition()))
                .setView(v)
                .setMenuId(menuId)
                .build();

        commentPopupMenu.show();

    }

    public void showDetail(Bundle args)
    {
        // Opening with STORY_DETAIL routes the screen's result back to onActivityResultSafe.
        getHostActivity().show(ActivityStoryFragment.class, args, this, STORY_DETAIL);
    }

    public void showWorkoutDetail(Bundle args)
    {
        getHostActivity().show(WorkoutDetailFragment.class, args, this, STORY_DETAIL);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        // RESULT_FIRST_USER carries a deleted story, which is removed from every tab. Result 7
        // reloads the visible tab. Any other result carries an updated story and its list
        // position, which replace the entry in the visible tab. A result without data changes
        // nothing.
        if (requestCode == STORY_DETAIL && data != null)
        {
            if (resultCode == Activity.RESULT_FIRST_USER)
            {
                ActivityStory story = (ActivityStory) data.getExtras().get("story");
                deleteStoryFromLists(story.getId());
            }
            else if (resultCode == 7)
            {
                ActivityFeedListFragment currentFragment = viewPagerAdapter.getFragmentAt(viewPager.getCurrentItem());

                if (currentFragment != null)
                {
                    currentFragment.reload();
                }
            }
            else
            {
                ActivityStory story = (ActivityStory) data.getExtras().get("story");
                int position = data.getExtras().getInt("position");
                ActivityFeedListFragment currentFragment = viewPagerAdapter.getFragmentAt(viewPager.getCurrentItem());

                if (currentFragment != null)
                {
                    currentFragment.replace(story, position);
                }
            }
        }

        // The workout editor opened from the story menu uses request code 7; the visible tab is
        // reloaded when it returns a saved edit.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK)
        {
            ActivityFeedListFragment currentFragment = viewPagerAdapter.getFragmentAt(viewPager.getCurrentItem());

            if (currentFragment != null)
            {
                currentFragment.reload();
            }
        }

        // Each extra is checked in turn, so a result without post data leaves the feeds alone.
        if (requestCode == REQUEST_CREATE_POST && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().get("createPostData") != null)
        {
            CreatePostData postData = (CreatePostData) data.getExtras().get("createPostData");

            // inserting the new post in all feeds
            for (int i = 0; i < viewPagerAdapter.getCount(); i++)
            {
                ActivityFeedListFragment listFragment = viewPagerAdapter.getFragmentAt(i);
                if (listFragment != null)
                {
                    // A separate TemporaryActivityStory is built for each tab rather than one
                    // shared object.
                    listFragment.insertLocalFeedItem(new TemporaryActivityStory(postData, userManager));
                }
            }
        }
    }

    /**
     * Adds feed-specific work to the stock listener, which moves the tab indicator on each page
     * change.
     */
    private class MyTabLayoutOnPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener
    {

        MyTabLayoutOnPageChangeListener(TabLayout tabLayout)
        {
            super(tabLayout);
        }

        @Override
        public void onPageSelected(int position)
        {
            super.onPageSelected(position);

            if (getHostActivity() != null && viewPagerAdapter.getFragmentAt(position) != null)
            {
                // Toolbar scrolling follows whether the newly selected page can scroll.
                getHostActivity().setToolbarScrollBehaviour(viewPagerAdapter.getFragmentAt(position).isScrollable());

                // getFragmentAt can create a page that is not yet added, so the tap is tracked
                // only for pages already in place.
                if(viewPagerAdapter.getFragmentAt(position).isAdded())
                {
                    viewPagerAdapter.getFragmentAt(position).trackFeedTapped();
                }
            }

            // The old view is stopped before the new one starts, so only one view is tracked at a
            // time.
            if (previousScreenName != null)
            {
                analytics.stopTrackView(previousScreenName);
            }

            final String screenName;

            // When no fragment exists at the position, a fresh page from getItem supplies its feed
            // type directly; otherwise the helper maps the existing page's feed type to a screen
            // name.
            if (viewPagerAdapter.getFragmentAt(position) == null)
            {
                ActivityFeedListFragment currentFragment = (ActivityFeedListFragment) viewPagerAdapter.getItem(viewPager.getCurrentItem());
                screenName = currentFragment.getFeedType();
            }
            else
            {
                ActivityFeedListFragment currentFragment = viewPagerAdapter.getFragmentAt(viewPager.getCurrentItem());
                screenName = activityFeedAnalyticsHelper.getScreenName(currentFragment.getFeedType());
            }

            analytics.startTrackView(screenName);
            previousScreenName = screenName;

            if (rolloutManager.shouldHaveStickyFeedTab())
            {
                // onStartSafe reads this position back on the next start.
                activityFeedStorage.setStickyTab(viewPager.getCurrentItem());
            }
        }
    }

    protected class FeedFragmentPagerAdapter extends FragmentStatePagerAdapter
    {
        FeedFragmentPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        /**
         * The count is 3 or 2. Positions 0 and 1 change meaning with the same flag, so getItem and
         * getPageTitle must read it the same way.
         */
        @Override
        public int getCount()
        {
            // adding or removing the COMMUNITY tab depending on flag value
            return rolloutManager.shouldShowCommunityFeed() ?
                    PAGER_OFF_SECREEN_LIMIT :
                    PAGER_OFF_SECREEN_LIMIT - 1;
        }

        @Override
        public Fragment getItem(int position)
        {
            Fragment fragment;
            // Without the community tab, 0 is friends and 1 is me; position 2 is reachable only
            // when the tab is shown.
            switch (position)
            {
                case COMMUNITY_FEED:
                    fragment = rolloutManager.shouldShowCommunityFeed() ?
                            createCommunityFeedListFragment() :
                            createFriendsFeedListFragment();
                    break;
                case FRIENDS_FEED:
                    fragment = rolloutManager.shouldShowCommunityFeed() ?
                            createFriendsFeedListFragment() :
                            createUserFeedListFragment();
                    break;
                case ME_FEED:
                    fragment = createUserFeedListFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Any position without a case gets a blank title.
            String title = " ";
            boolean shouldShowCommunityFeed = rolloutManager.shouldShowCommunityFeed();
            switch (position)
            {
                case COMMUNITY_FEED:
                    if (shouldShowCommunityFeed)
                    {
                        title = getCommunityFeedTabName();
                    }
                    else
                    {
                        title = getString(R.string.friends);
                    }
                    break;
                case FRIENDS_FEED:
                    if (shouldShowCommunityFeed)
                    {
                        title = getString(R.string.friends);
                    }
                    else
                    {
                        title = getString(R.string.me);
                    }
                    break;
                case ME_FEED:
                    title = getString(R.string.me);
                    break;
            }
            return title;
        }

        @NonNull
        private Fragment createCommunityFeedListFragment()
        {
            ActivityFeedListFragment communityFeed = new ActivityFeedListFragment();
            // The community page uses the one-flag createArgs. The friends and me pages use the
            // three-argument form with different first flags, and only friends receives
            // showSuggestedChallenge.
            communityFeed.setArguments(ActivityFeedListFragment.createArgs(true));
            return communityFeed;
        }

        @NonNull
        private Fragment createFriendsFeedListFragment()
        {
            ActivityFeedListFragment friendsFeed = new ActivityFeedListFragment();
            // The fragment's fields are read when the page is created, so a page rebuilt later
            // gets their values at that moment.
            friendsFeed.setArguments(ActivityFeedListFragment.createArgs(false, showSuggestedChallenge, newSavedWorkout));
            return friendsFeed;
        }


        @NonNull
        private Fragment createUserFeedListFragment()
        {
            ActivityFeedListFragment userFeed = new ActivityFeedListFragment();
            userFeed.setArguments(ActivityFeedListFragment.createArgs(true, false, newSavedWorkout));
            return userFeed;
        }

        /*** Retrieves the instantiated fragment list in order position to the viewPager,
         * if the fragment was not already instantiated, it creates a new one.
         * @param position The position in the Pager of the requested fragment
         * @return the ActivityFeedListFragment at the position is is currently displayed by the ViewPager.
         */
        public ActivityFeedListFragment getFragmentAt(int position)
        {
            // FragmentStatePagerAdapter.instantiateItem returns the page already held for a
            // position or builds one through getItem. The loops over all tabs depend on this to
            // reach pages that were never shown.
            return (ActivityFeedListFragment) instantiateItem(viewPager, position);
        }
    }

    private class MyOnFabClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            HostActivity activity = getHostActivity();
            // A click while the host is missing or finishing only logs an error.
            if (activity != null && !activity.isFinishing())
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "status_post_create", null);
                activity.show(CreatePostFragment.class, CreatePostFragment.createArgs(), ActivityFeedFragment.this, REQUEST_CREATE_POST);
            }
            else
            {
                MmfLogger.error("Error getting activity to switch fragments");
            }
        }
    }

    private class MyDeleteWorkoutClickListener implements DialogInterface.OnClickListener
    {
        private final ActivityStory story;

        public MyDeleteWorkoutClickListener(ActivityStory story)
        {
            this.story = story;
        }

        /**
         * The same listener handles both yes and no; only the positive button starts the delete.
         */
        @Override
        public void onClick(DialogInterface dialog, int whichButton)
        {
            if (whichButton == DialogInterface.BUTTON_POSITIVE)
            {
                // The workout service deletes first; the story leaves the lists only when
                // MyDeleteCallback reports success.
                workoutManager.deleteWorkout(((ActivityStoryWorkoutObject) story.getObject()).getWorkoutRef(), new MyDeleteCallback(story.getId()));
            }
        }
    }

    /**
     * Off the main thread, this fetches the workout, its route if it has one, and its activity
     * type, then converts them to WorkoutInfo. onPostExecute opens the editor with request code 7,
     * and a RESULT_OK from it reloads the visible tab. story and type are set in onExecute and
     * read in onPostExecute.
     */
    private class MyEditWorkoutTask extends ExecutorTask<ActivityStory, Void, WorkoutInfo>
    {
        ActivityStory story;
        ActivityType type;

        @Override
        protected WorkoutInfo onExecute(ActivityStory... stories)
        {
            WorkoutInfo workoutInfo = null;
            try
            {
                story = stories[0];
                // The cast expects a workout story; the menu listener starts this task only for
                // WORKOUT stories.
                Workout workout = workoutManager.fetchWorkout(((ActivityStoryWorkoutObject) story.getObject()).getWorkoutRef(), true);
                Route route = null;
                if (workout.getRouteRef() != null)
                {
                    route = routeManager.fetchRoute(workout.getRouteRef());
                }

                type = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());
                workoutInfo = workoutConverter.fromUaSdkWorkout(workout, route);
            }
            catch (UaException e)
            {
                // A fetch failure leaves workoutInfo null, so onPostExecute opens nothing.
                MmfLogger.reportError("Could not open workout for editing.", e);
            }
            return workoutInfo;
        }

        @Override
        protected void onPostExecute(WorkoutInfo workoutInfo)
        {
            HostActivity activity = getHostActivity();
            // The host can be gone if the fragment was detached during the fetch.
            if (workoutInfo != null && activity != null)
            {
                activity.show(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(workoutInfo, type, false), ActivityFeedFragment.this, 7);
            }
        }

        @Override
        protected void onFinally()
        {
            // Cleared when the task finishes, so the next edit tap can start a new task.
            myEditWorkoutTask = null;
        }
    }

    private class MyDeleteCallback implements DeleteCallback<WorkoutRef>
    {
        private String storyId = "";

        MyDeleteCallback(String storyId)
        {
            this.storyId = storyId;
        }

        @Override
        public void onDeleted(WorkoutRef ref, UaException e)
        {
            // On success the story is removed from every tab. On failure an alert is shown and the
            // lists stay unchanged.
            if (e == null)
            {
                deleteStoryFromLists(storyId);
            }
            else
            {
                MmfLogger.error("Workout delete failed: ", e);
                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(ActivityFeedFragment.this.getHostActivity());
                alert.setMessage(R.string.deleteWorkoutFailed);
                alert.setPositiveButton(R.string.ok, null);
                alert.show();
            }
        }
    }

    /**
     * Only logs failures; deleteStory has already removed the story from the lists before this
     * request.
     */
    private class MyStoryDeleteCallback implements DeleteCallback<EntityRef<ActivityStory>>
    {
        @Override
        public void onDeleted(EntityRef<ActivityStory> ref, UaException e)
        {
            if (e != null)
            {
                MmfLogger.error("Failed to delete activityStory.", e);
            }
        }
    }

    private class MyStoryOptionsListener implements PopupMenu.OnMenuItemClickListener
    {

        ActivityStory story;
        private String trackingId;
        private String feedVariantId;
        private String feedType;
        private int position;

        MyStoryOptionsListener(ActivityStory story, String trackingId, String feedVariantId, String feedType, int position)
        {
            this.story = story;
            this.trackingId = trackingId;
            this.feedVariantId = feedVariantId;
            this.feedType = feedType;
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            // Every item, including unhandled ones, returns true, marking the click as consumed.
            final int itemId = item.getItemId();
            switch (itemId)
            {
                case R.id.edit_workout:
                    // Ignored when the story is not a workout or an edit fetch is already running.
                    if (story.getObject().getType() == ActivityStoryObject.Type.WORKOUT && ActivityFeedFragment.this.myEditWorkoutTask == null)
                    {
                        ActivityFeedFragment.this.myEditWorkoutTask = new MyEditWorkoutTask();
                        ActivityFeedFragment.this.myEditWorkoutTask.execute(story);
                    }
                    break;

                case R.id.view_profile:
                    // Builds a user reference from the actor id. The next statement casts the
                    // injected activity Context to HostActivity, so that context must be the host.
                    UserRef userRef = UserRef.getBuilder().setId(story.getActor().getId()).build();
                    ((HostActivity) context).show(ProfileFragment.class, ProfileFragment.createArgs(userRef), false);
                    break;

                // report_post and report_user_comment differ only in the isCommentStory flag
                // passed to the dialog and then to analytics.
                case R.id.report_post:
                    ActivityFeedFragment.this.openReportContentDialog(story, false, trackingId, feedVariantId, feedType, position);
                    break;

                case R.id.report_user_comment:
                    ActivityFeedFragment.this.openReportContentDialog(story, true, trackingId, feedVariantId, feedType, position);
                    break;

                // Deleting a workout asks for confirmation first; deleting a post or comment
                // happens at once.
                case R.id.delete_workout:
                    ActivityFeedFragment.this.deleteWorkout(story);
                    break;

                // Comments and posts share one delete path; deleteStory tells them apart by the
                // object type.
                case R.id.delete_comment:
                case R.id.delete_post:
                    ActivityFeedFragment.this.deleteStory(story);
                    break;

                default:
                    MmfLogger.error(TAG + " unhandled menu item case");
                    break;
            }

            return true;
        }

    }

    /**
     * Holds the menu's tracking data until the dialog is confirmed, then hands it to
     * reportContent; cancel does nothing.
     */
    private class ReportContentClickListener implements ReportContentDialogFragment.ReportContentDialogFragmentListener
    {

        ActivityStory story;
        boolean isCommentStory;
        String trackingId;
        String feedVariantId;
        String feedType;
        int position;

        ReportContentClickListener(ActivityStory story, boolean isCommentStory, String trackingId, String feedVariantId, String feedType, int position)
        {
            this.story = story;
            this.isCommentStory = isCommentStory;
            this.trackingId = trackingId;
            this.feedVariantId = feedVariantId;
            this.feedType = feedType;
            this.position = position;
        }

        @Override
        public void onReport()
        {
            // reportContent takes position before feedType, the reverse of this listener's
            // constructor order.
            reportContent(story, isCommentStory, trackingId, feedVariantId, position, feedType);

        }

        @Override
        public void onCancel()
        {

        }
    }

    private class MyModerationCallback implements CreateCallback<ModerationAction>
    {

        private ActivityStory story;

        MyModerationCallback(ActivityStory story)
        {
            this.story = story;
        }

        @Override
        public void onCreated(ModerationAction entity, UaException error)
        {
            // On success, a comment is recorded in moderationHelper and removed from the lists by
            // object through updateStories. Any other story is recorded by its ref id and removed
            // by that id.
            if (error == null && story != null)
            {
                if (story.getObject() instanceof ActivityStoryCommentObject)
                {
                    moderationHelper.addComment(story.getId());
                    updateStories(story);
                }
                else
                {
                    moderationHelper.addStory(story.getRef().getId());
                    deleteStoryFromLists(story.getRef().getId());
                }
            }
            else
            {
                MmfLogger.error("Failed to report content.", error);
            }
        }
    }

    private void showRecordFinishInterstitial()
    {
        AdExtras extras = new AdExtras.Builder().setWorkout(newSavedWorkout).build();
        // The interstitial is built with the injected activity context and handed to the
        // controller with the Record_Finish name and the workout extras.
        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);

        publisherAdController.requestAd("Record_Finish", extras, null, null, interstitialAd);
    }

    /**
     * Only asks for confirmation; MyDeleteWorkoutClickListener starts the actual delete.
     */
    private void deleteWorkout(ActivityStory story)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(R.string.deleteWorkoutWarning);

        DialogInterface.OnClickListener clickListener = new MyDeleteWorkoutClickListener(story);
        alert.setPositiveButton(R.string.yes, clickListener);
        alert.setNegativeButton(R.string.no, clickListener);

        alert.show();
    }

    private void openReportContentDialog(ActivityStory story, boolean isCommentStory, String trackingId, String feedVariantId, String feedType, int position)
    {
        ReportContentDialogFragment dialog = ReportContentDialogFragment.newInstance(isCommentStory);
        dialog.setListener(new ReportContentClickListener(story, isCommentStory, trackingId, feedVariantId, feedType, position));
        // Shown through the host's support fragment manager under the tag ReportDialog, which
        // again requires the injected context to be the host.
        dialog.show(((HostActivity) context).getSupportFragmentManager(), "ReportDialog");

    }

    private boolean navigateToFriendsTab()
    {
        return navigateToFriendsTab;
    }

    private void setNavigateToFriendsTab(boolean friendsTab)
    {
        this.navigateToFriendsTab = friendsTab;
    }

    private FeedType getDefaultFeedTab()
    {
        return defaultFeedTab;
    }

    private void setDefaultFeedTab(FeedType tab)
    {
        this.defaultFeedTab = tab;
    }


    /**
     * Unlike workout deletion, the story leaves every tab before the service call returns. A
     * comment's id is also recorded with moderationHelper.
     */
    private void deleteStory(ActivityStory activityStory)
    {
        // check for comment
        if (activityStory.getObject().getType() == ActivityStoryObject.Type.COMMENT)
        {
            moderationHelper.addComment(activityStory.getId());
        }

        deleteStoryFromLists(activityStory.getId());
        activityStoryManager.deleteStory(activityStory.getRef(), new MyStoryDeleteCallback());
    }

    /**
     * Walks every tab through getFragmentAt, creating pages not yet present, so the story
     * disappears from community, friends and me alike.
     */
    private void deleteStoryFromLists(String storyId)
    {
        for (int i = 0; i < viewPagerAdapter.getCount(); i++)
        {
            ActivityFeedListFragment listFragment = viewPagerAdapter.getFragmentAt(i);
            listFragment.remove(storyId);
        }

    }

    /**
     * Picks the tab label from the variant of the tab-name experiment: community, explore or
     * everyone. Any other variant gets the community label.
     */
    private String getCommunityFeedTabName()
    {
        return rolloutManager.variantNameEquals("mmr-android-tab-name-17-6", "community") ?
                context.getString(R.string.community) :
                rolloutManager.variantNameEquals("mmr-android-tab-name-17-6", "explore") ?
                        context.getString(R.string.explore) :
                        rolloutManager.variantNameEquals("mmr-android-tab-name-17-6", "everyone") ?
                                context.getString(R.string.everyone) :
                                context.getString(R.string.community);
    }

    /**
     * Same walk as deleteStoryFromLists but removes by story object; reported comments use this
     * path.
     */
    private void updateStories(ActivityStory story)
    {
        for (int i = 0; i < viewPagerAdapter.getCount(); i++)
        {
            ActivityFeedListFragment listFragment = viewPagerAdapter.getFragmentAt(i);
            listFragment.remove(story);
        }
    }

    /**
     * Tracks the report first, then flags the story's ref. MyModerationCallback updates the lists
     * when flagging succeeds.
     */
    private void reportContent(ActivityStory activityStory, boolean isCommentStory, String trackingId, String feedVaraintId, int position, String feedType)
    {
        activityFeedAnalyticsHelper.trackReportStory(activityStory, isCommentStory, trackingId, feedVaraintId, position, feedType);
        moderationManager.flagEntity(activityStory.getRef(), new MyModerationCallback(activityStory));
    }

    /**
     * Bus event from the pages. All pages stay alive offscreen, so events for other positions are
     * ignored and only the visible page sets toolbar scrolling.
     */
    @Subscribe
    public void onScrollStateChanged(ScrollStateChangedEvent scrollStateChangedEvent)
    {
        if (viewPager.getCurrentItem() == scrollStateChangedEvent.getPosition())
        {
            getHostActivity().setToolbarScrollBehaviour(scrollStateChangedEvent.isScrollable());
        }
    }

}
