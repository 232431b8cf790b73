/*
 * Connects ActivityStoryFragment to a Dagger object graph. attach looks up one binding per
 * injected field by its string key, and getDependencies reports those bindings so the graph can
 * check them. injectMembers copies each binding's value into the matching package-private field of
 * the fragment, then lets the BaseFragment binding fill the inherited fields. get builds a fresh
 * fragment through the no-argument constructor and injects it. The binding fields stay null until
 * attach runs, so attach must come before get, injectMembers or getDependencies.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityStoryFragment$$InjectAdapter extends Binding<ActivityStoryFragment> {
  /**
   * One binding per injected field of the fragment; each name matches the fragment field that
   * injectMembers assigns from it.
   */
  private Binding<Provider<FriendshipItem>> friendshipItemProvider;
  private Binding<Provider<GroupLeaderboardItem>> leaderboardItemProvider;
  /**
   * Members binding for BaseFragment, used only to inject the inherited fields after this class's
   * own fields are set.
   */
  private Binding<BaseFragment> supertype;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<ActivityStoryManager> activityStoryManager;
  /**
   * Requested with the same key as uaExceptionHandler, so both fragment fields are filled from
   * bindings for one UaExceptionHandler key.
   */
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<ImageCache> imageCache;
  private Binding<Provider<WorkoutFeedItem>> workoutItemProvider;
  private Binding<PopupMenuHelper> popupMenuHelper;
  private Binding<Provider<StatusPostItem>> statusPostItemProvider;
  private Binding<UserManager> userManager;
  private Binding<ActivityFeedAnalyticsHelper> activityFeedAnalyticsHelper;
  private Binding<Context> context;
  private Binding<LikeCommentHelper> likeCommentHelper;
  private Binding<ModerationManager> moderationManager;
  private Binding<ModerationHelper> moderationHelper;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<RouteManager> routeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<WorkoutManager> workoutManager;
  private Binding<ActivityTypeManager> activityTypeManager;

  /**
   * The provide key is the plain class name and the members key carries the members/ prefix. The
   * false flag marks the binding as not a singleton, so each get call makes a new fragment.
   */
  public ActivityStoryFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.feed.ActivityStoryFragment", "members/com.velvadex.android.activity.feed.ActivityStoryFragment", false, ActivityStoryFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are the string forms of the field types. A Provider key hands the fragment a factory
    // rather than one instance, so it can ask for a feed item later, when it knows the story type.
    // The fragment class is passed as the requester, and the adapter's class loader is used to
    // find other adapters.
    friendshipItemProvider = (Binding<Provider<FriendshipItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.FriendshipItem>", ActivityStoryFragment.class, getClass().getClassLoader());
    leaderboardItemProvider = (Binding<Provider<GroupLeaderboardItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.GroupLeaderboardItem>", ActivityStoryFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ActivityStoryFragment.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", ActivityStoryFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ActivityStoryFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier prefix to match the qualified field; only a
    // binding registered under that qualified key satisfies it.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", ActivityStoryFragment.class, getClass().getClassLoader());
    workoutItemProvider = (Binding<Provider<WorkoutFeedItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.WorkoutFeedItem>", ActivityStoryFragment.class, getClass().getClassLoader());
    popupMenuHelper = (Binding<PopupMenuHelper>) linker.requestBinding("com.velvadex.android.activity.feed.PopupMenuHelper", ActivityStoryFragment.class, getClass().getClassLoader());
    statusPostItemProvider = (Binding<Provider<StatusPostItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.StatusPostItem>", ActivityStoryFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ActivityStoryFragment.class, getClass().getClassLoader());
    activityFeedAnalyticsHelper = (Binding<ActivityFeedAnalyticsHelper>) linker.requestBinding("com.velvadex.android.analytics.ActivityFeedAnalyticsHelper", ActivityStoryFragment.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ActivityStoryFragment.class, getClass().getClassLoader());
    likeCommentHelper = (Binding<LikeCommentHelper>) linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", ActivityStoryFragment.class, getClass().getClassLoader());
    moderationManager = (Binding<ModerationManager>) linker.requestBinding("com.ua.zenvenix.moderation.ModerationManager", ActivityStoryFragment.class, getClass().getClassLoader());
    moderationHelper = (Binding<ModerationHelper>) linker.requestBinding("com.velvadex.android.activity.feed.ModerationHelper", ActivityStoryFragment.class, getClass().getClassLoader());
    workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", ActivityStoryFragment.class, getClass().getClassLoader());
    routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", ActivityStoryFragment.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", ActivityStoryFragment.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", ActivityStoryFragment.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", ActivityStoryFragment.class, getClass().getClassLoader());
    // Requested last with the members/ key. False means BaseFragment need not have injectable
    // fields of its own, and true treats the binding as coming from a library.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityStoryFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(friendshipItemProvider);
    injectMembersBindings.add(leaderboardItemProvider);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(workoutItemProvider);
    injectMembersBindings.add(popupMenuHelper);
    injectMembersBindings.add(statusPostItemProvider);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(activityFeedAnalyticsHelper);
    injectMembersBindings.add(context);
    injectMembersBindings.add(likeCommentHelper);
    injectMembersBindings.add(moderationManager);
    injectMembersBindings.add(moderationHelper);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(routeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActivityStoryFragment get() {
    // Construction never depends on the graph; every dependency arrives afterwards by field
    // injection.
    ActivityStoryFragment result = new ActivityStoryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActivityStoryFragment object) {
    object.friendshipItemProvider = friendshipItemProvider.get();
    object.leaderboardItemProvider = leaderboardItemProvider.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.activityStoryManager = activityStoryManager.get();
    object.exceptionHandler = exceptionHandler.get();
    object.imageCache = imageCache.get();
    object.workoutItemProvider = workoutItemProvider.get();
    object.popupMenuHelper = popupMenuHelper.get();
    object.statusPostItemProvider = statusPostItemProvider.get();
    object.userManager = userManager.get();
    object.activityFeedAnalyticsHelper = activityFeedAnalyticsHelper.get();
    object.context = context.get();
    object.likeCommentHelper = likeCommentHelper.get();
    object.moderationManager = moderationManager.get();
    object.moderationHelper = moderationHelper.get();
    object.workoutConverter = workoutConverter.get();
    object.routeManager = routeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.workoutManager = workoutManager.get();
    object.activityTypeManager = activityTypeManager.get();
    // Runs after the subclass fields are set, so inherited fields are filled last; without this
    // call BaseFragment's injected fields would stay unset.
    supertype.injectMembers(object);
  }

}
