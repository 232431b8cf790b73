/*
 * Dagger binding that creates PopupMenuHelper and fills its two injected fields. attach must run
 * first: it looks up the UserManager binding and the activity-qualified Context binding by their
 * keys. get builds a helper with the no-argument constructor, then injectMembers sets both fields
 * from those bindings.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PopupMenuHelper$$InjectAdapter extends Binding<PopupMenuHelper> {
  private Binding<UserManager> userManager;
  private Binding<Context> context;

  public PopupMenuHelper$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get returns a new helper.
    super("com.velvadex.android.activity.feed.PopupMenuHelper", "members/com.velvadex.android.activity.feed.PopupMenuHelper", false, PopupMenuHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PopupMenuHelper.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", PopupMenuHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies, since the helper takes no constructor arguments.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(context);
  }

  @Override
  public PopupMenuHelper get() {
    PopupMenuHelper result = new PopupMenuHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PopupMenuHelper object) {
    object.userManager = userManager.get();
    object.context = context.get();
  }

}
