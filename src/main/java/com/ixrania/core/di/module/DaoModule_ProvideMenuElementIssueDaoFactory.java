/*
 * Serves MenuElementIssueDao to Dagger by calling DaoModule.provideMenuElementIssueDao. The module
 * comes from create() or the constructor and is never replaced, and no instance is cached between
 * calls.
 */
package com.ixrania.core.di.module;

import com.ixrania.dao.MenuElementIssueDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoModule_ProvideMenuElementIssueDaoFactory implements Factory<MenuElementIssueDao> {
  private final DaoModule module;

  public DaoModule_ProvideMenuElementIssueDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public MenuElementIssueDao get() {
    // A null from the module raises NullPointerException here instead of reaching the injected
    // field.
    return Preconditions.checkNotNull(
        module.provideMenuElementIssueDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MenuElementIssueDao> create(DaoModule module) {
    return new DaoModule_ProvideMenuElementIssueDaoFactory(module);
  }

  public static MenuElementIssueDao proxyProvideMenuElementIssueDao(DaoModule instance) {
    return instance.provideMenuElementIssueDao();
  }
}
