/*
 * Supplies GearSearchBrandFragment instances and fills their injected fields through Dagger's
 * binding graph. The linker calls attach first, which looks up one binding for each injected
 * dependency plus a members binding for BaseFragment. getDependencies then reports all of them,
 * and get or injectMembers copies each binding's value into the fragment. The binding fields stay
 * null until attach has run, so get and injectMembers depend on that order.
 */
package com.velvadex.android.gear;

import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.gear.GearManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GearSearchBrandFragment$$InjectAdapter extends Binding<GearSearchBrandFragment> {
  private Binding<GearManager> gearManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<AtlasOobeGearCallback> atlasOobeGearCallback;
  private Binding<AtlasFirmwareIntegrationCallback> atlasFirmwareIntegrationCallback;
  private Binding<BaseFragment> supertype;

  public GearSearchBrandFragment$$InjectAdapter() {
    // Registers under both the plain class key and the "members/" key, so the same adapter answers
    // requests to build a fragment and requests to inject one that already exists.
    super("com.velvadex.android.gear.GearSearchBrandFragment", "members/com.velvadex.android.gear.GearSearchBrandFragment", false, GearSearchBrandFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    gearManager = (Binding<GearManager>)linker.requestBinding("com.ua.zenvenix.gear.GearManager", GearSearchBrandFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>)linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", GearSearchBrandFragment.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>)linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", GearSearchBrandFragment.class, getClass().getClassLoader());
    atlasOobeGearCallback = (Binding<AtlasOobeGearCallback>)linker.requestBinding("com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback", GearSearchBrandFragment.class, getClass().getClassLoader());
    atlasFirmwareIntegrationCallback = (Binding<AtlasFirmwareIntegrationCallback>)linker.requestBinding("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", GearSearchBrandFragment.class, getClass().getClassLoader());
    // Uses the "members/" key so this binding injects BaseFragment's own fields into the same
    // object, rather than building a separate BaseFragment.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GearSearchBrandFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings, because the fragment
    // is built with its no-argument constructor and needs these values only as field assignments.
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(atlasOobeGearCallback);
    injectMembersBindings.add(atlasFirmwareIntegrationCallback);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GearSearchBrandFragment get() {
    GearSearchBrandFragment result = new GearSearchBrandFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GearSearchBrandFragment object) {
    // Direct assignment works because these fields in GearSearchBrandFragment are package-private
    // and this class is in the same package.
    object.gearManager = gearManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.atlasOobeGearCallback = atlasOobeGearCallback.get();
    object.atlasFirmwareIntegrationCallback = atlasFirmwareIntegrationCallback.get();
    // Superclass fields are injected last, after this class's own five fields.
    supertype.injectMembers(object);
  }
}
