/*
 * Fills a ShowPdfActivity's injected fields from Dagger providers. injectMembers first sets the
 * fields declared in BaseActivity through BaseActivity_MembersInjector, then this class's own
 * sessionService and subscriptionService. The static inject methods each set a single field, for
 * callers that need only that one.
 */
package com.ixrania.mobile.android.ui;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowPdfActivity_MembersInjector implements MembersInjector<ShowPdfActivity> {
  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  /**
   * Holds the providers without resolving them; values are requested on each injectMembers call.
   */
  public ShowPdfActivity_MembersInjector(
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
  }

  /**
   * Factory form of the constructor, taking the same providers in the same order.
   */
  public static MembersInjector<ShowPdfActivity> create(
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    return new ShowPdfActivity_MembersInjector(
        intentsHelperProvider,
        busProvider,
        sessionServiceProvider,
        reachabilityChekerProvider,
        subscriptionServiceProvider);
  }

  @Override
  public void injectMembers(ShowPdfActivity instance) {
    // A null instance fails fast with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseActivity_MembersInjector.injectBus(instance, busProvider);
    BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    BaseActivity_MembersInjector.injectReachabilityCheker(instance, reachabilityChekerProvider);
    // The session provider is asked twice, once for the base field and once here, and whether both
    // fields get the same object depends on that provider's scope.
    instance.sessionService = sessionServiceProvider.get();
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  public static void injectSessionService(
      ShowPdfActivity instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectSubscriptionService(
      ShowPdfActivity instance, Provider<SubscriptionService> subscriptionServiceProvider) {
    instance.subscriptionService = subscriptionServiceProvider.get();
  }
}
