/*
 * Fills the injected dependencies of PostDetailsIncludingAdFragment from five providers. The
 * constructor, or the static create factory, stores the providers. injectMembers then hands the
 * bus provider to the BusFragment helper and the preferences, analytics tracker, intents helper
 * and session service providers to the BaseFragment helper. The fragment declares no injected
 * fields of its own, so only inherited fields are set.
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

public final class PostDetailsIncludingAdFragment_MembersInjector
    implements MembersInjector<PostDetailsIncludingAdFragment> {
  /**
   * Providers are stored as they are, not resolved here; getting the values is left to the helper
   * calls in injectMembers.
   */
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public PostDetailsIncludingAdFragment_MembersInjector(Provider<ZeenBus> busProvider,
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
   * A static factory that takes the same five providers, in the same order, as the constructor.
   */
  public static MembersInjector<PostDetailsIncludingAdFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new PostDetailsIncludingAdFragment_MembersInjector(busProvider, preferencesProvider,
        analyticsTrackerProvider, intentsHelperProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(PostDetailsIncludingAdFragment instance) {
    // A null fragment fails at once with a message, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is passed whole to the helper for its field: first the bus, then the four
    // BaseFragment fields.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
  }
}
