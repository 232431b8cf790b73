/*
 * Dagger binding that builds a FacebookManagerFragmentHelper with its no-argument constructor and
 * then fills its injected fields. attach must run first, because it resolves the
 * FacebookSdkWrapper binding and the members-only binding for BaseFragment that the later calls
 * use. getDependencies reports both to the linker as member-injection dependencies. get constructs
 * the helper and hands it to injectMembers, which sets this class's field before injecting the
 * superclass's members.
 */
package com.velvadex.android.social.facebook;

import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binder for {@link FacebookManagerFragmentHelper}.
 */
public final class FacebookManagerFragmentHelper$$InjectAdapter
    extends Binding<FacebookManagerFragmentHelper> {

  private Binding<FacebookSdkWrapper> facebookSdkWrapper;
  private Binding<BaseFragment> supertype;

  public FacebookManagerFragmentHelper$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call builds a new helper.
    super("com.velvadex.android.social.facebook.FacebookManagerFragmentHelper", "members/com.velvadex.android.social.facebook.FacebookManagerFragmentHelper", false, FacebookManagerFragmentHelper.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker) {
    facebookSdkWrapper = (Binding<FacebookSdkWrapper>) linker.requestBinding("com.velvadex.android.social.facebook.FacebookSdkWrapper", FacebookManagerFragmentHelper.class, getClass().getClassLoader());
    // The members/ prefix requests injection into BaseFragment's own fields rather than a way to
    // construct a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", FacebookManagerFragmentHelper.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(facebookSdkWrapper);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FacebookManagerFragmentHelper get() {
    FacebookManagerFragmentHelper result = new FacebookManagerFragmentHelper();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(FacebookManagerFragmentHelper object) {
    object.facebookSdkWrapper = facebookSdkWrapper.get();
    // Without this delegation, any fields injected into BaseFragment would stay unset on the
    // helper.
    supertype.injectMembers(object);
  }

}
