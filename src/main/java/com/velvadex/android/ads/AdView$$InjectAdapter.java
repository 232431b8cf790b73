/*
 * Supplies AdView instances to the Dagger 1 object graph through constructor injection. attach
 * looks up one binding for each of the five constructor dependencies, and getDependencies reports
 * them to the graph. get then asks each binding for a value and passes the values to the AdView
 * constructor. attach must run before get, because the binding fields stay null until then.
 */
package com.velvadex.android.ads;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation for
 * {@link com.velvadex.android.ads.AdView AdView}.
 */
public final class AdView$$InjectAdapter extends Binding<AdView>
{
  private Binding<Context> context;
  private Binding<PremiumManager> premiumManager;
  private Binding<PublisherAdController> publisherAdController;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<EventBus> eventBus;

  public AdView$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get call builds a fresh
    // AdView. The members key is registered, but getDependencies never adds member bindings here.
    super("com.velvadex.android.ads.AdView", "members/com.velvadex.android.ads.AdView", false, AdView.class);
  }

  @Override
  public void attach(Linker linker)
  {
    // The context is looked up under the ForActivity-qualified key, so the view receives the
    // activity context rather than an unqualified one. AdView.class is passed as the requester.
    context = (Binding<Context>) linker
            .requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context",
                            AdView.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker
            .requestBinding("com.velvadex.android.premium.PremiumManager",
                            AdView.class, getClass().getClassLoader());
    publisherAdController = (Binding<PublisherAdController>) linker
            .requestBinding("com.velvadex.android.ads.PublisherAdController",
                            AdView.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker
            .requestBinding("com.velvadex.android.analytics.AnalyticsManager",
                            AdView.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker
            .requestBinding("com.velvadex.android.event.EventBus", AdView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(context);
    getBindings.add(premiumManager);
    getBindings.add(publisherAdController);
    getBindings.add(analyticsManager);
    getBindings.add(eventBus);
  }

  @Override
  public AdView get()
  {
    // Argument order must match the AdView constructor parameters: context, premium manager, ad
    // controller, analytics, then event bus.
    AdView result = new AdView(context.get(), premiumManager.get(), publisherAdController.get(),
                               analyticsManager.get(), eventBus.get());
    return result;
  }
}
