/*
 * Exposes ServiceModule.provideArticleCachingQueue as a Dagger Factory. The stored module builds a
 * new ArticleCachingQueue on each get(), and any single shared queue comes from the component's
 * @Singleton scope, not from this class.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.post.ArticleCachingQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideArticleCachingQueueFactory implements Factory<ArticleCachingQueue> {
  private final ServiceModule module;

  public ServiceModule_ProvideArticleCachingQueueFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ArticleCachingQueue get() {
    return Preconditions.checkNotNull(
        module.provideArticleCachingQueue(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleCachingQueue> create(ServiceModule module) {
    return new ServiceModule_ProvideArticleCachingQueueFactory(module);
  }

  /**
   * Calls the module without the null check done in get().
   */
  public static ArticleCachingQueue proxyProvideArticleCachingQueue(ServiceModule instance) {
    return instance.provideArticleCachingQueue();
  }
}
