/*
 * Supplies PreferenceHelper from DaoModule, where the binding is unscoped, so each get()
 * constructs a new helper. ServiceModule provides the same type as a @Singleton.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.common.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoModule_ProvidePreferenceHelperFactory implements Factory<PreferenceHelper> {
  private final DaoModule module;

  public DaoModule_ProvidePreferenceHelperFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public PreferenceHelper get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providePreferenceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceHelper> create(DaoModule module) {
    return new DaoModule_ProvidePreferenceHelperFactory(module);
  }

  public static PreferenceHelper proxyProvidePreferenceHelper(DaoModule instance) {
    return instance.providePreferenceHelper();
  }
}
