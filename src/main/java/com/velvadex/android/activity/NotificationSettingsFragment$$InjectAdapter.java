/*
 * Dagger 1 binding that creates NotificationSettingsFragment instances and fills their @Inject
 * fields. attach asks the Linker for one binding per injected field, looked up by fully qualified
 * type name, plus the members binding of BaseFragment. getDependencies reports all six as
 * members-injection dependencies so the graph can check them. get constructs a fragment and calls
 * injectMembers, which assigns the five fields and then lets the supertype binding inject the
 * inherited ones. attach has to run before get or injectMembers, because the binding fields stay
 * null until then.
 */
package com.velvadex.android.activity;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("ALL")
public final class NotificationSettingsFragment$$InjectAdapter extends Binding<NotificationSettingsFragment> {
  /**
   * Each field holds the resolved binding for the fragment field of the same name; injectMembers
   * reads them.
   */
  private Binding<GcmManager> gcmManager;
  private Binding<NotificationSubscriptionManager> notificationSubscriptionManager;
  private Binding<NotificationRegistrationManager> notificationRegistrationManager;
  private Binding<UserManager> userManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<BaseFragment> supertype;

  /**
   * Registers under both the provider key and the "members/" key and is not a singleton, so each
   * get call builds a new fragment.
   */
  public NotificationSettingsFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.NotificationSettingsFragment", "members/com.velvadex.android.activity.NotificationSettingsFragment", false, com.velvadex.android.activity.NotificationSettingsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each requested key must match the declared field type. The cast is unchecked because the
    // Linker returns an untyped binding.
    gcmManager = (Binding<GcmManager>) linker.requestBinding("com.ua.zenvenix.internal.gcm.GcmManager", com.velvadex.android.activity.NotificationSettingsFragment.class, getClass().getClassLoader());
    notificationSubscriptionManager = (Binding<NotificationSubscriptionManager>) linker.requestBinding("com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager", com.velvadex.android.activity.NotificationSettingsFragment.class, getClass().getClassLoader());
    notificationRegistrationManager = (Binding<NotificationRegistrationManager>) linker.requestBinding("com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager", com.velvadex.android.activity.NotificationSettingsFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.activity.NotificationSettingsFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", com.velvadex.android.activity.NotificationSettingsFragment.class, getClass().getClassLoader());
    // Requested by its members key, so this binding injects BaseFragment's fields into an existing
    // object instead of providing a new one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", com.velvadex.android.activity.NotificationSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings gets nothing because the fragment is built with its no-argument constructor, which
   * takes no injected parameters.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gcmManager);
    injectMembersBindings.add(notificationSubscriptionManager);
    injectMembersBindings.add(notificationRegistrationManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.velvadex.android.activity.NotificationSettingsFragment get() {
    com.velvadex.android.activity.NotificationSettingsFragment result = new com.velvadex.android.activity.NotificationSettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.activity.NotificationSettingsFragment object) {
    object.gcmManager = gcmManager.get();
    object.notificationSubscriptionManager = notificationSubscriptionManager.get();
    object.notificationRegistrationManager = notificationRegistrationManager.get();
    object.userManager = userManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    // Runs last, after this class's own fields are set, to inject the fields declared in
    // BaseFragment.
    supertype.injectMembers(object);
  }

}
