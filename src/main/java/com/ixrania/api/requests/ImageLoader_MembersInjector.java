/*
 * Assigns an ImagesCache to an ImageLoader's field from a Provider, calling get afresh on each
 * injection. injectMembers rejects a null instance with a NullPointerException, while the static
 * injectImagesCache does the same assignment without that check.
 */
package com.ixrania.api.requests;

import com.ixrania.core.services.ImagesCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageLoader_MembersInjector implements MembersInjector<ImageLoader> {
  private final Provider<ImagesCache> imagesCacheProvider;

  public ImageLoader_MembersInjector(Provider<ImagesCache> imagesCacheProvider) {
    this.imagesCacheProvider = imagesCacheProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<ImageLoader> create(Provider<ImagesCache> imagesCacheProvider) {
    return new ImageLoader_MembersInjector(imagesCacheProvider);
  }

  @Override
  public void injectMembers(ImageLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imagesCache = imagesCacheProvider.get();
  }

  public static void injectImagesCache(ImageLoader instance,
      Provider<ImagesCache> imagesCacheProvider) {
    instance.imagesCache = imagesCacheProvider.get();
  }
}
