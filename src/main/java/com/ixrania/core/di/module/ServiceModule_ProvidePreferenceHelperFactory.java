/*
 * Supplies PreferenceHelper instances to the Dagger graph; get forwards to
 * ServiceModule.providePreferenceHelper and throws NullPointerException when that returns null.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.common.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidePreferenceHelperFactory
        implements Factory<PreferenceHelper> {
  /**
   * The one module all calls go to; it is fixed at construction and never replaced.
   */
  private final ServiceModule module;

  public ServiceModule_ProvidePreferenceHelperFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public PreferenceHelper get() {
    return Preconditions.checkNotNull(
        module.providePreferenceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as calling the constructor, typed as the Factory interface.
   */
  public static Factory<PreferenceHelper> create(ServiceModule module) {
    return new ServiceModule_ProvidePreferenceHelperFactory(module);
  }

  /** Proxies {@link ServiceModule#providePreferenceHelper()}. */
  public static PreferenceHelper proxyProvidePreferenceHelper(ServiceModule instance) {
    return instance.providePreferenceHelper();
  }
}
