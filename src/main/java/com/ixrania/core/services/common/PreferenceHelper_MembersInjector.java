/*
 * Dagger members injector that fills PreferenceHelper's package-private encryptor and bus fields
 * from providers. injectMembers rejects a null instance, then sets encryptor before bus;
 * injectEncryptor and injectBus each set one field from a provider passed in, and create just
 * calls the constructor.
 */
package com.ixrania.core.services.common;

import com.ixrania.core.ZeenBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceHelper_MembersInjector implements MembersInjector<PreferenceHelper> {
  private final Provider<Encryptor> encryptorProvider;

  private final Provider<ZeenBus> busProvider;

  public PreferenceHelper_MembersInjector(
      Provider<Encryptor> encryptorProvider, Provider<ZeenBus> busProvider) {
    this.encryptorProvider = encryptorProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PreferenceHelper> create(
      Provider<Encryptor> encryptorProvider, Provider<ZeenBus> busProvider) {
    return new PreferenceHelper_MembersInjector(encryptorProvider, busProvider);
  }

  @Override
  public void injectMembers(PreferenceHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new get() from its provider, so whether instances share one encryptor or
    // bus depends on the provider's scope.
    instance.encryptor = encryptorProvider.get();
    instance.bus = busProvider.get();
  }

  public static void injectEncryptor(
      PreferenceHelper instance, Provider<Encryptor> encryptorProvider) {
    instance.encryptor = encryptorProvider.get();
  }

  public static void injectBus(PreferenceHelper instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
