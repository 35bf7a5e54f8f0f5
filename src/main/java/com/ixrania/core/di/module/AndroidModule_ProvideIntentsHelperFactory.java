/*
 * Exposes AndroidModule.provideIntentsHelper as a Dagger Factory; the module reference is fixed at
 * construction and each get() asks it for an IntentsHelper.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.common.IntentsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideIntentsHelperFactory implements Factory<IntentsHelper> {
  private final AndroidModule module;

  public AndroidModule_ProvideIntentsHelperFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public IntentsHelper get() {
    // Rejects a null from the module with NullPointerException rather than handing it to an
    // injection site.
    return Preconditions.checkNotNull(
        module.provideIntentsHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntentsHelper> create(AndroidModule module) {
    return new AndroidModule_ProvideIntentsHelperFactory(module);
  }

  public static IntentsHelper proxyProvideIntentsHelper(AndroidModule instance) {
    return instance.provideIntentsHelper();
  }
}
