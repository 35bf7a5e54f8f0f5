/*
 * Sets the bus field of a BusFragment from a Dagger provider. The instance method checks for null
 * first; the static helper has no such check and is what subclass injectors call before filling
 * their own fields.
 */
package com.ixrania.mobile.android.ui.base;

import com.ixrania.core.ZeenBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusFragment_MembersInjector implements MembersInjector<BusFragment> {
  private final Provider<ZeenBus> busProvider;

  public BusFragment_MembersInjector(Provider<ZeenBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BusFragment> create(Provider<ZeenBus> busProvider) {
    return new BusFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BusFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether two fragments share one bus depends only
    // on how the provider is scoped.
    instance.bus = busProvider.get();
  }

  /**
   * The reply-comment and settings fragment injectors call this after doing their own null check.
   */
  public static void injectBus(BusFragment instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
