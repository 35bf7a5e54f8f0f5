/*
 * Lets Dagger obtain the ConnectionManager binding from AndroidModule, which yields a
 * ConnectionManagerAndroid; the factory stores the module and delegates each request to it.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.network.communication.ConnectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideConnectionManagerFactory implements Factory<ConnectionManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideConnectionManagerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public ConnectionManager get() {
    return Preconditions.checkNotNull(
        module.provideConnectionManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionManager> create(AndroidModule module) {
    return new AndroidModule_ProvideConnectionManagerFactory(module);
  }

  /**
   * Calls the module method directly and skips the null check that get() applies, so a null return
   * goes straight back to the caller.
   */
  public static ConnectionManager proxyProvideConnectionManager(AndroidModule instance) {
    return instance.provideConnectionManager();
  }
}
