/*
 * Dagger binding that builds FacebookSdkWrapper with its no-argument constructor; the true flag
 * marks it as a singleton, and with no fields to inject, get only constructs.
 */
package com.velvadex.android.social.facebook;

import dagger.internal.Binding;

/**
 * A binder for {@link FacebookSdkWrapper}.
 */
public final class FacebookSdkWrapper$$InjectAdapter
    extends Binding<FacebookSdkWrapper> {

  public FacebookSdkWrapper$$InjectAdapter() {
    super("com.velvadex.android.social.facebook.FacebookSdkWrapper", "members/com.velvadex.android.social.facebook.FacebookSdkWrapper", true, FacebookSdkWrapper.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FacebookSdkWrapper get() {
    FacebookSdkWrapper result = new FacebookSdkWrapper();
    return result;
  }

}
