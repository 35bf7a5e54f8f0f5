/*
 * Wraps AndroidModule.provideAdCache as a Dagger Factory so the component can obtain an AdCache on
 * demand; it holds the module it was built with and caches nothing itself.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.AdCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideAdCacheFactory implements Factory<AdCache> {
  private final AndroidModule module;

  public AndroidModule_ProvideAdCacheFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public AdCache get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideAdCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdCache> create(AndroidModule module) {
    return new AndroidModule_ProvideAdCacheFactory(module);
  }

  public static AdCache proxyProvideAdCache(AndroidModule instance) {
    return instance.provideAdCache();
  }
}
