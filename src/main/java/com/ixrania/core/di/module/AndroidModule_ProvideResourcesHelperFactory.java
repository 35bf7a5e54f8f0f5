/*
 * Gives Dagger a Factory for ResourcesHelper backed by AndroidModule.provideResourcesHelper; it
 * keeps the module and delegates each request to it.
 */
package com.ixrania.core.di.module;

import com.ixrania.helpers.ResourcesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideResourcesHelperFactory implements Factory<ResourcesHelper> {
  private final AndroidModule module;

  public AndroidModule_ProvideResourcesHelperFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public ResourcesHelper get() {
    return Preconditions.checkNotNull(
        module.provideResourcesHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResourcesHelper> create(AndroidModule module) {
    return new AndroidModule_ProvideResourcesHelperFactory(module);
  }

  /**
   * Static route to the module method for callers that hold a module but no factory; unlike get(),
   * it does not check for null.
   */
  public static ResourcesHelper proxyProvideResourcesHelper(AndroidModule instance) {
    return instance.provideResourcesHelper();
  }
}
