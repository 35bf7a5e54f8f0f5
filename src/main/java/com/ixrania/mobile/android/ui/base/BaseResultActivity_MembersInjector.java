/*
 * Members injector for BaseResultActivity that sets four fields from their providers: the intents
 * helper, the bus, the session service and reachabilityCheker. BaseResultActivity declares none of
 * these fields, so they come from BaseActivity or its supertypes. Each injectMembers call asks
 * every provider again, and a null instance is rejected with NullPointerException. Unlike the
 * fragment injector, it has no per-field static methods.
 */
package com.ixrania.mobile.android.ui.base;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseResultActivity_MembersInjector implements MembersInjector<BaseResultActivity> {
  private final Provider<IntentsHelper> intentsHelperProvider;
  private final Provider<ZeenBus> busProvider;
  private final Provider<SessionService> sessionServiceProvider;
  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  /**
   * Only stores the providers; nothing is read from them until injectMembers runs.
   */
  public BaseResultActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
  }

  public static MembersInjector<BaseResultActivity> create(
      Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    return new BaseResultActivity_MembersInjector(
        intentsHelperProvider, busProvider, sessionServiceProvider, reachabilityChekerProvider);
  }

  @Override
  public void injectMembers(BaseResultActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.intentsHelper = intentsHelperProvider.get();
    instance.bus = busProvider.get();
    instance.sessionService = sessionServiceProvider.get();
    instance.reachabilityCheker = reachabilityChekerProvider.get();
  }
}
