/*
 * Supplies a ShowPdfWithoutWebViewFragment with the dependencies it inherits from the bus and base
 * fragment classes. Five providers are stored at construction, and injectMembers passes each one
 * to the matching static inject method of the superclass injectors, setting nothing on the
 * fragment directly.
 */
package com.ixrania.mobile.android.ui.sections.pdf;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowPdfWithoutWebViewFragment_MembersInjector
    implements MembersInjector<ShowPdfWithoutWebViewFragment> {
  /**
   * There is one final provider per inherited dependency, kept as a provider so every injection
   * asks for a value anew rather than reusing one fixed at construction.
   */
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public ShowPdfWithoutWebViewFragment_MembersInjector(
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
   * Plain factory over the constructor, taking the same five providers in the same order; it does
   * not check them, so a null provider only fails when injectMembers calls into it.
   */
  public static MembersInjector<ShowPdfWithoutWebViewFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new ShowPdfWithoutWebViewFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        intentsHelperProvider,
        sessionServiceProvider);
  }

  @Override
  public void injectMembers(ShowPdfWithoutWebViewFragment instance) {
    // Rejecting null here keeps the failure at the injection call rather than inside a superclass
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order follows the class hierarchy: the bus fragment's field first, then the four base
    // fragment fields.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
  }
}
