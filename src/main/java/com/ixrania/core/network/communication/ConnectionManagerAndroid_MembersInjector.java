/*
 * Dagger members injector that fills the package-private reachabilityChecker field of a
 * ConnectionManagerAndroid from its provider, which it can do because it sits in the same package.
 */
package com.ixrania.core.network.communication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionManagerAndroid_MembersInjector
    implements MembersInjector<ConnectionManagerAndroid> {
  private final Provider<RemoteHostReachabilityChecker> reachabilityCheckerProvider;

  public ConnectionManagerAndroid_MembersInjector(
      Provider<RemoteHostReachabilityChecker> reachabilityCheckerProvider) {
    this.reachabilityCheckerProvider = reachabilityCheckerProvider;
  }

  public static MembersInjector<ConnectionManagerAndroid> create(
      Provider<RemoteHostReachabilityChecker> reachabilityCheckerProvider) {
    return new ConnectionManagerAndroid_MembersInjector(reachabilityCheckerProvider);
  }

  @Override
  public void injectMembers(ConnectionManagerAndroid instance) {
    // A null instance fails here with a clear message before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so whether instances share one checker
    // depends on how that provider is scoped.
    instance.reachabilityChecker = reachabilityCheckerProvider.get();
  }

  /**
   * Static form for callers that already hold the instance; unlike injectMembers it makes no null
   * check.
   */
  public static void injectReachabilityChecker(
      ConnectionManagerAndroid instance,
      Provider<RemoteHostReachabilityChecker> reachabilityCheckerProvider) {
    instance.reachabilityChecker = reachabilityCheckerProvider.get();
  }
}
