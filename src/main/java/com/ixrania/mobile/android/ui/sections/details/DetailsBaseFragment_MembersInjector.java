/*
 * Dagger members injector for DetailsBaseFragment. It holds one provider per injected dependency
 * and, in injectMembers, hands them to the static helpers of the bus and base fragment injectors.
 * The abstract fragment's inherited fields are therefore filled exactly as for those classes. It
 * fills no fields of its own, because DetailsBaseFragment declares only the two views, which are
 * bound separately.
 */
package com.ixrania.mobile.android.ui.sections.details;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsBaseFragment_MembersInjector
    implements MembersInjector<DetailsBaseFragment> {
  /**
   * Providers are stored unresolved; values are fetched only when injectMembers passes them to the
   * helpers.
   */
  private final Provider<ZeenBus> busProvider;
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<IntentsHelper> intentsHelperProvider;
  private final Provider<SessionService> sessionServiceProvider;

  public DetailsBaseFragment_MembersInjector(
      Provider<ZeenBus> busProvider,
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
   * Static factory equivalent to the constructor. Each Provider type parameter differs, so passing
   * arguments in the wrong order fails to compile.
   */
  public static MembersInjector<DetailsBaseFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new DetailsBaseFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        intentsHelperProvider,
        sessionServiceProvider);
  }

  @Override
  public void injectMembers(DetailsBaseFragment instance) {
    // A null instance fails fast with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Makes one helper call per inherited field: the bus first, then the four base fragment
    // services.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
  }
}
