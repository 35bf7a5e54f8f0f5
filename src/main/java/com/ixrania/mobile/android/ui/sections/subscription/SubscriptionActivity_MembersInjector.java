/*
 * Fills the dependencies of a SubscriptionActivity. The constructor, or create, captures four
 * providers. injectMembers hands each provider to the matching BaseActivity_MembersInjector
 * helper, so it sets only fields declared on the base activity and adds none of the subclass's
 * own. It implements Dagger's MembersInjector, so a component can call injectMembers on an
 * activity that already exists.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionActivity_MembersInjector implements MembersInjector<SubscriptionActivity> {
  /**
   * There is one provider for each injected base-activity field. Each is kept as a Provider and
   * passed on unchanged to the base helpers.
   */
  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  public SubscriptionActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {  
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
  }

  /**
   * A static factory that does the same as the constructor but returns the result through the
   * MembersInjector interface.
   */
  public static MembersInjector<SubscriptionActivity> create(
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {  
     return new SubscriptionActivity_MembersInjector(
         intentsHelperProvider, busProvider, sessionServiceProvider, reachabilityChekerProvider);
  }

  @Override
  public void injectMembers(SubscriptionActivity instance) {  
    // A null target fails at once with a NullPointerException, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fills one base-activity field from its provider: the intents helper, bus, session
    // service and reachability checker.
    BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseActivity_MembersInjector.injectBus(instance, busProvider);
    BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    BaseActivity_MembersInjector.injectReachabilityCheker(
        instance, reachabilityChekerProvider);
  }
}
