/*
 * Wraps DaoModule.providePostsDao so Dagger can request a PostsDao; each get() builds a new
 * PostsDaoImpl through the stored module.
 */
package com.ixrania.core.di.module;

import com.ixrania.dao.PostsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoModule_ProvidePostsDaoFactory implements Factory<PostsDao> {
  private final DaoModule module;

  public DaoModule_ProvidePostsDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public PostsDao get() {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePostsDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostsDao> create(DaoModule module) {
    return new DaoModule_ProvidePostsDaoFactory(module);
  }

  public static PostsDao proxyProvidePostsDao(DaoModule instance) {
    return instance.providePostsDao();
  }
}
