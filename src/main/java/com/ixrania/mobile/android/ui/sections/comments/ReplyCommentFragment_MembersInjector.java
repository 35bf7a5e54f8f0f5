/*
 * Injects a ReplyCommentFragment through the helpers of its ancestors. The bus comes first,
 * through BusFragment's helper, followed by the four BaseFragment fields through
 * BaseFragment_MembersInjector. The fragment adds no injected fields of its own, so these five
 * providers are all it needs. Each injection queries every provider once.
 */
package com.ixrania.mobile.android.ui.sections.comments;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyCommentFragment_MembersInjector
    implements MembersInjector<ReplyCommentFragment> {
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * The parameter order puts the bus first and then the BaseFragment services. create passes its
   * arguments to this constructor in the same order.
   */
  public ReplyCommentFragment_MembersInjector(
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
   * Thin factory over the constructor; any change to the parameter list must be made in both
   * places.
   */
  public static MembersInjector<ReplyCommentFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new ReplyCommentFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        intentsHelperProvider,
        sessionServiceProvider);
  }

  @Override
  public void injectMembers(ReplyCommentFragment instance) {
    // The static helpers below skip null checks, so this is the only guard.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The bus is written before the BaseFragment fields. Each helper writes a separate field, so
    // the order affects only which provider is called first.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
  }
}
