/*
 * Sets IntentsHelper's bus field from a ZeenBus provider, either through injectMembers or through
 * the static injectBus helper.
 */
package com.ixrania.core.services.common;

import com.ixrania.core.ZeenBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntentsHelper_MembersInjector implements MembersInjector<IntentsHelper> {
  private final Provider<ZeenBus> busProvider;

  public IntentsHelper_MembersInjector(Provider<ZeenBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<IntentsHelper> create(Provider<ZeenBus> busProvider) {
    return new IntentsHelper_MembersInjector(busProvider);
  }

  /**
   * A null instance throws NullPointerException before the provider is touched. injectBus has no
   * such check and fails on the field write only after calling the provider.
   */
  @Override
  public void injectMembers(IntentsHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
  }

  public static void injectBus(IntentsHelper instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
