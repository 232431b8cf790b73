/*
 * Generated Dagger binding that can build a GoalsFragment and inject its fields. attach looks up
 * the six direct dependencies plus the members binding of BaseFragment, and getDependencies
 * reports all seven. get creates the fragment with its no-argument constructor and passes it to
 * injectMembers, which sets this class's fields and then hands off to the base class binding.
 * attach must run first, or every binding field is still null.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<GoalsFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including injectable
 * constructors and optional injections.
 */
public final class GoalsFragment$$InjectAdapter extends Binding<GoalsFragment> {
  private Binding<UserGoalManager> userGoalManager;
  private Binding<UserManager> userManager;
  private Binding<GoalHelper> goalHelper;
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<PublisherAdController> publisherAdController;
  private Binding<PremiumManager> premiumManager;
  private Binding<BaseFragment> supertype;

  public GoalsFragment$$InjectAdapter() {
    // Unlike the adapter's binding, this one has a provide key, so the graph can hand out new
    // fragments through get, each one separate because of NOT_SINGLETON.
    super("com.velvadex.android.activity.goals.GoalsFragment", "members/com.velvadex.android.activity.goals.GoalsFragment", NOT_SINGLETON, GoalsFragment.class);
  }

  @Override public void attach(Linker linker) {
    userGoalManager = (Binding<UserGoalManager>) linker.requestBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", GoalsFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", GoalsFragment.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>) linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", GoalsFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", GoalsFragment.class, getClass().getClassLoader());
    publisherAdController = (Binding<PublisherAdController>) linker.requestBinding("com.velvadex.android.ads.PublisherAdController", GoalsFragment.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", GoalsFragment.class, getClass().getClassLoader());
    // The members binding of BaseFragment lets the fields declared on the base class be injected
    // by its own binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GoalsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userGoalManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(goalHelper);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(publisherAdController);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Constructor injection is not used, so a new fragment is made bare and filled by injectMembers.
   */
  @Override public GoalsFragment get() {
    GoalsFragment result = new GoalsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * The fragment's own fields are set first; the supertype call then fills the fields BaseFragment
   * declares.
   */
  @Override public void injectMembers(GoalsFragment object) {
    object.userGoalManager = userGoalManager.get();
    object.userManager = userManager.get();
    object.goalHelper = goalHelper.get();
    object.exceptionHandler = exceptionHandler.get();
    object.publisherAdController = publisherAdController.get();
    object.premiumManager = premiumManager.get();
    // Dropping this call would leave the base class's injected fields unset.
    supertype.injectMembers(object);
  }

}
