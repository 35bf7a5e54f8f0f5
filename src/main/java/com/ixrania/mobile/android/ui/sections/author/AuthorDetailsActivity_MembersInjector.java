/*
 * Fills the four BaseActivity fields of an AuthorDetailsActivity: the intents helper, bus, session
 * service and reachability checker. It does this by delegating to the static helpers of
 * BaseActivity_MembersInjector. The activity declares no injected fields of its own, so these four
 * providers cover everything it needs. The providers are captured once at construction and queried
 * again on every injection.
 */
package com.ixrania.mobile.android.ui.sections.author;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorDetailsActivity_MembersInjector implements MembersInjector<AuthorDetailsActivity> {
  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  public AuthorDetailsActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
  }

  /**
   * This factory only forwards to the constructor, so its parameter order must stay the same as
   * the constructor's.
   */
  public static MembersInjector<AuthorDetailsActivity> create(
      Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    return new AuthorDetailsActivity_MembersInjector(
        intentsHelperProvider,
        busProvider,
        sessionServiceProvider,
        reachabilityChekerProvider);
  }

  @Override
  public void injectMembers(AuthorDetailsActivity instance) {
    // This is the only null guard, because the static BaseActivity helpers called below do not
    // check their instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper pulls one value from its provider and writes one field. The four writes are
    // independent, so their order does not change the result.
    BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseActivity_MembersInjector.injectBus(instance, busProvider);
    BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    BaseActivity_MembersInjector.injectReachabilityCheker(instance, reachabilityChekerProvider);
  }
}
