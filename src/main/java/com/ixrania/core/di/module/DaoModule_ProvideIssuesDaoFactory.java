/*
 * Holds a DaoModule and turns each get() into a call to provideIssuesDao, so every request yields
 * a separate IssuesDaoImpl.
 */
package com.ixrania.core.di.module;

import com.ixrania.dao.IssuesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoModule_ProvideIssuesDaoFactory implements Factory<IssuesDao> {
  private final DaoModule module;

  public DaoModule_ProvideIssuesDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public IssuesDao get() {
    return Preconditions.checkNotNull(
        module.provideIssuesDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IssuesDao> create(DaoModule module) {
    return new DaoModule_ProvideIssuesDaoFactory(module);
  }

  /**
   * Makes the same module call as get() but without the null check, so it needs only a DaoModule
   * instance.
   */
  public static IssuesDao proxyProvideIssuesDao(DaoModule instance) {
    return instance.provideIssuesDao();
  }
}
