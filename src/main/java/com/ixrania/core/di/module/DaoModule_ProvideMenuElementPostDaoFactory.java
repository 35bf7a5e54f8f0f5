/*
 * Turns requests for MenuElementPostDao into calls on the DaoModule the factory was built with;
 * each call returns a new MenuElementPostDaoImpl.
 */
package com.ixrania.core.di.module;

import com.ixrania.dao.MenuElementPostDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoModule_ProvideMenuElementPostDaoFactory implements Factory<MenuElementPostDao> {
  private final DaoModule module;

  public DaoModule_ProvideMenuElementPostDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public MenuElementPostDao get() {
    return Preconditions.checkNotNull(
        module.provideMenuElementPostDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MenuElementPostDao> create(DaoModule module) {
    return new DaoModule_ProvideMenuElementPostDaoFactory(module);
  }

  /**
   * Calls the module directly, without the factory or its null check, so it needs only a DaoModule
   * instance.
   */
  public static MenuElementPostDao proxyProvideMenuElementPostDao(DaoModule instance) {
    return instance.provideMenuElementPostDao();
  }
}
