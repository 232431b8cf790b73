/*
 * Tells the Dagger 1 runtime which bindings ActivityModule offers and which classes it may inject.
 * getBindings registers four ProvidesBinding subclasses under string keys. Each adapter holds the
 * module instance and, when the graph asks for its key, forwards get() to the matching module
 * method. Keys for @ForActivity bindings put the qualifier's annotation text before the type name,
 * so they stay apart from unqualified Context or ImageCache bindings.
 */
package com.velvadex.android.config.module;

import android.content.Context;

import com.velvadex.android.activity.record.MultiProgressController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseActivity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link ActivityModule}.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * The members/ prefix marks members-injection keys, letting a graph built with this module
   * inject the fields of these two activity classes; the list matches the injects list on
   * ActivityModule.
   */
  private static final String[] INJECTS = { "members/com.velvadex.android.activity.core.HostActivity", "members/com.velvadex.android.activity.VideoPlayerActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivityModule$$ModuleAdapter() {
    // The ModuleAdapter arguments after INCLUDES say the module overrides nothing, is complete
    // (every dependency must resolve) and is a library (unused bindings are not reported).
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key here must equal the key its adapter passes to super, because the linker finds
   * bindings by these strings; a mismatch would leave that dependency unresolved.
   */
  @Override public void getBindings(BindingsGroup map, ActivityModule module) {
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.config.BaseActivity", new ProvidesBaseActivityProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.activity.record.MultiProgressController", new ProvidesMultiProgressControllerProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", new ProvidesImageCacheProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Context>} which implements
   * {@link com.velvadex.android.config.module.ActivityModule#provideActivityContext()}.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
    private final ActivityModule module;

    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      // The true flag marks the binding as a singleton, matching @Singleton on the module method,
      // so the graph calls get() once and reuses the result.
      super("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", true, "com.velvadex.android.config.module.ActivityModule", "provideActivityContext");
      this.module = module;
      // Library status keeps this binding from being reported as unused when no injected class
      // asks for it.
      setLibrary(true);
    }

    @Override public Context get() {
      // Returns the activity given to the module's constructor, seen as a Context.
      return module.provideActivityContext();
    }
  }

  /**
   * A {@code Binding<BaseActivity>} which implements
   * {@link com.velvadex.android.config.module.ActivityModule#providesBaseActivity()}.
   */
  public static final class ProvidesBaseActivityProvidesAdapter extends ProvidesBinding<BaseActivity> {
    private final ActivityModule module;

    public ProvidesBaseActivityProvidesAdapter(ActivityModule module) {
      super("com.velvadex.android.config.BaseActivity", true, "com.velvadex.android.config.module.ActivityModule", "providesBaseActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public BaseActivity get() {
      // The same activity object as the ForActivity Context binding above.
      return module.providesBaseActivity();
    }
  }

  /**
   * A {@code Binding<MultiProgressController>} which implements
   * {@link com.velvadex.android.config.module.ActivityModule#providesMultiProgressController()}.
   */
  public static final class ProvidesMultiProgressControllerProvidesAdapter extends ProvidesBinding<MultiProgressController> {
    private final ActivityModule module;

    public ProvidesMultiProgressControllerProvidesAdapter(ActivityModule module) {
      super("com.velvadex.android.activity.record.MultiProgressController", true, "com.velvadex.android.config.module.ActivityModule", "providesMultiProgressController");
      this.module = module;
      setLibrary(true);
    }

    @Override public MultiProgressController get() {
      // Each call to the module method builds a new controller; the singleton flag given to super
      // keeps it to one per graph.
      return module.providesMultiProgressController();
    }
  }

  /**
   * A {@code Binding<ImageCache>} which implements
   * {@link com.velvadex.android.config.module.ActivityModule#providesImageCache()}.
   */
  public static final class ProvidesImageCacheProvidesAdapter extends ProvidesBinding<ImageCache> {
    private final ActivityModule module;

    public ProvidesImageCacheProvidesAdapter(ActivityModule module) {
      super("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", true, "com.velvadex.android.config.module.ActivityModule", "providesImageCache");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageCache get() {
      // Like the controller, a new cache per call, held once per graph by the singleton flag.
      return module.providesImageCache();
    }
  }
}
