/*
 * Adapts ServiceModule.provideHtmlHelper to Dagger's Factory interface: create or the constructor
 * binds one module, and each get call asks that module again.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.common.HtmlHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideHtmlHelperFactory implements Factory<HtmlHelper> {
  private final ServiceModule module;

  public ServiceModule_ProvideHtmlHelperFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public HtmlHelper get() {
    // Nothing is cached here; each call returns whatever the module returns, and null throws.
    return Preconditions.checkNotNull(
        module.provideHtmlHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HtmlHelper> create(ServiceModule module) {
    return new ServiceModule_ProvideHtmlHelperFactory(module);
  }

  /** Proxies {@link ServiceModule#provideHtmlHelper()}. */
  public static HtmlHelper proxyProvideHtmlHelper(ServiceModule instance) {
    return instance.provideHtmlHelper();
  }
}
