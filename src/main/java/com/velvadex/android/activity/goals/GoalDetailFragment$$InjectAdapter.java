/*
 * Builds and fills a GoalDetailFragment for the dependency graph. attach asks the linker for one
 * binding per injected field, plus the members binding of BaseFragment. getDependencies reports
 * all of these as members-injection dependencies. injectMembers copies each binding's value into
 * the matching package-private field of the fragment, then lets the supertype binding fill the
 * inherited fields. attach must run before get or injectMembers, because the binding fields stay
 * null until it does.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GoalDetailFragment$$InjectAdapter extends Binding<GoalDetailFragment> {
  private Binding<DurationFormat> durationFormat;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<UserGoalManager> goalManager;
  private Binding<UserGoalProgressManager> goalProgressManager;
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<GoalHelper> goalHelper;
  private Binding<Provider<AdView>> adViewProvider;
  private Binding<BaseFragment> supertype;

  public GoalDetailFragment$$InjectAdapter() {
    // The first key is the class name and the second is the members key with the members/ prefix.
    // The false argument marks the binding as not a singleton, so each get builds a new fragment.
    super("com.velvadex.android.activity.goals.GoalDetailFragment", "members/com.velvadex.android.activity.goals.GoalDetailFragment", false, GoalDetailFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", GoalDetailFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", GoalDetailFragment.class, getClass().getClassLoader());
    goalManager = (Binding<UserGoalManager>) linker.requestBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", GoalDetailFragment.class, getClass().getClassLoader());
    goalProgressManager = (Binding<UserGoalProgressManager>) linker.requestBinding("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", GoalDetailFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", GoalDetailFragment.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>) linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", GoalDetailFragment.class, getClass().getClassLoader());
    // The key is a Provider of AdView rather than AdView itself, so the fragment gets a provider
    // it can call whenever it needs a new ad view.
    adViewProvider = (Binding<Provider<AdView>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.ads.AdView>", GoalDetailFragment.class, getClass().getClassLoader());
    // The members key of the superclass is requested so that BaseFragment's own injected fields
    // can be filled. The two trailing flags relax the lookup so the binding resolves even if
    // BaseFragment declares no injections of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GoalDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the get set. The fragment is built
    // with its no-argument constructor, so only its fields are injected.
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(goalManager);
    injectMembersBindings.add(goalProgressManager);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(goalHelper);
    injectMembersBindings.add(adViewProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoalDetailFragment get() {
    // get reuses injectMembers, so a fragment built here and one injected later receive the same
    // fields.
    GoalDetailFragment result = new GoalDetailFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoalDetailFragment object) {
    object.durationFormat = durationFormat.get();
    object.distanceFormat = distanceFormat.get();
    object.goalManager = goalManager.get();
    object.goalProgressManager = goalProgressManager.get();
    object.exceptionHandler = exceptionHandler.get();
    object.goalHelper = goalHelper.get();
    object.adViewProvider = adViewProvider.get();
    // The fields declared in the subclass are set first, and the BaseFragment fields are filled
    // after them by the superclass members binding.
    supertype.injectMembers(object);
  }
}
