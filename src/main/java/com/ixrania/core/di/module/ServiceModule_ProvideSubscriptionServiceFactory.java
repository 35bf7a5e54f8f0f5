/*
 * Dagger factory for SubscriptionService: it holds one ServiceModule and turns each get into a
 * call to provideSubscriptionService.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.subscription.SubscriptionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideSubscriptionServiceFactory
        implements Factory<SubscriptionService> {
  private final ServiceModule module;

  public ServiceModule_ProvideSubscriptionServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionService get() {
    // A null result throws with the message below, which names the non-@Nullable contract.
    return Preconditions.checkNotNull(
        module.provideSubscriptionService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubscriptionService> create(ServiceModule module) {
    return new ServiceModule_ProvideSubscriptionServiceFactory(module);
  }

  /** Proxies {@link ServiceModule#provideSubscriptionService()}. */
  public static SubscriptionService proxyProvideSubscriptionService(ServiceModule instance) {
    // Bypasses the factory instance and the null check; the caller must pass a non-null module.
    return instance.provideSubscriptionService();
  }
}
