/*
 * Fills SessionService's package-visible userDao and preferences fields from providers.
 * injectMembers sets both at once, and the static helpers set one each. Every call asks its
 * provider again, so whether instances are shared depends on the provider's scope.
 */
package com.ixrania.core.services;

import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.dao.UserDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionService_MembersInjector implements MembersInjector<SessionService> {
  private final Provider<UserDao> userDaoProvider;
  private final Provider<PreferenceHelper> preferencesProvider;

  public SessionService_MembersInjector(
      Provider<UserDao> userDaoProvider, Provider<PreferenceHelper> preferencesProvider) {
    this.userDaoProvider = userDaoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SessionService> create(
      Provider<UserDao> userDaoProvider, Provider<PreferenceHelper> preferencesProvider) {
    return new SessionService_MembersInjector(userDaoProvider, preferencesProvider);
  }

  /**
   * A null instance is rejected with NullPointerException. This must run before SessionService
   * uses either field, because its getters dereference both without null checks.
   */
  @Override
  public void injectMembers(SessionService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userDao = userDaoProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static void injectUserDao(SessionService instance, Provider<UserDao> userDaoProvider) {
    instance.userDao = userDaoProvider.get();
  }

  public static void injectPreferences(
      SessionService instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
