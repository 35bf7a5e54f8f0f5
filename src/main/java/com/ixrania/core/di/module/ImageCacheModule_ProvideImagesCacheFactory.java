/*
 * Turns ImageCacheModule.provideImagesCache into a Dagger Factory. The module is stored once and
 * each get() asks it for a new ImagesCache, which leaves any sharing to the component's @Singleton
 * scope.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.ImagesCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageCacheModule_ProvideImagesCacheFactory implements Factory<ImagesCache> {
  private final ImageCacheModule module;

  public ImageCacheModule_ProvideImagesCacheFactory(ImageCacheModule module) {
    this.module = module;
  }

  @Override
  public ImagesCache get() {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideImagesCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagesCache> create(ImageCacheModule module) {
    return new ImageCacheModule_ProvideImagesCacheFactory(module);
  }

  public static ImagesCache proxyProvideImagesCache(ImageCacheModule instance) {
    return instance.provideImagesCache();
  }
}
