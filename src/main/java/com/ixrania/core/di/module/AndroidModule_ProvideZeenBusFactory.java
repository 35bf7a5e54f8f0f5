/*
 * Wraps AndroidModule.provideZeenBus in a Dagger Factory that holds that module; each get() calls
 * it and so produces a new ZeenBus.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.ZeenBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideZeenBusFactory implements Factory<ZeenBus> {
  private final AndroidModule module;

  public AndroidModule_ProvideZeenBusFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public ZeenBus get() {
    // A null from the module becomes a NullPointerException carrying this message, so no injection
    // site receives null.
    return Preconditions.checkNotNull(
        module.provideZeenBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZeenBus> create(AndroidModule module) {
    return new AndroidModule_ProvideZeenBusFactory(module);
  }

  public static ZeenBus proxyProvideZeenBus(AndroidModule instance) {
    return instance.provideZeenBus();
  }
}
