/*
 * Dagger Factory over ServiceModule.provideApi: it holds the module, and each get() returns a new
 * Api from it after a null check.
 */
package com.ixrania.core.di.module;

import com.ixrania.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideApiFactory implements Factory<Api> {
  private final ServiceModule module;

  public ServiceModule_ProvideApiFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Api get() {
    // A null result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(ServiceModule module) {
    return new ServiceModule_ProvideApiFactory(module);
  }

  public static Api proxyProvideApi(ServiceModule instance) {
    return instance.provideApi();
  }
}
