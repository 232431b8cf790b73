/*
 * Supplies ConnectionAdapter instances and fills their five @Inject fields through Dagger's
 * Binding and Linker API. attach looks up one binding per dependency, plus a members-only binding
 * for the BaseRecyclerAdapter superclass. getDependencies reports all of them as member-injection
 * dependencies. get builds an adapter with the no-argument constructor and hands it to
 * injectMembers, which reads each binding into the matching field and then lets the superclass
 * binding fill the inherited members. Because the bindings are only set in attach, it must run
 * before get or injectMembers.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * One Binding per injected field of ConnectionAdapter, plus one for its superclass's members.
 */
public final class ConnectionAdapter$$InjectAdapter extends Binding<ConnectionAdapter> {
  private Binding<HwSensorController> hwSensorController;
  private Binding<HwSensorManager> hwSensorManager;
  private Binding<UserManager> userManager;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<SHealthConnectManager> sHealthConnectManager;
  private Binding<BaseRecyclerAdapter> supertype;

  public ConnectionAdapter$$InjectAdapter() {
    // Registers under both the provide key and the members key of ConnectionAdapter; the false
    // singleton flag means each get() returns a new adapter.
    super("com.velvadex.android.activity.device.ConnectionAdapter", "members/com.velvadex.android.activity.device.ConnectionAdapter", false, ConnectionAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", ConnectionAdapter.class, getClass().getClassLoader());
    hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", ConnectionAdapter.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ConnectionAdapter.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ConnectionAdapter.class, getClass().getClassLoader());
    sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthConnectManager", ConnectionAdapter.class, getClass().getClassLoader());
    // Requested by its members key, so this binding only fills BaseRecyclerAdapter's own fields on
    // an existing object and never builds one.
    supertype = (Binding<BaseRecyclerAdapter>) linker.requestBinding("members/com.velvadex.android.ui.view.BaseRecyclerAdapter", ConnectionAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set, because the adapter receives them through field
    // injection, not constructor arguments.
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(hwSensorManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(sHealthConnectManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConnectionAdapter get() {
    // The adapter is built with its no-argument constructor, so the injected fields stay null
    // until injectMembers below runs.
    ConnectionAdapter result = new ConnectionAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConnectionAdapter object) {
    object.hwSensorController = hwSensorController.get();
    object.hwSensorManager = hwSensorManager.get();
    object.userManager = userManager.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.sHealthConnectManager = sHealthConnectManager.get();
    // The superclass step comes after the subclass fields, so the fields declared on
    // BaseRecyclerAdapter are filled on the same object.
    supertype.injectMembers(object);
  }
}
