/*
 * Fills a DKMyAccountFragment's injectable fields from six javax.inject providers, which are
 * passed to the constructor or to create and kept for the injector's lifetime. injectMembers first
 * hands the bus, preferences, analytics, intents and session providers to the BusFragment and
 * BaseFragment member injectors for the inherited fields. It then sets the fragment's own session
 * and connection fields by calling get on those providers. Because get is called on every
 * injectMembers call, each injection asks the providers for values again. The static
 * injectSessionService and injectConnectionManager methods set just one of those two fields on an
 * instance.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKMyAccountFragment_MembersInjector implements MembersInjector<DKMyAccountFragment> {
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public DKMyAccountFragment_MembersInjector(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  /**
   * create only forwards to the constructor; returning the MembersInjector interface keeps callers
   * independent of this concrete class.
   */
  public static MembersInjector<DKMyAccountFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new DKMyAccountFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        intentsHelperProvider,
        sessionServiceProvider,
        connectionManagerProvider);
  }

  @Override
  public void injectMembers(DKMyAccountFragment instance) {
    // Rejecting null up front gives a clear message, instead of failing partway through after some
    // fields were already assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared in the superclasses are filled through their own injectors, each of which
    // reads its provider.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    instance.sessionService = sessionServiceProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
  }

  /**
   * Sets only the session field with one get call and leaves the other fields untouched; there is
   * no null check, so the instance must not be null.
   */
  public static void injectSessionService(DKMyAccountFragment instance,
      Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectConnectionManager(DKMyAccountFragment instance,
      Provider<ConnectionManager> connectionManagerProvider) {
    instance.connectionManager = connectionManagerProvider.get();
  }
}
