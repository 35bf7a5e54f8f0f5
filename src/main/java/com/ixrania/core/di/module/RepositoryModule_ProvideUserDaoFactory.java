/*
 * Dagger factory that hands out the UserDao from RepositoryModule, calling provideUserDao again on
 * each get and failing at once on null.
 */
package com.ixrania.core.di.module;

import com.ixrania.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideUserDaoFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public UserDao get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideUserDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDao> create(RepositoryModule module) {
    return new RepositoryModule_ProvideUserDaoFactory(module);
  }

  /**
   * Calls the module directly, with none of the null check that get makes.
   */
  public static UserDao proxyProvideUserDao(RepositoryModule instance) {
    return instance.provideUserDao();
  }
}
