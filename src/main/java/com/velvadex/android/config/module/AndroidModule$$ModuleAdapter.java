/*
 * Describes AndroidModule to Dagger's runtime. The constructor passes the module class, its empty
 * injects, static-injection and includes lists, and its flags. getBindings registers one binding
 * per provider method, keyed by the bound type's name, with the qualifier prepended when one
 * applies. Each nested binding keeps the module instance it was given and, when Dagger asks for a
 * value, calls the matching module method.
 */
package com.velvadex.android.config.module;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link AndroidModule}.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AndroidModule$$ModuleAdapter() {
    // The three flags are, in order, overrides false, complete true and library true; the last
    // matches the library = true on AndroidModule's @Module annotation.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    // This key must equal the one Dagger builds for an injection point: the qualifier annotation
    // as a string, a slash, then the type name. A Context injected without @ForApplication has a
    // different key and will not resolve to this binding.
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    // Unqualified bindings use the bare class name as the key, so any injected field or parameter
    // of that exact type resolves here.
    map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.os.PowerManager", new ProvidePowerManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.hardware.SensorManager", new ProvideSensorManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
  }

  /**
   * Hands Dagger the application Context from the module; the bindings below follow the same
   * shape, changing only the key, the type and the module method.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // The true marks the binding as a singleton, matching @Singleton on
      // provideApplicationContext, so Dagger calls the module once and reuses the value; the class
      // and method names identify the provider in Dagger's messages.
      super("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", true, "com.velvadex.android.config.module.AndroidModule", "provideApplicationContext");
      this.module = module;
      // Marking the binding as library keeps Dagger's unused-binding check from flagging it when
      // nothing in the graph injects this type.
      setLibrary(true);
    }

    @Override public Context get() {
      // No check is made here; whatever the module method returns is handed straight to the
      // injection site.
      return module.provideApplicationContext();
    }
  }

  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> {
    private final AndroidModule module;

    public ProvideResourcesProvidesAdapter(AndroidModule module) {
      super("android.content.res.Resources", true, "com.velvadex.android.config.module.AndroidModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      return module.provideResources();
    }
  }

  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager> {
    private final AndroidModule module;

    public ProvideLocationManagerProvidesAdapter(AndroidModule module) {
      super("android.location.LocationManager", true, "com.velvadex.android.config.module.AndroidModule", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public LocationManager get() {
      return module.provideLocationManager();
    }
  }

  public static final class ProvidePowerManagerProvidesAdapter extends ProvidesBinding<PowerManager> {
    private final AndroidModule module;

    public ProvidePowerManagerProvidesAdapter(AndroidModule module) {
      super("android.os.PowerManager", true, "com.velvadex.android.config.module.AndroidModule", "providePowerManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public PowerManager get() {
      return module.providePowerManager();
    }
  }

  public static final class ProvideSensorManagerProvidesAdapter extends ProvidesBinding<SensorManager> {
    private final AndroidModule module;

    public ProvideSensorManagerProvidesAdapter(AndroidModule module) {
      super("android.hardware.SensorManager", true, "com.velvadex.android.config.module.AndroidModule", "provideSensorManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public SensorManager get() {
      return module.provideSensorManager();
    }
  }

  public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> {
    private final AndroidModule module;

    public ProvideNotificationManagerProvidesAdapter(AndroidModule module) {
      super("android.app.NotificationManager", true, "com.velvadex.android.config.module.AndroidModule", "provideNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public NotificationManager get() {
      return module.provideNotificationManager();
    }
  }

  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager> {
    private final AndroidModule module;

    public ProvideInputMethodManagerProvidesAdapter(AndroidModule module) {
      super("android.view.inputmethod.InputMethodManager", true, "com.velvadex.android.config.module.AndroidModule", "provideInputMethodManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public InputMethodManager get() {
      return module.provideInputMethodManager();
    }
  }

}
