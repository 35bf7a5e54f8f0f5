/*
 * Adapts DaoModule.provideIssuePostDao to Dagger's Factory. Because that binding is unscoped, each
 * get() returns a new IssuePostDaoImpl typed as IssuePostDao.
 */
package com.ixrania.core.di.module;

import com.ixrania.dao.IssuePostDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoModule_ProvideIssuePostDaoFactory implements Factory<IssuePostDao> {
  private final DaoModule module;

  public DaoModule_ProvideIssuePostDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public IssuePostDao get() {
    // Fails with NullPointerException and this message if the module ever returns null.
    return Preconditions.checkNotNull(
        module.provideIssuePostDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IssuePostDao> create(DaoModule module) {
    return new DaoModule_ProvideIssuePostDaoFactory(module);
  }

  public static IssuePostDao proxyProvideIssuePostDao(DaoModule instance) {
    return instance.provideIssuePostDao();
  }
}
