/*
 * Sets BaseActivity's four injected fields from the providers given at construction: intents
 * helper, bus, session service and reachability checker. injectMembers sets all four in field
 * order after rejecting a null activity. Each static inject method sets one field from a provider
 * passed in and has no null check. Every call asks each provider again, so whether two activities
 * share an instance depends on the provider.
 */
package com.ixrania.mobile.android.ui.base;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  public BaseActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    return new BaseActivity_MembersInjector(
        intentsHelperProvider, busProvider, sessionServiceProvider, reachabilityChekerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity is rejected before any provider is asked, so no value is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These are direct field writes from the same package, so BaseActivity's fields must not be
    // private for this to compile.
    instance.intentsHelper = intentsHelperProvider.get();
    instance.bus = busProvider.get();
    instance.sessionService = sessionServiceProvider.get();
    instance.reachabilityCheker = reachabilityChekerProvider.get();
  }

  public static void injectIntentsHelper(
      BaseActivity instance, Provider<IntentsHelper> intentsHelperProvider) {
    instance.intentsHelper = intentsHelperProvider.get();
  }

  /**
   * With a null instance, the provider is still asked first, and the field write then throws a
   * NullPointerException.
   */
  public static void injectBus(BaseActivity instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectSessionService(
      BaseActivity instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectReachabilityCheker(
      BaseActivity instance, Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    instance.reachabilityCheker = reachabilityChekerProvider.get();
  }
}
