/*
 * Dagger factory that supplies a PostsService by sending get to the ServiceModule captured at
 * construction, and rejects a null result.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.post.PostsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidePostsServiceFactory
        implements Factory<PostsService> {
  private final ServiceModule module;

  public ServiceModule_ProvidePostsServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public PostsService get() {
    return Preconditions.checkNotNull(
        module.providePostsService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostsService> create(ServiceModule module) {
    return new ServiceModule_ProvidePostsServiceFactory(module);
  }

  /** Proxies {@link ServiceModule#providePostsService()}. */
  public static PostsService proxyProvidePostsService(ServiceModule instance) {
    // Static form for code that already holds the module; unlike get, it skips the null check and
    // returns the module's value as is.
    return instance.providePostsService();
  }
}
