/*
 * Dagger binding that creates NavigationDrawerMenuAdapter instances and fills their four injected
 * fields. attach must run first to resolve the bindings; get and injectMembers then read from
 * them.
 */
package com.velvadex.android.activity.navigationdrawer;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger Adapter for com.velvadex.android.activity.navigationdrawer.NavigationDrawerMenuAdapter.
 */
public final class NavigationDrawerMenuAdapter$$InjectAdapter extends Binding<NavigationDrawerMenuAdapter> {
  private Binding<UserManager> userManager;
  private Binding<UserProfilePhotoHack> userProfilePhotoHack;
  private Binding<FeatureChecker> featureChecker;
  private Binding<AnalyticsManager> analyticsManager;

  public NavigationDrawerMenuAdapter$$InjectAdapter() {
    // The super call supplies the provide key and members key for the adapter class, and the false
    // flag marks the binding as not a singleton.
    super("com.velvadex.android.activity.navigationdrawer.NavigationDrawerMenuAdapter", "members/com.velvadex.android.activity.navigationdrawer.NavigationDrawerMenuAdapter", false, NavigationDrawerMenuAdapter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified type name, with the adapter class named
    // as the requester.
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", NavigationDrawerMenuAdapter.class, getClass().getClassLoader());
    userProfilePhotoHack = (Binding<UserProfilePhotoHack>) linker.requestBinding("com.velvadex.android.user.UserProfilePhotoHack", NavigationDrawerMenuAdapter.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", NavigationDrawerMenuAdapter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", NavigationDrawerMenuAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are member-injection dependencies, since the adapter receives them through fields
    // rather than constructor arguments.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(userProfilePhotoHack);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(analyticsManager);
  }

  @Override
  public NavigationDrawerMenuAdapter get() {
    // Uses the no-argument constructor and then fills the fields, so a new adapter comes back from
    // each call.
    NavigationDrawerMenuAdapter result = new NavigationDrawerMenuAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigationDrawerMenuAdapter object) {
    // Direct field writes, possible because the adapter declares these fields package-private in
    // the same package.
    object.userManager = userManager.get();
    object.userProfilePhotoHack = userProfilePhotoHack.get();
    object.featureChecker = featureChecker.get();
    object.analyticsManager = analyticsManager.get();
  }
}
