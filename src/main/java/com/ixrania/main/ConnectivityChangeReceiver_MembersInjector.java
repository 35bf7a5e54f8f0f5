/*
 * Fills the two package-private fields of ConnectivityChangeReceiver from javax.inject Providers.
 * create wraps the two providers. injectMembers rejects null, then asks each provider for a value
 * in turn, connectionManager first, so each call gets whatever the providers hand out at that
 * moment. The static inject methods each set one field from a given provider, for callers that
 * need only that field.
 */
package com.ixrania.main;

import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectivityChangeReceiver_MembersInjector
    implements MembersInjector<ConnectivityChangeReceiver> {
  private final Provider<ConnectionManager> connectionManagerProvider;
  private final Provider<RemoteHostReachabilityChecker> reachabilityCheckerProvider;

  public ConnectivityChangeReceiver_MembersInjector(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityCheckerProvider) {
    this.connectionManagerProvider = connectionManagerProvider;
    this.reachabilityCheckerProvider = reachabilityCheckerProvider;
  }

  public static MembersInjector<ConnectivityChangeReceiver> create(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityCheckerProvider) {
    return new ConnectivityChangeReceiver_MembersInjector(
        connectionManagerProvider, reachabilityCheckerProvider);
  }

  @Override
  public void injectMembers(ConnectivityChangeReceiver instance) {
    if (instance == null) {
      // Failing here gives a message that names the cause, rather than a bare NullPointerException
      // at the first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.connectionManager = connectionManagerProvider.get();
    instance.reachabilityChecker = reachabilityCheckerProvider.get();
  }

  public static void injectConnectionManager(
      ConnectivityChangeReceiver instance, Provider<ConnectionManager> connectionManagerProvider) {
    instance.connectionManager = connectionManagerProvider.get();
  }

  public static void injectReachabilityChecker(
      ConnectivityChangeReceiver instance,
      Provider<RemoteHostReachabilityChecker> reachabilityCheckerProvider) {
    instance.reachabilityChecker = reachabilityCheckerProvider.get();
  }
}
