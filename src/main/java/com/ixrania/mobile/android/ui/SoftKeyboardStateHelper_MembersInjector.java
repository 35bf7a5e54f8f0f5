/*
 * Sets the bus field of a SoftKeyboardStateHelper from a Dagger provider, either through
 * injectMembers or through the static injectBus.
 */
package com.ixrania.mobile.android.ui;

import com.ixrania.core.ZeenBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoftKeyboardStateHelper_MembersInjector implements MembersInjector<SoftKeyboardStateHelper> {
  private final Provider<ZeenBus> busProvider;

  public SoftKeyboardStateHelper_MembersInjector(Provider<ZeenBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<SoftKeyboardStateHelper> create(
      Provider<ZeenBus> busProvider) {
    return new SoftKeyboardStateHelper_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(SoftKeyboardStateHelper instance) {
    // A null instance fails with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
  }

  public static void injectBus(
      SoftKeyboardStateHelper instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
