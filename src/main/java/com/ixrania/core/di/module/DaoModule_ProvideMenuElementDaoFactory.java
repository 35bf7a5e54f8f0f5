/*
 * Dagger Factory over DaoModule.provideMenuElementDao: the module is captured once, and each get()
 * produces a fresh MenuElementDaoImpl behind the MenuElementDao type.
 */
package com.ixrania.core.di.module;

import com.ixrania.dao.MenuElementDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoModule_ProvideMenuElementDaoFactory implements Factory<MenuElementDao> {
  private final DaoModule module;

  public DaoModule_ProvideMenuElementDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public MenuElementDao get() {
    // checkNotNull returns the value unchanged when it is non-null and throws NullPointerException
    // with this message otherwise.
    return Preconditions.checkNotNull(
        module.provideMenuElementDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MenuElementDao> create(DaoModule module) {
    return new DaoModule_ProvideMenuElementDaoFactory(module);
  }

  public static MenuElementDao proxyProvideMenuElementDao(DaoModule instance) {
    return instance.provideMenuElementDao();
  }
}
