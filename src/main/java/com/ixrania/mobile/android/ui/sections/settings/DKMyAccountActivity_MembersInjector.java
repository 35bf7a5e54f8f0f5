/*
 * Fills the injected fields of a DKMyAccountActivity from four Dagger providers. Each field is set
 * through a BaseActivity_MembersInjector helper, and this class assigns nothing directly. The
 * providers are kept by the constructor or by create, and they are asked for values only when
 * injectMembers runs.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKMyAccountActivity_MembersInjector
    implements MembersInjector<DKMyAccountActivity> {
  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  /**
   * Only stores the providers. Nothing is requested from them here.
   */
  public DKMyAccountActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
  }

  /**
   * Static factory that passes the four providers through unchanged and in constructor order.
   */
  public static MembersInjector<DKMyAccountActivity> create(
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    return new DKMyAccountActivity_MembersInjector(intentsHelperProvider,
        busProvider, sessionServiceProvider, reachabilityChekerProvider);
  }

  @Override
  public void injectMembers(DKMyAccountActivity instance) {
    // A null activity fails before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Sets the intents helper, bus, session service and reachability checker in that order, one
    // helper call each.
    BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseActivity_MembersInjector.injectBus(instance, busProvider);
    BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    BaseActivity_MembersInjector.injectReachabilityCheker(instance, reachabilityChekerProvider);
  }
}
