/*
 * Provides ImagesCache through its no-argument constructor, marked @Singleton so the component can
 * share one instance and @NonNull, which its factory enforces.
 */
package com.ixrania.core.di.module;

import android.support.annotation.NonNull;

import com.ixrania.core.services.ImagesCache;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ImageCacheModule {

    @Provides
    @Singleton
    @NonNull
    ImagesCache provideImagesCache() {
        return new ImagesCache();
    }
}
