/*
 * Generated Dagger binding that fills the four injected fields of GoalsAdapter. The linker calls
 * attach to look up each dependency by its key string, getDependencies reports those bindings for
 * graph validation, and injectMembers then copies their current values into an existing adapter.
 * attach must run before injectMembers, because the binding fields stay null until then.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.premium.PremiumManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<GoalsAdapter>} implementation which satisfies
 * Dagger's infrastructure requirements including injectable
 * constructors and optional injections.
 */
public final class GoalsAdapter$$InjectAdapter extends Binding<GoalsAdapter> {
  private Binding<Provider<GoalItem>> goalItemProvider;
  private Binding<Provider<PublisherAdController>> publisherAdControllerProvider;
  private Binding<PremiumManager> premiumManager;
  private Binding<GoalHelper> goalHelper;

  public GoalsAdapter$$InjectAdapter() {
    // The null provide key means this binding only injects members into an adapter built
    // elsewhere; it never constructs one itself.
    super(null, "members/com.velvadex.android.activity.goals.GoalsAdapter", NOT_SINGLETON, GoalsAdapter.class);
  }

  @Override public void attach(Linker linker) {
    // Two keys request Provider bindings, so the adapter receives factories it can call many times
    // instead of single instances.
    goalItemProvider = (Binding<Provider<GoalItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.goals.GoalItem>", GoalsAdapter.class, getClass().getClassLoader());
    publisherAdControllerProvider = (Binding<Provider<PublisherAdController>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.ads.PublisherAdController>", GoalsAdapter.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", GoalsAdapter.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>) linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", GoalsAdapter.class, getClass().getClassLoader());
  }

  /**
   * All four go into the members-injection set, and nothing goes into getBindings, because no
   * constructor injection happens here.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(goalItemProvider);
    injectMembersBindings.add(publisherAdControllerProvider);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(goalHelper);
  }

  /**
   * Each Provider field receives the Provider object itself, so GoalItem and PublisherAdController
   * instances are made later, once per get call.
   */
  @Override public void injectMembers(GoalsAdapter object) {
    object.goalItemProvider = goalItemProvider.get();
    object.publisherAdControllerProvider = publisherAdControllerProvider.get();
    object.premiumManager = premiumManager.get();
    object.goalHelper = goalHelper.get();
  }

}
