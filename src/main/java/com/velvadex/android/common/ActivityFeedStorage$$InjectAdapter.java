/*
 * Dagger binding that creates ActivityFeedStorage with its no-argument constructor and then sets
 * its context field from the application-qualified Context binding.
 */
package com.velvadex.android.common;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActivityFeedStorage$$InjectAdapter extends Binding<ActivityFeedStorage> {
  private Binding<Context> context;

  public ActivityFeedStorage$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the @Singleton annotation on the
    // class.
    super("com.velvadex.android.common.ActivityFeedStorage", "members/com.velvadex.android.common.ActivityFeedStorage", true, com.velvadex.android.common.ActivityFeedStorage.class);
  }
  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the application Context is injected rather
    // than some other Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.common.ActivityFeedStorage.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
  }
  @Override
  public ActivityFeedStorage get() {
    ActivityFeedStorage result = new ActivityFeedStorage();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(ActivityFeedStorage object) {
    object.context = context.get();
  }
}
