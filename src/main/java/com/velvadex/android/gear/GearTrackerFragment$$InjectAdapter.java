/*
 * Dagger binding that builds GearTrackerFragment instances and fills their @Inject fields. attach
 * looks up one binding per injected field by its key through the Linker, plus a members-only
 * binding for BaseFragment. getDependencies reports all of them so the graph can link and check
 * them. get constructs a fragment and hands it to injectMembers, which copies each binding's value
 * into the matching field and then lets the BaseFragment binding inject the inherited fields.
 * attach has to run before get or injectMembers, since every binding field is null until then.
 */
package com.velvadex.android.gear;

import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GearTrackerFragment$$InjectAdapter extends Binding<GearTrackerFragment> {
  private Binding<GearManager> gearManager;
  private Binding<UserManager> userManager;
  private Binding<PremiumManager> premiumManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<ImageCache> imageCache;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<AtlasOobeGearCallback> atlasOobeGearCallback;
  private Binding<AtlasFirmwareIntegrationCallback> atlasFirmwareIntegrationCallback;
  private Binding<BaseFragment> supertype;

  public GearTrackerFragment$$InjectAdapter() {
    // The provide key and the members key both name GearTrackerFragment. The false flag marks the
    // binding as not a singleton, so each get call builds a new fragment.
    super("com.velvadex.android.gear.GearTrackerFragment", "members/com.velvadex.android.gear.GearTrackerFragment", false, GearTrackerFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request passes the fragment class as the one requiring the binding, so linking errors
    // for a missing key point back to this fragment.
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", GearTrackerFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", GearTrackerFragment.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", GearTrackerFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", GearTrackerFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", GearTrackerFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier prefix to match the annotated field, so only an
    // ImageCache binding qualified with ForActivity satisfies it.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", GearTrackerFragment.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", GearTrackerFragment.class, getClass().getClassLoader());
    atlasOobeGearCallback = (Binding<AtlasOobeGearCallback>) linker.requestBinding("com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback", GearTrackerFragment.class, getClass().getClassLoader());
    atlasFirmwareIntegrationCallback = (Binding<AtlasFirmwareIntegrationCallback>) linker.requestBinding("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", GearTrackerFragment.class, getClass().getClassLoader());
    // A members/ key asks only for member injection of BaseFragment, not for construction. The
    // extra flags let that class have no injectable members of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GearTrackerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because the
    // fragment is built with its no-argument constructor and all values arrive through fields.
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(atlasOobeGearCallback);
    injectMembersBindings.add(atlasFirmwareIntegrationCallback);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GearTrackerFragment get() {
    GearTrackerFragment result = new GearTrackerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GearTrackerFragment object) {
    // Each get() reads the binding's value at injection time, and this class's fields are filled
    // in the order listed.
    object.gearManager = gearManager.get();
    object.userManager = userManager.get();
    object.premiumManager = premiumManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.distanceFormat = distanceFormat.get();
    object.imageCache = imageCache.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.atlasOobeGearCallback = atlasOobeGearCallback.get();
    object.atlasFirmwareIntegrationCallback = atlasFirmwareIntegrationCallback.get();
    // BaseFragment's inherited fields are injected last, after all of this class's own fields.
    supertype.injectMembers(object);
  }
}
