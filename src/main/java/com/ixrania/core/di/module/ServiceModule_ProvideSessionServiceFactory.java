/*
 * Bridges ServiceModule.provideSessionService into a Dagger Factory, so a SessionService can be
 * requested lazily through get rather than by calling the module directly.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideSessionServiceFactory
        implements Factory<SessionService> {
  private final ServiceModule module;

  public ServiceModule_ProvideSessionServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SessionService get() {
    // The module method runs on every get, so the module alone decides whether callers get a new
    // or a shared instance; null is refused.
    return Preconditions.checkNotNull(
        module.provideSessionService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionService> create(ServiceModule module) {
    return new ServiceModule_ProvideSessionServiceFactory(module);
  }

  /** Proxies {@link ServiceModule#provideSessionService()}. */
  public static SessionService proxyProvideSessionService(ServiceModule instance) {
    return instance.provideSessionService();
  }
}
