/*
 * Fills TabsContainerFragment's injected fields from five providers that are stored at
 * construction time and read only during injection. injectMembers rejects a null fragment. It then
 * hands the bus to the bus-fragment helper and preferences, analytics, intents and session to the
 * base-fragment helpers. This injector sets no fields of the fragment directly and has no static
 * setters of its own.
 */
package com.ixrania.mobile.android.ui.sections.tabs;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabsContainerFragment_MembersInjector implements MembersInjector<TabsContainerFragment> {
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Stores the references without calling them; each injectMembers call asks the providers for
   * fresh values.
   */
  public TabsContainerFragment_MembersInjector(Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  /**
   * Static factory that does exactly what the constructor does, returning the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<TabsContainerFragment> create(Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new TabsContainerFragment_MembersInjector(busProvider, preferencesProvider, analyticsTrackerProvider, intentsHelperProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(TabsContainerFragment instance) {
    // Checked before any provider is read, so a null fragment fails with this message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The bus field is filled before the four base-fragment fields.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
  }
}
