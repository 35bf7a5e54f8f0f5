/*
 * Fills LoginActivity's injected fields from Providers held since construction. injectMembers sets
 * the four fields inherited from BaseActivity through the BaseActivity_MembersInjector helpers. It
 * then assigns the activity's own subscriptionService from its provider. injectSubscriptionService
 * makes that last assignment alone for a given instance.
 */
package com.ixrania.mobile.android.ui.sections.login;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * The same first four providers as DKLoginActivity_MembersInjector, plus one for the field that
   * LoginActivity declares.
   */
  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  public LoginActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    // The argument order must match the constructor, and the different Provider types make that a
    // compile-time check.
    return new LoginActivity_MembersInjector(
        intentsHelperProvider,
        busProvider,
        sessionServiceProvider,
        reachabilityChekerProvider,
        subscriptionServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null instance fails at once with NullPointerException, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, then the activity's own field. If a step throws, no step
    // after it runs.
    BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseActivity_MembersInjector.injectBus(instance, busProvider);
    BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    BaseActivity_MembersInjector.injectReachabilityCheker(instance, reachabilityChekerProvider);
    // onResume registers through this field, so it must be set before the activity resumes.
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  public static void injectSubscriptionService(
      LoginActivity instance, Provider<SubscriptionService> subscriptionServiceProvider) {
    // The same get-and-assign that injectMembers performs, for this field alone.
    instance.subscriptionService = subscriptionServiceProvider.get();
  }
}
