/*
 * Dagger factory that hands out the Encryptor from AndroidModule, calling provideEncryptor again
 * on each get and failing at once if it returns null.
 */
package com.ixrania.core.di.module;

import com.ixrania.core.services.common.Encryptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideEncryptorFactory implements Factory<Encryptor> {
  private final AndroidModule module;

  public AndroidModule_ProvideEncryptorFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Encryptor get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideEncryptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Encryptor> create(AndroidModule module) {
    return new AndroidModule_ProvideEncryptorFactory(module);
  }

  /**
   * Calls the module directly, with none of the null check that get makes.
   */
  public static Encryptor proxyProvideEncryptor(AndroidModule instance) {
    return instance.provideEncryptor();
  }
}
