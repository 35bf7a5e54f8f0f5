/*
 * Connects AndroidModule.provideRemoteHostReachabilityChecker to Dagger's Factory contract.
 * create() or the constructor fixes the module, and get() asks it for a checker and null-checks
 * the result. The static proxy calls the module without that check.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideRemoteHostReachabilityCheckerFactory implements Factory<RemoteHostReachabilityChecker> {
  private final AndroidModule module;

  public AndroidModule_ProvideRemoteHostReachabilityCheckerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public RemoteHostReachabilityChecker get() {
    // A new checker is built on every call, since neither this factory nor the module keeps one.
    return Preconditions.checkNotNull(
        module.provideRemoteHostReachabilityChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteHostReachabilityChecker> create(AndroidModule module) {
    return new AndroidModule_ProvideRemoteHostReachabilityCheckerFactory(module);
  }

  public static RemoteHostReachabilityChecker proxyProvideRemoteHostReachabilityChecker(
      AndroidModule instance) {
    return instance.provideRemoteHostReachabilityChecker();
  }
}
