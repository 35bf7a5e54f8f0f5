/*
 * Fills the dependencies that DKLoginActivity inherits from BaseActivity. It keeps one Provider
 * for each dependency, passed in through the constructor or create. injectMembers hands each
 * provider to its BaseActivity_MembersInjector helper. DKLoginActivity declares no injected fields
 * of its own, so these four are its whole set.
 */
package com.ixrania.mobile.android.ui.sections.login;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKLoginActivity_MembersInjector implements MembersInjector<DKLoginActivity> {
  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  public DKLoginActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
  }

  /**
   * A static factory with the same parameter order as the constructor. Every provider has a
   * different type argument, so a swapped argument fails to compile.
   */
  public static MembersInjector<DKLoginActivity> create(
      Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
    return new DKLoginActivity_MembersInjector(
        intentsHelperProvider,
        busProvider,
        sessionServiceProvider,
        reachabilityChekerProvider);
  }

  @Override
  public void injectMembers(DKLoginActivity instance) {
    // A null instance fails at once with NullPointerException, before any helper runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The steps run top to bottom, so if one throws, no field after it is set.
    BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseActivity_MembersInjector.injectBus(instance, busProvider);
    BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    BaseActivity_MembersInjector.injectReachabilityCheker(instance, reachabilityChekerProvider);
  }
}
