/*
 * Lets the injection framework create an ActivityFeedFragment and fill its injected fields. The
 * linker first calls attach, which resolves one binding per field by its string key.
 * getDependencies then reports those bindings. get builds a fragment with the no-argument
 * constructor and passes it to injectMembers. injectMembers copies a value from each binding into
 * the fragment's package-visible fields, then has the BaseFragment members binding fill the
 * parent's fields.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ActivityFeedStorage;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} subclass that represents a {@code MembersInjector} binding.
 */
public final class ActivityFeedFragment$$InjectAdapter extends Binding<ActivityFeedFragment> {
  /**
   * Each field holds the binding that attach resolves for the fragment field of the same name. All
   * are null until attach runs, so the linker must call attach before getDependencies, get or
   * injectMembers.
   */
  private Binding<Context> context;
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<ModerationManager> moderationManager;
  private Binding<ModerationHelper> moderationHelper;
  private Binding<FeatureChecker> featureChecker;
  private Binding<UserManager> userManager;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<PublisherAdController> publisherAdController;
  private Binding<RolloutManager> rolloutManager;
  private Binding<WorkoutManager> workoutManager;
  private Binding<RouteManager> routeManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<ActivityFeedAnalyticsHelper> activityFeedAnalyticsHelper;
  private Binding<PopupMenuHelper> popupMenuHelper;
  private Binding<ActivityFeedStorage> activityFeedStorage;
  /**
   * Binding for the members of BaseFragment, used to fill the fields the parent class declares.
   */
  private Binding<BaseFragment> supertype;

  public ActivityFeedFragment$$InjectAdapter() {
    // Registers a provide key and a members key, both built from the fragment's class name; the
    // members key carries the members/ prefix. The false flag marks this binding as not a
    // singleton, so each get builds a new fragment.
    super("com.velvadex.android.activity.feed.ActivityFeedFragment", "members/com.velvadex.android.activity.feed.ActivityFeedFragment", false, ActivityFeedFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key is prefixed with the ForActivity qualifier, so this resolves the Context bound under
    // that qualifier rather than an unqualified Context. It matches the annotation on the
    // fragment's field.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ActivityFeedFragment.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", ActivityFeedFragment.class, getClass().getClassLoader());
    moderationManager = (Binding<ModerationManager>) linker.requestBinding("com.ua.zenvenix.moderation.ModerationManager", ActivityFeedFragment.class, getClass().getClassLoader());
    moderationHelper = (Binding<ModerationHelper>) linker.requestBinding("com.velvadex.android.activity.feed.ModerationHelper", ActivityFeedFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ActivityFeedFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ActivityFeedFragment.class, getClass().getClassLoader());
    workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", ActivityFeedFragment.class, getClass().getClassLoader());
    publisherAdController = (Binding<PublisherAdController>) linker.requestBinding("com.velvadex.android.ads.PublisherAdController", ActivityFeedFragment.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", ActivityFeedFragment.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", ActivityFeedFragment.class, getClass().getClassLoader());
    routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", ActivityFeedFragment.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", ActivityFeedFragment.class, getClass().getClassLoader());
    activityFeedAnalyticsHelper = (Binding<ActivityFeedAnalyticsHelper>) linker.requestBinding("com.velvadex.android.analytics.ActivityFeedAnalyticsHelper", ActivityFeedFragment.class, getClass().getClassLoader());
    popupMenuHelper = (Binding<PopupMenuHelper>) linker.requestBinding("com.velvadex.android.activity.feed.PopupMenuHelper", ActivityFeedFragment.class, getClass().getClassLoader());
    activityFeedStorage = (Binding<ActivityFeedStorage>) linker.requestBinding("com.velvadex.android.common.ActivityFeedStorage", ActivityFeedFragment.class, getClass().getClassLoader());
    // Requested by BaseFragment's members key rather than a provide key, so only field injection
    // for the parent class is linked, not its construction.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityFeedFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies from member injections.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into getBindings. The fragment
    // itself is built with its no-argument constructor and needs these bindings only to fill
    // fields.
    injectMembersBindings.add(context);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(moderationManager);
    injectMembersBindings.add(moderationHelper);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(publisherAdController);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(routeManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(activityFeedAnalyticsHelper);
    injectMembersBindings.add(popupMenuHelper);
    injectMembersBindings.add(activityFeedStorage);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ActivityFeedFragment>}.
   */
  @Override
  public ActivityFeedFragment get() {
    // Construction and field filling are separate steps, so an instance built elsewhere can be
    // passed straight to injectMembers.
    ActivityFeedFragment result = new ActivityFeedFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance satisfying the
   * contract for {@code Provider<ActivityFeedFragment>}.
   */
  @Override
  public void injectMembers(ActivityFeedFragment object) {
    // Each value is fetched from its linked binding at injection time, so whether two fragments
    // share an object depends on how that binding was declared, not on this adapter.
    object.context = context.get();
    object.activityStoryManager = activityStoryManager.get();
    object.moderationManager = moderationManager.get();
    object.moderationHelper = moderationHelper.get();
    object.featureChecker = featureChecker.get();
    object.userManager = userManager.get();
    object.workoutConverter = workoutConverter.get();
    object.publisherAdController = publisherAdController.get();
    object.rolloutManager = rolloutManager.get();
    object.workoutManager = workoutManager.get();
    object.routeManager = routeManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.activityFeedAnalyticsHelper = activityFeedAnalyticsHelper.get();
    object.popupMenuHelper = popupMenuHelper.get();
    object.activityFeedStorage = activityFeedStorage.get();
    // Parent-class fields are filled last, after every field declared on the fragment itself.
    supertype.injectMembers(object);
  }

}
