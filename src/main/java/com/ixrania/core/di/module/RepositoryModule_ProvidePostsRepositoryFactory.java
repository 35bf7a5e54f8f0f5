/*
 * Bridges RepositoryModule.providePostsRepository to Dagger's Factory type: it keeps the module,
 * and get() builds a PostsRepository through it and refuses null.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.post.PostsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvidePostsRepositoryFactory implements Factory<PostsRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvidePostsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PostsRepository get() {
    return Preconditions.checkNotNull(
        module.providePostsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostsRepository> create(RepositoryModule module) {
    return new RepositoryModule_ProvidePostsRepositoryFactory(module);
  }

  /**
   * Static shortcut that calls the module directly and returns whatever it gives, null included,
   * since it skips checkNotNull.
   */
  public static PostsRepository proxyProvidePostsRepository(RepositoryModule instance) {
    return instance.providePostsRepository();
  }
}
