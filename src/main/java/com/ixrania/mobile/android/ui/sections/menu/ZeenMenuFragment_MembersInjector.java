/*
 * Fills the dependency fields of a ZeenMenuFragment from eight javax.inject providers. The
 * providers are captured once, through create or the constructor, and injectMembers then pulls a
 * value from each of them for every fragment passed in. Members the fragment inherits are set
 * first through the bus and base fragment injectors, followed by the four fields the menu fragment
 * declares itself. The static inject methods each set one menu field, so a single dependency can
 * be assigned without the full injection pass.
 */
package com.ixrania.mobile.android.ui.sections.menu;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZeenMenuFragment_MembersInjector
    implements MembersInjector<ZeenMenuFragment> {
  /**
   * Providers are held rather than values, so each injectMembers call asks for a value again
   * through get(); whether the same instance comes back depends on how the provider is scoped.
   */
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  private final Provider<PostsRepository> postsRepositoryProvider;

  private final Provider<PostsService> postsServiceProvider;

  public ZeenMenuFragment_MembersInjector(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<PostsRepository> postsRepositoryProvider,
      Provider<PostsService> postsServiceProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.postsServiceProvider = postsServiceProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and only wraps it, with no
   * checks, so a null provider is stored and fails later at get().
   */
  public static MembersInjector<ZeenMenuFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<PostsRepository> postsRepositoryProvider,
      Provider<PostsService> postsServiceProvider) {
    return new ZeenMenuFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        intentsHelperProvider,
        sessionServiceProvider,
        subscriptionServiceProvider,
        postsRepositoryProvider,
        postsServiceProvider);
  }

  @Override
  public void injectMembers(ZeenMenuFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, the bus field and then the base fragment's four, so everything
    // the menu fragment inherits is in place before its own fields are set.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    // The session service provider is asked again here for the menu fragment's own sessionService
    // field, besides the base injector call above.
    instance.sessionService = sessionServiceProvider.get();
    instance.subscriptionService = subscriptionServiceProvider.get();
    instance.postsRepository = postsRepositoryProvider.get();
    instance.postsService = postsServiceProvider.get();
  }

  /**
   * Each static helper sets one field with a single get() on the given provider and checks
   * nothing, so a null instance or provider throws NullPointerException.
   */
  public static void injectSessionService(ZeenMenuFragment instance,
      Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectSubscriptionService(ZeenMenuFragment instance,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  public static void injectPostsRepository(ZeenMenuFragment instance,
      Provider<PostsRepository> postsRepositoryProvider) {
    instance.postsRepository = postsRepositoryProvider.get();
  }

  public static void injectPostsService(ZeenMenuFragment instance,
      Provider<PostsService> postsServiceProvider) {
    instance.postsService = postsServiceProvider.get();
  }
}
