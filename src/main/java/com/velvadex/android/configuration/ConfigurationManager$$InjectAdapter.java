package com.velvadex.android.configuration;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.uacf.configuration.sdk.UacfConfigurationSdk;

import java.util.Set;

/**
 * A {@code Binding<ConfigurationManager>} which implements
 * {@link javax.inject.Provider}, injects the dependencies of {@code ConfigurationManager}, and can
 * inject the fields of {@code ConfigurationManager}s.
 */
public final class ConfigurationManager$$InjectAdapter extends Binding<ConfigurationManager> {
  private Binding<UacfConfigurationSdk> uacfConfigurationSdk;

  public ConfigurationManager$$InjectAdapter() {
    // The true argument makes ConfigurationManager a singleton in the graph, matching its
    // @Singleton annotation.
    super("com.velvadex.android.configuration.ConfigurationManager", "members/com.velvadex.android.configuration.ConfigurationManager", true, ConfigurationManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Resolved by key string. The graph must bind UacfConfigurationSdk, or linking fails here.
    uacfConfigurationSdk = (Binding<UacfConfigurationSdk>) linker.requestBinding("io.uacf.configuration.sdk.UacfConfigurationSdk", ConfigurationManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency because it is set on a field, not passed to a
    // constructor.
    injectMembersBindings.add(uacfConfigurationSdk);
  }

  @Override
  public ConfigurationManager get() {
    // The field stays null until injectMembers runs, so construction and injection must stay in
    // this order.
    ConfigurationManager result = new ConfigurationManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfigurationManager object) {
    object.uacfConfigurationSdk = uacfConfigurationSdk.get();
  }
}
