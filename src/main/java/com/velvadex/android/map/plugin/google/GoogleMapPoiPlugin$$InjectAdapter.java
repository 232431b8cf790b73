/*
 * Dagger binding that builds GoogleMapPoiPlugin and fills its injected fields. attach looks up
 * bindings for the application-qualified Context, PoiHelper, UserManager and the base class's
 * members. get constructs the plugin and calls injectMembers, which assigns the three fields from
 * their bindings and then lets the base binding inject the inherited members. attach must finish
 * before get or injectMembers, since every binding field starts out null.
 */
package com.velvadex.android.map.plugin.google;

import android.content.Context;

import com.velvadex.android.dal.poi.PoiHelper;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link GoogleMapPoiPlugin}'s members.
 */
public final class GoogleMapPoiPlugin$$InjectAdapter extends Binding<GoogleMapPoiPlugin> {
  private Binding<Context> context;
  private Binding<PoiHelper> poiHelper;
  private Binding<UserManager> userManager;
  private Binding<BaseGoogleMapPlugin> supertype;

  public GoogleMapPoiPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin", "members/com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin", false, com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so this asks for the application Context
    // rather than an unqualified one. The string must match the annotations on the plugin's
    // context field.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin.class, getClass().getClassLoader());
    poiHelper = (Binding<PoiHelper>) linker.requestBinding("com.velvadex.android.dal.poi.PoiHelper", com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin.class, getClass().getClassLoader());
    supertype = (Binding<BaseGoogleMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.google.BaseGoogleMapPlugin", com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings are reported so the linker can check and resolve them before any injection
    // happens.
    injectMembersBindings.add(context);
    injectMembersBindings.add(poiHelper);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoogleMapPoiPlugin get() {
    GoogleMapPoiPlugin result = new GoogleMapPoiPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoogleMapPoiPlugin object) {
    // Direct assignment works because these fields are package-private and this class is in the
    // same package.
    object.context = context.get();
    object.poiHelper = poiHelper.get();
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
